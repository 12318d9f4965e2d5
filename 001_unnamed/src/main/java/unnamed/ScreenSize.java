/*
 * Four screen size classes, from XLARGE down to SMALL.
 */
package unnamed;

public enum ScreenSize {
	XLARGE, LARGE, NORMAL, SMALL
}
