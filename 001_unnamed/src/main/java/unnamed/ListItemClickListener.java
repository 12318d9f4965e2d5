package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Forwards list clicks to the ListScreen.
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
	final ListScreen listScreen;

	ListItemClickListener(ListScreen listscreen) {
		this.listScreen = listscreen;

	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// The cast assumes this listener is only attached to a ListView.
		listScreen.onListItemClick((ListView) adapterview, view, i, l);
	}
}
