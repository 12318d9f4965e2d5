/*
 * Holds one image load: the URL, the target view, the tag that the view must still carry when the
 * bitmap arrives, and whether to decode at reduced size.
 */
package unnamed;

import android.view.View;

class ImageRequest {
	final ImageLoader loader;
	public String url;
	public View view;
	public int tag;
	public boolean downsample;

	public ImageRequest(ImageLoader imageLoader, String url, View view,
			int tag, boolean downsample) {
		loader = imageLoader;
		this.url = url;
		this.view = view;
		this.tag = tag;
		this.downsample = downsample;
	}

}
