/*
 * Plain holder for a row's title, thumbnail and icon, extending BaseRowHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class SourceRowHolder extends BaseRowHolder {
	public TextView title;
	public ImageView thumbnail, icon;
}
