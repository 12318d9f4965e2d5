package unnamed;

import java.util.ArrayList;

/**
 * A group of the side menu: its header entry and its child entries (empty for a plain link).
 */
public class MenuGroup {
	public LeftMenuItem mParent;
	public ArrayList<LeftMenuItem> mItems;

	public MenuGroup(LeftMenuItem parent, ArrayList<LeftMenuItem> items) {
		mParent = parent;
		mItems = items;
	}

	public LeftMenuItem getHeader() {
		return mParent;
	}

	public ArrayList<LeftMenuItem> getChildren() {
		return mItems;
	}
}
