/*
 * Opens a PlayerInfoFragment dialog for the clicked roster row, titled with the team name that the
 * fetch manager returns for the main activity's current filter. The player is read from the
 * adapter's players list at the position captured when the row was bound.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.fragments.PlayerInfoFragment;

class RosterClickListener implements View.OnClickListener {
    private final int position;
    final RosterAdapter adapter;

    RosterClickListener(final RosterAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        final FragmentTransaction ft = MainActivity.getMainActivityInstance()
                .getSupportFragmentManager().beginTransaction();
        final String title = SportsApplication.getFetchManager().getTeamName(
                MainActivity.getMainActivityInstance().getCurrentFilter());
        // show(ft, "dialog") adds the fragment under that tag and commits the transaction begun
        // above.
        PlayerInfoFragment.newInstance((Labels) adapter.players.get(position), title).show(ft, "dialog");
    }
}
