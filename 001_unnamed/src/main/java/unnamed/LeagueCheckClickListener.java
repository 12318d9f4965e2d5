/*
 * Handles a tap on a league row. It first sets the row's checkbox to the opposite of the adapter's
 * stored flag, and then asks the adapter to flip that flag and update its list of selected names.
 */
package unnamed;

import android.view.View;

class LeagueCheckClickListener implements View.OnClickListener {
    final LeagueListAdapter adapter;
    private final CheckableViewHolder holder;
    private final int position;

    LeagueCheckClickListener(LeagueListAdapter adapter, CheckableViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }


    @Override
    public void onClick(View v){
        holder.checkBox.setChecked(!adapter.checked[position]);
        adapter.toggle(position);
    }
}
