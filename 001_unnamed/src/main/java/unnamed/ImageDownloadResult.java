/*
 * Outcome of one image download, sent back to the task handler by name.
 */
package unnamed;

public enum ImageDownloadResult {
	FAILED, SUCCESS;
}
