/*
 * Callbacks for a list's update: one does the background work and one signals that an update has
 * started.
 */
package unnamed;

public interface UpdateListener {
	void updateBackground();

	void onUpdateStart();
}
