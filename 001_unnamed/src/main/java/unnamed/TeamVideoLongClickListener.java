/*
 * On a long press of a video row, shows a list dialog of the options from
 * SportsUtils.getDeleteAndShareOptions, whose choice is handled by a TeamVideoMenuClickListener
 * holding this listener's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class TeamVideoLongClickListener implements View.OnLongClickListener {
    private final int position;
    final TeamVideoListAdapter adapter;

    TeamVideoLongClickListener(final TeamVideoListAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(final View view) {
        final CharSequence[] items = SportsUtils.getDeleteAndShareOptions();
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                MainActivity.getMainActivityInstance());

        builder.setItems(items, new TeamVideoMenuClickListener(
                this, position));
        builder.show();
        // Returning true consumes the long press, so the row's click listener does not also open
        // the video.
        return true;
    }
}
