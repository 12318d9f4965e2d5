/*
 * Serializable description of one ad image download: its URL, ad type and a retry count.
 */
package unnamed;

import java.io.Serializable;

public class DownloadRequest implements Serializable {

	public String url;
	public AdType2 type;
    public int retries;

	public DownloadRequest(String url, AdType2 type) {
		this.url = url;
		this.type = type;
	}

	/**
	 * Two requests match on URL and type alone, so ones differing only in retries are equal; a
	 * null url here throws.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof DownloadRequest) {
			DownloadRequest other = (DownloadRequest)obj;
			return (this.url.equals(other.url) && this.type.equals(other.type));
		} else {
			return false;
		}
	}

    public String toString()
    {
        String tmp = "[" + "Retries:" + retries;
        tmp += ",url:" + url;
        tmp += ",type:" + type;
        tmp += "]";
        return tmp;
    }
}
