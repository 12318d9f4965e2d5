package unnamed;

import android.widget.ExpandableListView;

/**
 * Marks a group collapsed so getGroupView draws the down arrow again.
 */
class GroupCollapseListener3 implements ExpandableListView.OnGroupCollapseListener {
	final TeamStatsLeaguesAdapter adapter;
	GroupCollapseListener3(TeamStatsLeaguesAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onGroupCollapse(int groupPosition) {
		adapter.expandedStates[groupPosition] = 0 ;
	}
}
