/*
 * Plain holder for a row's check box, label and thumbnail views.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckBoxViewHolder {
	public CheckBox checkBox;
	public TextView label;
	public ImageView thumbnail;
}
