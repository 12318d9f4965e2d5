package unnamed;

import android.widget.ImageView;

/**
 * Common base of the row view holders; homeIcon is the row's leading image (the team logo of a
 * schedule row).
 */
public class BaseRowHolder {
	public ImageView homeIcon;
}
