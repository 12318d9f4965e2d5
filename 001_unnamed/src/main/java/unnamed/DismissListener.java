/*
 * Handles the negative button of the queue prompt. The empty body means the dialog just closes and
 * nothing is queued.
 */
package unnamed;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final CacheQueueDialogRunnable parent;

    DismissListener(final CacheQueueDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
