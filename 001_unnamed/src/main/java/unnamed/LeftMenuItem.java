package unnamed;

/**
 * One entry of MainActivity's side menu. The icon is a drawable resource id written as a string,
 * or an image url. filterMode is the team or championship the entry filters on (null for none).
 */
public class LeftMenuItem {
	public String screenTitle;
	public String icon;
	public String screenMode;
	public String filterMode;

	public LeftMenuItem(String screenTitle, String icon, String screenMode) {
		this(screenTitle, icon, screenMode, null);
	}

	public LeftMenuItem(String screenTitle, String icon, String screenMode, String filterMode) {
		this.screenTitle = screenTitle;
		this.icon = icon;
		this.screenMode = screenMode;
		this.filterMode = filterMode;
	}

	public String getTitle() {
		return screenTitle;
	}

	public String getIcon() {
		return icon;
	}
}
