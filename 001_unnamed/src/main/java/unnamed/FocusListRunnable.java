package unnamed;

import android.support.v4.app.ListFragment;

/**
 * Reports the list as a focusable view to itself. The list view must exist before this runs.
 */
class FocusListRunnable implements Runnable {
	final ListFragment listHost;

	FocusListRunnable(ListFragment listScreen) {
		listHost = listScreen;
	}

	@Override
	public void run() {
		listHost.getListView().focusableViewAvailable(listHost.getListView());
	}
}
