/*
 * Row click listener that toggles the selection at the captured position through the adapter. It
 * does not notify the edit activity.
 */
package unnamed;

import android.view.View;

class TeamItemClickListener implements View.OnClickListener
{
    final SelectTeamsAdapter adapter;
    private final View itemView;
    private final int position;

    TeamItemClickListener(SelectTeamsAdapter adapter, View itemView, int position)
    {
        this.adapter = adapter;
        this.itemView = itemView;
        this.position = position;
    }

    @Override
    public void onClick(View v)
    {
        adapter.toggleSelection(itemView, position);
    }
}
