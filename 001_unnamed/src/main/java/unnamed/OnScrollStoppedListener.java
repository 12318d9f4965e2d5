package unnamed;

/**
 * Told by MyHorizontalScrollView when its scrolling has come to rest.
 */
public interface OnScrollStoppedListener {
	void onScrollStopped();
}
