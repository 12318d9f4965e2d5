/*
 * Marks a group as collapsed in the adapter's expandedStates, so its group view shows the down
 * arrow.
 */
package unnamed;

import android.widget.ExpandableListView;

class TeamStatsGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final TeamStatsLeaguesAdapter adapter;
	TeamStatsGroupCollapseListener(TeamStatsLeaguesAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
		adapter.expandedStates[groupPosition] = 0 ;
	}
}
