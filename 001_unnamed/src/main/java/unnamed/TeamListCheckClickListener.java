/*
 * Handles a tap on a team row's checkbox. It tells the edit-teams activity that a change happened,
 * then has toggleTeam flip the selection for the row and position bound when the row was drawn.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.EditMyTeamsActivity;

class TeamListCheckClickListener implements View.OnClickListener{
    final TeamListAdapter adapter;
    private final View rowView;
    private final int position;

    TeamListCheckClickListener(TeamListAdapter adapter,View rowView,int position){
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
