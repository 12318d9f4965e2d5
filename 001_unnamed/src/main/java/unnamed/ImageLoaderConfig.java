/*
 * Holds the image loader's name as a shared, changeable static string.
 */
package unnamed;

public class ImageLoaderConfig {
	public static String loaderName = "image_loader";
}
