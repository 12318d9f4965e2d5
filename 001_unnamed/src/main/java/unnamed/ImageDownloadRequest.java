/*
 * Describes one image fetch: source URL, ad kind, cache directory and retry count; serializable so
 * queued requests can be saved to disk.
 */
package unnamed;

import java.io.Serializable;

@SuppressWarnings("serial")

public class ImageDownloadRequest implements Serializable {

	public String url;
	public AdType adType;
	public String cachePath;
	public int retries;

	public ImageDownloadRequest(String url, AdType adType, String path) {
		this.url = url;
		this.adType = adType;
		this.cachePath = path;
	}

	@Override
	public boolean equals(Object obj) {

		// Matches on URL and ad kind only, ignoring cachePath and retries.
		if (obj instanceof ImageDownloadRequest) {
			ImageDownloadRequest r = (ImageDownloadRequest) obj;
			if (this.url.equals(r.url) && this.adType.equals(r.adType)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public String toString() {
		String details = "[";
		details += "Retries:" + retries;
		details += ",url:" + this.url;
		details += ",type:" + this.adType;
		details += "]";
		return details;
	}
}
