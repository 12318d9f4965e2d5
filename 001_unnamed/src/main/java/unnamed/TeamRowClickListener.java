/*
 * Handles a tap anywhere on a team row in the same way as the checkbox listener: it flags a change
 * on the edit-teams activity, then calls toggleTeam with the bound row view and position.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.EditMyTeamsActivity;

class TeamRowClickListener implements View.OnClickListener{
    final TeamListAdapter adapter;
    private final View rowView;
    private final int position;

    TeamRowClickListener(TeamListAdapter adapter,View rowView,int position){
        this.adapter = adapter;
        this.rowView = rowView;
        this.position = position;
    }

    @Override
    public void onClick(View v){
        EditMyTeamsActivity.changesHappened();

        adapter.toggleTeam(rowView,position); // This is what actually makes items (un)selected
    }
}
