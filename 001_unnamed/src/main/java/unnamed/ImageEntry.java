package unnamed;

import android.graphics.Bitmap;

/**
 * Holds a full image and its thumbnail; loaded marks that the image has been read.
 */
public class ImageEntry extends BaseEntry {
	/**
	 * If true, the image has been loaded.
	 */
	boolean loaded;

	/**
	 * The image bitmap.
	 */
	Bitmap image;
	
	/**
	 * The thumbnail bitmap.
	 */
	Bitmap thumbnail;

}
