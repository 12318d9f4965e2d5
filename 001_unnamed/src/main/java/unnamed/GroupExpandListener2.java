package unnamed;

import android.widget.ExpandableListView;

class GroupExpandListener2 implements ExpandableListView.OnGroupExpandListener{
    final SourcesExpandableAdapter adapter;

    GroupExpandListener2(SourcesExpandableAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onGroupExpand(int groupPosition){
        // Makes getGroupView draw the up arrow. groupPosition must be below the group count at
        // construction.
        adapter.expandedState[groupPosition] = 1;
    }
}
