/*
 * Handles the positive button of the queue-only prompt. queueVideo shows the toast, queues the
 * Match at position for download and tracks the event.
 */
package unnamed;

import android.content.DialogInterface;

class QueueConfirmListener implements DialogInterface.OnClickListener {
    final CacheQueueDialogRunnable parent;
    private final int position;

    QueueConfirmListener(final CacheQueueDialogRunnable parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        parent.adapter.queueVideo(this.position);
    }
}
