/*
 * Handles the cancel button of the delete confirmation. The empty body leaves the file and cache
 * entry as they were, and the dialog just closes.
 */
package unnamed;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteConfirmDialogRunnable parent;

    DeleteCancelListener(final DeleteConfirmDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
