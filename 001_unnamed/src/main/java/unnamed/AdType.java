/*
 * Ad image kinds; the downloader picks a cache file suffix from each.
 */
package unnamed;

public enum AdType {
	CLICK_AD, SPONSOR_AD, IMAGE
}
