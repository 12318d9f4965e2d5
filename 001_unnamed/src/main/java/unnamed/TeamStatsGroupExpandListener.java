/*
 * Marks a group as expanded in the adapter's expandedStates, so its group view shows the up arrow.
 */
package unnamed;

import android.widget.ExpandableListView;

class TeamStatsGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final  TeamStatsLeaguesAdapter adapter;
    TeamStatsGroupExpandListener(TeamStatsLeaguesAdapter adapter) {
    	this.adapter = adapter;
    }
	@Override
	public void onGroupExpand(int groupPosition) {
		adapter.expandedStates[groupPosition] = 1 ;
	}
}
