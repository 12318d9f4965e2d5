/*
 * Shows the delete confirmation dialog for one Match of a HomeVideoAdapter, and as a Runnable it
 * can be posted to the UI thread. Confirming runs DeleteVideoConfirmListener with the same item;
 * cancelling runs CancelDeleteListener.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class DeleteArticleConfirmRunnable implements Runnable {

    private final Match item;
    final HomeVideoAdapter parent;

    DeleteArticleConfirmRunnable(final HomeVideoAdapter homeVideoAdapter, Match item) {
        this.parent = homeVideoAdapter;
        this.item = item;
    }

    @Override
    public void run() {

        // The dialog is built on MainActivity's singleton instance, so that activity must exist
        // when this runs.
        new AlertDialog.Builder(MainActivity.getMainActivityInstance()).setTitle(R.string.video_deletion_are_you_sure_title)
                .setMessage(R.string.video_deletion_are_you_sure_msg)
                .setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm), new DeleteVideoConfirmListener(this, item))
                .setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel), new CancelDeleteListener(this)).create()
                .show();
    }
}
