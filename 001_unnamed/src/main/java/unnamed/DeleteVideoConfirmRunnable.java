/*
 * Shows the delete confirmation dialog for one Match of a VideoListAdapter, and
 * VideoListAdapter.confirmDelete posts it through runOnUiThread. Confirming hands this runnable
 * and the item to DeleteMatchClickListener; cancelling hands it to NoOpClickListener.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

class DeleteVideoConfirmRunnable implements Runnable {

    private final Match item;
    final VideoListAdapter parent;

    DeleteVideoConfirmRunnable(final VideoListAdapter homeVideoAdapter, Match item) {
        this.parent = homeVideoAdapter;
        this.item = item;
    }

    @Override
    public void run() {

        // Needs MainActivity's singleton instance, which supplies both the dialog context and the
        // button strings.
        new AlertDialog.Builder(MainActivity.getMainActivityInstance()).setTitle(R.string.video_deletion_are_you_sure_title)
                .setMessage(R.string.video_deletion_are_you_sure_msg)
                .setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm), new DeleteMatchClickListener(this, item))
                .setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel), new NoOpClickListener(this)).create()
                .show();
    }
}
