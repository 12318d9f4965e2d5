/*
 * Plain holder for one list row's views, with no logic of its own.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CheckableRowHolder {
LinearLayout layout;
TextView label;
CheckBox checkBox;
ImageView icon;


}
