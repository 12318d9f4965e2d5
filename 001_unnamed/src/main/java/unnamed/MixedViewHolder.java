/*
 * Plain holder for a row's container, title and two image views.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MixedViewHolder {
	public LinearLayout container;
	public TextView title;
	public ImageView thumbnail;
	public ImageView	icon;
}
