/*
 * Shows the dialog for an item whose location check reports it locked. It offers one OK button and
 * can also be cancelled.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class LocationLockedDialogRunnable implements Runnable {
    final ContentListAdapter adapter;

    LocationLockedDialogRunnable(final ContentListAdapter contentListAdapter) {
        this.adapter = contentListAdapter;
    }

    @Override
    public void run() {
        // Only OK is offered, and LockedOkListener does nothing, so the dialog just closes.
        new AlertDialog.Builder(adapter.activity).setTitle(MainActivity.getMainActivityInstance().getString(R.string.digest_item_locked)).setMessage(MainActivity.getMainActivityInstance().getString(R.string.digest_item_location_locked)).setCancelable(true).setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.digest_location_ok), new LockedOkListener(this)).create().show();
    }
}
