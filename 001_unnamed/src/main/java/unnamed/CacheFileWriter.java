/*
 * Downloads one requested ad image into the images directory and reports the outcome as a
 * TaskResult rather than throwing.
 */
package unnamed;

import android.app.IntentService;

import com.cyvobex.infootball.fetchers.FetchingManager;

import java.io.File;

public class CacheFileWriter {

	protected DownloadRequest request;
	protected IntentService service;

	public CacheFileWriter(DownloadRequest request, IntentService service) {
		this.request = request;
		this.service = service;
	}

	public TaskResult writeCacheFile() {
		try {
			String suffix = "";
			if (this.request.type == AdType2.CLICK_AD) {
				suffix = ".click";
			} else if (this.request.type == AdType2.SPONSOR_AD) {
				suffix = ".sponsor";
			}

			// The name is the URL's hash code plus a type suffix, e.g. a CLICK_AD URL hashing to
			// 42 becomes 42.click; a null type adds no suffix.
			File file = new File(StoragePaths.getImagesPath() + this.request.url.hashCode() + suffix);
			FetchingManager.downloadToFile(file, this.request.url);

			return TaskResult.SUCCESS;
		} catch (Exception e) {
			return TaskResult.FAILED;
		}
	}
}
