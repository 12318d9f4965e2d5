/*
 * Downloads one request's image into a cache file named from the URL's hash and ad kind, turning
 * every failure, thrown or reported, into FAILED.
 */
package unnamed;

import android.app.IntentService;

import com.cyvobex.infootball.fetchers.FetchingManager;

import java.io.File;

public class ImageDownloader {
	protected IntentService service;
	protected ImageDownloadRequest request;

	public ImageDownloader(ImageDownloadRequest request, IntentService service) {
		super();
		this.request = request;
		this.service = service;
	}

	public ImageDownloadResult download() {
		try {
			String str = "";
			if (request.adType == AdType.CLICK_AD) {
				str = ".click";
			}

			else if (request.adType == AdType.SPONSOR_AD) {
				str = ".sponsor";
			}

			// cachePath is joined without a separator; e.g. path "/c/", hash 42 and CLICK_AD give
			// "/c/42.click", while IMAGE gets no suffix.
			File dir = new File(request.cachePath + request.url.hashCode() + str);

			if (FetchingManager.downloadToFile(dir, request.url)) {
				return ImageDownloadResult.SUCCESS;
			}

		} catch (Exception e) {

		}

		return ImageDownloadResult.FAILED;
	}
}
