/*
 * Checkbox click listener for one row: it tells the edit activity that changes happened, then
 * toggles the selection through the adapter, using the row view and position captured at bind
 * time.
 */
package unnamed;

import android.view.View;

import com.cyvobex.infootball.phone.activities.EditMyTeamsActivity;

class TeamCheckClickListener implements View.OnClickListener
{
    final SelectTeamsAdapter adapter;
    private final View itemView;
    private final int position;

    TeamCheckClickListener(SelectTeamsAdapter adapter, View itemView, int position)
    {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        EditMyTeamsActivity.changesHappened();
        adapter.toggleSelection(itemView, position);
    }
}
