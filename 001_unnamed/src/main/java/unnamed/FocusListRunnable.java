package unnamed;

/**
 * Reports the list as a focusable view to itself. mList must be set before this runs.
 */
class FocusListRunnable implements Runnable {
	final ListScreen listHost;

	FocusListRunnable(ListScreen listScreen) {
		listHost = listScreen;
	}

	@Override
	public void run() {
		listHost.mList.focusableViewAvailable(listHost.mList);
	}
}
