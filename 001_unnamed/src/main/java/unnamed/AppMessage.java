package unnamed;

import java.io.Serializable;

/**
 * Pushed "get this app" message. Its type tag is the one NotificationHandler matches to open the
 * store page of the package, spelled exactly as there.
 */
public class AppMessage extends AppNotification implements Serializable {
	private String packageName;
	private String text;
	private String title;

	public AppMessage(String packageName, String text, String title) {
		super("MarketNotificaiton");
		this.packageName = packageName;
		this.text = text;
		this.title = title;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getText() {
		return text;
	}

	public String getTitle() {
		return title;
	}
}
