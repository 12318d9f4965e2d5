/*
 * Plain holder for a card row's image and text view references, filled and read by callers.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class CardViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public ImageView icon;
	public ImageView badge;
}
