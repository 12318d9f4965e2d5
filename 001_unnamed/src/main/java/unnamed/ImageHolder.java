/*
 * Plain holder for a single ImageView reference.
 */
package unnamed;

import android.widget.ImageView;

public class ImageHolder {
	public ImageView image;
}
