/*
 * Runs on the UI thread to put a loaded bitmap into the view of one image request. If the bitmap
 * is null it shows the loader's placeholder instead. It drops bitmaps whose view has since been
 * given to another request, and at the end it clears the view's entry in the loader's view map.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

class BitmapDisplayer implements Runnable {
	final ImageLoader loader;
	Bitmap bitmap;
	ImageRequest request;

	public BitmapDisplayer(ImageLoader imageLoader, Bitmap bitmap2,
			ImageRequest request) {

		loader = imageLoader;
		bitmap = bitmap2;
		this.request = request;
	}

	public void run() {
		boolean shouldRecycle = false;
		try {
			// make sure this is correct image
			if (((Integer) request.view.getTag()).intValue() != request.tag)
				return;
			else
				if (bitmap != null) {
					if (request.view instanceof ImageView)
						((ImageView) request.view).setImageBitmap(bitmap);
					else if (request.view instanceof TextView) {
						// A TextView gets the image as a left compound drawable at its natural
						// size.
						BitmapDrawable iv = new BitmapDrawable(bitmap);
						((TextView) request.view).setCompoundDrawablesWithIntrinsicBounds(iv, null, null, null);
					}

				} else {
					if (request.view instanceof ImageView)
						((ImageView) request.view).setImageResource(loader.placeholderRes);
					else if (request.view instanceof TextView) {
						((TextView) request.view).setCompoundDrawablesWithIntrinsicBounds(loader.placeholderRes, 0, 0, 0);
					}
				}
		} catch (Exception e) {
			// A missing or non-Integer tag, or any other failure, lands here and marks the unused
			// bitmap for recycling.
			shouldRecycle = true;
		}

		if (shouldRecycle) {
			try {
				bitmap.recycle();
			} catch (Exception e) {
			}
		}
		try {
			// Errors here are ignored, so a failed removal never reaches the caller.
			loader.viewUrls.remove(request.view);
		} catch (Exception e) {
		}

	}

}
