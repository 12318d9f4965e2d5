/*
 * Plain holder for a checkable row's title, check box and icon, extending BaseRowHolder.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CheckableTeamRowHolder extends BaseRowHolder {
	public TextView	title;
	public CheckBox		checkBox;
	public ImageView			icon;
}
