/*
 * Worker-thread task that downloads and decodes one request's image through the loader. It then
 * hands the result, which may be null, to a BitmapDisplayer on the UI thread.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cyvobex.infootball.phone.activities.MainActivity;

class BitmapLoadTask implements Runnable {
	final ImageLoader loader;
	ImageRequest request;

	BitmapLoadTask(ImageLoader imageLoader, ImageRequest request) {
		loader = imageLoader;
		this.request = request;
	}

	public void run() {
		Bitmap bitmap = null;
		try {
			bitmap = loader.loadBitmap(request.url, request.downsample);
			BitmapDisplayer bd = new BitmapDisplayer(loader,bitmap,request);
			try {
				((Activity)request.view.getContext()).runOnUiThread(bd);
			} catch (Exception e) {				
				MainActivity.getMainActivityInstance().runOnUiThread(bd);
			}
		}catch(Exception e){
			// Any failure above recycles whatever bitmap was decoded; errors from that recycle,
			// including a null bitmap, are ignored.
			try {
				bitmap.recycle();
			} catch (Exception e1) {}
		}

	}

}
