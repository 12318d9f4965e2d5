/*
 * Handles the cache button of the prompt from CacheDialogRunnable: queueVideo shows the queued
 * toast, queues the Match at position for download and tracks the event.
 */
package unnamed;

import android.content.DialogInterface;

class CacheDialogPositiveListener implements DialogInterface.OnClickListener {
    final CacheDialogRunnable parent;
    private final int position;

    CacheDialogPositiveListener(final CacheDialogRunnable parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.adapter.queueVideo(this.position);
    }
}
