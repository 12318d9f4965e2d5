/*
 * Handles a tap on a group's select-all checkbox by passing the box's new state and the bound
 * group index to the expandable adapter, which then adds or removes the ids of every country in
 * that group.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

class GroupCheckClickListener implements View.OnClickListener {
    final SourcesExpandableAdapter adapter;
    private final int groupPosition;

    GroupCheckClickListener(SourcesExpandableAdapter adapter, int groupPosition) {
        this.adapter = adapter;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View v) {
        // By the time onClick runs the checkbox has already flipped itself, so isChecked() gives
        // the state the user just chose.
        if(((CheckBox)v).isChecked()){
            adapter.setGroupSelected(true, groupPosition);
            ((CheckBox)v).setChecked(true);
        }else{
            adapter.setGroupSelected(false, groupPosition);
            ((CheckBox)v).setChecked(false);
        }
    }
}
