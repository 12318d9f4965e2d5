/*
 * Shows the confirmation asked before a cached video is deleted. Confirm hands the Match to
 * DeleteConfirmListener, which removes the file and cache entry, and cancel does nothing.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class DeleteConfirmDialogRunnable implements Runnable {
    final ContentListAdapter adapter;
    private final Match item;

    DeleteConfirmDialogRunnable(final ContentListAdapter contentListAdapter, final Match item) {
        this.adapter = contentListAdapter;
        this.item = item;
    }

    @Override
    public void run() {
        // Built on the main activity instance rather than the adapter's activity.
        new AlertDialog.Builder(MainActivity.getMainActivityInstance()).setTitle(R.string.video_deletion_are_you_sure_title).setMessage(R.string.video_deletion_are_you_sure_msg).setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm), new DeleteConfirmListener(this, this.item)).setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel), new DeleteCancelListener(this)).create().show();
    }
}
