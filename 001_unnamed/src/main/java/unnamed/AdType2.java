/*
 * Two ad request kinds; CacheFileWriter turns each into a file-name suffix.
 */
package unnamed;

public enum AdType2 {
	CLICK_AD, SPONSOR_AD
}
