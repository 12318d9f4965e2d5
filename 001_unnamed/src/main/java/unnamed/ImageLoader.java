/*
 * Loads remote images into views asynchronously. display records the view's URL and queues an
 * ImageRequest on a fixed pool of five threads. Each BitmapLoadTask calls loadBitmap, which
 * downloads to a cache file and decodes it. BitmapDisplayer then shows the result, or the
 * placeholder, on the UI thread. The placeholder resource is one field shared by all requests, so
 * the last non-zero value passed wins for every later display.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.cyvobex.infootball.fetchers.FetchingManager;
import com.cyvobex.inkora.phone.R;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	MemoryCache memoryCache = new MemoryCache();
	FileCache fileCache;
	/**
	 * Weak keys let a view be garbage-collected even while it still has an entry; the wrapper
	 * makes access from worker threads synchronized.
	 */
	Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	int placeholderRes = R.drawable.border;
	ExecutorService executor;
	Context context;
	boolean useSdCard = false;

	public ImageLoader(Context context) {
		this.context = context;
		try {
			// If the file cache cannot be created, fileCache stays null and loading carries on
			// without it.
			fileCache = new FileCache(context);
		} catch (Exception e) {
		}

		if (executor != null)
			executor.shutdownNow();

		executor = Executors.newFixedThreadPool(5);
	}
	
	public ImageLoader(Context context, boolean useSdCard) {
		this.context = context;
		this.useSdCard = useSdCard;
		try {
			fileCache = new FileCache(context, useSdCard);
		} catch (Exception e) {
		}

		if (executor != null)
			executor.shutdownNow();

		executor = Executors.newFixedThreadPool(5);
	}

	public void display(String imageUrl, View view, int placeholder,
			int viewTag, boolean resize) {

		// Zero keeps the previous placeholder rather than clearing it.
		if(placeholder != 0)		
			placeholderRes = placeholder;		
		
		viewUrls.put(view, imageUrl);
		queueLoad(imageUrl, view, viewTag, resize);
	}

	private void queueLoad(String imageUrl, View view, int viewTag,
			boolean resize) {
		ImageRequest request = new ImageRequest(this, imageUrl, view, viewTag,
				resize);

		executor.submit(new BitmapLoadTask(this, request));
	}

	public Bitmap loadBitmap(String imageUrl, boolean resize) {
		File f = null;
		Bitmap bitmap = null;
		if (fileCache != null)
			f = fileCache.getFile(imageUrl);
		try {
			// Decodes only when the download reports success; any exception leaves bitmap null, so
			// the displayer shows the placeholder.
			if (FetchingManager.downloadToFile(f, imageUrl)) {
				BitmapFactory.Options options = new BitmapFactory.Options();				
				// Sample size 2 halves width and height, so a 1000×800 image decodes as 500×400, a
				// quarter of the pixels; it applies only when resize is true.
				options.inSampleSize = 2;
				if (resize)
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
							options);
				else
					bitmap = BitmapFactory.decodeFile(f.getAbsolutePath());

			}

		} catch (Exception e) {

		}

		return bitmap;

	}

}
