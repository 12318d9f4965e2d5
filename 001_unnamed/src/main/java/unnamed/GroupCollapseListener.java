/*
 * Marks a group as collapsed by writing 0 into the adapter's expandedGroups slot for that
 * position, which getGroupView reads.
 */
package unnamed;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {

	final LeagueStatsAdapter adapter;

	GroupCollapseListener(LeagueStatsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onGroupCollapse(int groupPosition) {
		adapter.expandedGroups[groupPosition] = 0;
	}
}
