/*
 * Holds one public, non-final static string naming an image directory.
 */
package unnamed;

public class AdImageConstants {
	public static String adImageDir = "ad_image";
}
