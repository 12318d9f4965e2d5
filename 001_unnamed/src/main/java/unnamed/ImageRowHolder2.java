package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Adds a title and two images, thumbnail and icon, to BaseRowHolder.
 */
public class ImageRowHolder2 extends BaseRowHolder {
	public TextView title;
	public ImageView thumbnail, icon;
}
