/*
 * Records a collapse by setting the group's slot in the adapter's expandedState to 0, so
 * getGroupView draws the down arrow.
 */
package unnamed;

import android.widget.ExpandableListView;

class SourcesGroupCollapseListener implements ExpandableListView.OnGroupCollapseListener{
    final SourcesExpandableAdapter adapter;

    SourcesGroupCollapseListener(SourcesExpandableAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onGroupCollapse(int groupPosition){
        adapter.expandedState[groupPosition] = 0;
    }
}
