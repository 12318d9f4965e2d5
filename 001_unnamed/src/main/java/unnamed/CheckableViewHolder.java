/*
 * Plain holder for a checkable row's views and their enclosing LinearLayout, extending
 * BaseRowHolder.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CheckableViewHolder extends BaseRowHolder {
	public CheckBox checkBox;
	public TextView	title;
	public ImageView icon;
	public LinearLayout container;
}
