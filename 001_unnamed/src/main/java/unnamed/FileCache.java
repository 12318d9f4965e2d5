package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Disk cache of ImageLoader: each url is kept in a file named after the url's hash, in the app's
 * images folder on the SD card or else in the app's cache folder.
 */
public class FileCache {

	private File cacheDir;

	public FileCache(Context context) {
		this(context, false);
	}

	public FileCache(Context context, boolean useSdCard) {
		if (useSdCard && StoragePaths.isExternalStorageMounted()) {
			cacheDir = new File(StoragePaths.getImagesPath());
		} else {
			cacheDir = context.getCacheDir();
		}
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
