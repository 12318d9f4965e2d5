/*
 * Shows the prompt used when a video is not cached and no network is available, so it can only be
 * queued. The positive button queues it through QueueConfirmListener and the negative one only
 * closes the dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.cyvobex.inkora.phone.R;

class CacheQueueDialogRunnable implements Runnable {
    final ContentListAdapter adapter;
    private final int position;

    CacheQueueDialogRunnable(final ContentListAdapter contentListAdapter, final int position) {
        this.adapter = contentListAdapter;
        this.position = position;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(adapter.activity).setTitle(adapter.activity.getString(R.string.ask_user_to_cache_video_before_play_title)).setMessage(adapter.activity.getString(R.string.ask_user_to_cache_message)).setCancelable(true).setPositiveButton(adapter.activity.getString(R.string.ask_user_to_cache_positive_button), new QueueConfirmListener(this, this.position)).setNegativeButton(adapter.activity.getString(R.string.confirm_queue_video_on_3g_negative_button), new DismissListener(this)).create().show();
    }
}
