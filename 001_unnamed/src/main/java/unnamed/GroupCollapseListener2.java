package unnamed;

import android.widget.ExpandableListView;

class GroupCollapseListener2 implements ExpandableListView.OnGroupCollapseListener{
    final SourcesExpandableAdapter adapter;

    GroupCollapseListener2(SourcesExpandableAdapter adapter){
        this.adapter = adapter;
    }

    @Override
    public void onGroupCollapse(int groupPosition){
        // Makes getGroupView draw the down arrow. groupPosition must be below the group count at
        // construction.
        adapter.expandedState[groupPosition] = 0;
    }
}
