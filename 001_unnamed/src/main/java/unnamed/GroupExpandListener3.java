package unnamed;

import android.widget.ExpandableListView;

/**
 * Marks a group expanded so getGroupView draws the up arrow for it.
 */
class GroupExpandListener3 implements ExpandableListView.OnGroupExpandListener {
	final  TeamStatsLeaguesAdapter adapter;
    GroupExpandListener3(TeamStatsLeaguesAdapter adapter) {
    	this.adapter = adapter;
    }
	@Override
	public void onGroupExpand(int groupPosition) {
		adapter.expandedStates[groupPosition] = 1 ;
	}
}
