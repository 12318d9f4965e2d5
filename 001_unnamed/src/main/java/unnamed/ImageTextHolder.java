/*
 * Plain holder for a row's three text views and icon, extending BaseRowHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageTextHolder extends BaseRowHolder {
	public TextView	title;
	public TextView	subtitle;
	public TextView	time;
	public ImageView icon;
}
