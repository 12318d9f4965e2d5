/*
 * On a long press of a NewsVideoAdapter row, lists the share options in a dialog, and
 * ItemMenuClickListener handles the choice for that row's position.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.cyvobex.infootball.phone.activities.MainActivity;

class ItemLongClickListener implements View.OnLongClickListener {

    private final int position;
    final NewsVideoAdapter parent;

    ItemLongClickListener(final NewsVideoAdapter newsVideoAdapter, int position) {
        this.parent = newsVideoAdapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {

        final CharSequence[] options = SportsUtils.getShareOptions();

        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.getMainActivityInstance());
        alert.setItems(options, new ItemMenuClickListener(this, position));

        alert.show();

        // Returning true consumes the long press, so the row's ordinary click listener does not
        // also fire.
        return true;

    }

}
