/*
 * Plain holder for a detail row's container and its four text views.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

public class DetailViewHolder {
	public LinearLayout container;
	public TextView title;
	public TextView subtitle;
	public TextView	time;
	public TextView	description;
}
