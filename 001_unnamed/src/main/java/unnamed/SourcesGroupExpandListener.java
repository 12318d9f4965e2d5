/*
 * Records an expansion by setting the group's slot in the adapter's expandedState to 1, so
 * getGroupView draws the up arrow.
 */
package unnamed;

import android.widget.ExpandableListView;

class SourcesGroupExpandListener implements ExpandableListView.OnGroupExpandListener{
    final SourcesExpandableAdapter adapter;

    SourcesGroupExpandListener(SourcesExpandableAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onGroupExpand(int groupPosition){
        adapter.expandedState[groupPosition] = 1;
    }
}
