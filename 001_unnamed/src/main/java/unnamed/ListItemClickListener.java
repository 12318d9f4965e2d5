/*
 * Adapts an AdapterView item click to ListFragment.onListItemClick, passing position and row id
 * through unchanged.
 */
package unnamed;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Forwards list clicks to the ListFragment.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListFragment listScreen;

	ListItemClickListener(ListFragment listscreen) {
		this.listScreen = listscreen;

	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The cast means this listener must be attached only to a ListView; any other AdapterView
		// gets ClassCastException.
		listScreen.onListItemClick((ListView) adapterview, view, i, l);
	}
}
