/*
 * Negative-button handler of the delete confirmation dialog; clicking it does nothing beyond the
 * dialog's own dismissal.
 */
package unnamed;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {

    final DeleteArticleConfirmRunnable parent;

    CancelDeleteListener(final DeleteArticleConfirmRunnable deleteArticleConfirmRunnable) {
        this.parent = deleteArticleConfirmRunnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
