/*
 * Marks a group as expanded by writing 1 into the adapter's expandedGroups slot, the counterpart
 * of GroupCollapseListener.
 */
package unnamed;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {

	final LeagueStatsAdapter adapter;

	GroupExpandListener(LeagueStatsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onGroupExpand(int groupPosition) {
		adapter.expandedGroups[groupPosition] = 1;
	}
}
