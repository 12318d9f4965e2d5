/*
 * Plain holder for a row's text views, badge, icon and a RecyclingImageView thumbnail, extending
 * BaseRowHolder.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.bitmaps.displayingbitmaps.ui.RecyclingImageView;

public class RecyclingViewHolder extends BaseRowHolder {
	public TextView title;
	public TextView subtitle;
	public TextView time;
	public RecyclingImageView	thumbnail;
	public ImageView icon;
	public ImageView badge;
}
