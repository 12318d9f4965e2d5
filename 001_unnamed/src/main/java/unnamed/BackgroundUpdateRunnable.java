/*
 * Runnable that calls the owning list view's update listener to perform its background update. If
 * no listener is set it does nothing, and it runs on whichever thread executes it.
 */
package unnamed;

class BackgroundUpdateRunnable implements Runnable {
	final PullToRefreshExpandableListView owner;

	BackgroundUpdateRunnable(PullToRefreshExpandableListView ptrlv) {
		owner = ptrlv;
	}

	public void run() {
		System.currentTimeMillis();
		if (owner.updateListener != null)
			owner.updateListener.updateBackground();
	}
}
