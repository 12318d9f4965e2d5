/*
 * Shows the dialog for an item whose location check reports location disabled. OK opens the system
 * location settings, and cancel closes it with no action.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class LocationDisabledDialogRunnable implements Runnable {
    final ContentListAdapter adapter;

    LocationDisabledDialogRunnable(final ContentListAdapter contentListAdapter) {
        this.adapter = contentListAdapter;
    }

    @Override
    public void run() {
        // The builder uses the adapter's activity, while the strings come from the main activity
        // instance.
        new AlertDialog.Builder(adapter.activity).setTitle(MainActivity.getMainActivityInstance().getString(R.string.digest_item_locked)).setMessage(MainActivity.getMainActivityInstance().getString(R.string.digest_item_location_disabled)).setCancelable(true).setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.digest_location_ok), new OpenLocationSettingsListener(this)).setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.digest_location_cancel), new LocationCancelListener(this)).create().show();
    }
}
