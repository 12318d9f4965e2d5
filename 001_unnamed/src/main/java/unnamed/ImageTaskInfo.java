/*
 * Serializable record of one ad image download with URL, ad type and retry count, compared by URL
 * and type.
 */
package unnamed;

import java.io.Serializable;

public class ImageTaskInfo implements Serializable {
	public int retryCount;
	public String url;
	public AdType2 type;
	

	public ImageTaskInfo(String url, AdType2 type) {
		this.url = url;
		this.type = type;
	}

	@Override
	public boolean equals(Object object) {
		if (object instanceof ImageTaskInfo) {
			ImageTaskInfo other = (ImageTaskInfo) object;
			// retryCount is ignored, so a retried task still matches its earlier copy in
			// TaskStorage's contains and remove calls.
			return this.url.equals(other.url) && this.type.equals(other.type);
		} else {
			return false;
		}
	}

	@Override
	public String toString() {
		return "[Retries:" + retryCount + ",url:" + url + ",type:" + type + "]";
	}
}
