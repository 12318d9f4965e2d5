/*
 * Outcome of one cache file write; ImageLoadTask sends its name as an intent extra.
 */
package unnamed;

public enum TaskResult {
	FAILED, SUCCESS
}
