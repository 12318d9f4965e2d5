/*
 * Handles OK on the locked-location dialog. The empty body means the dialog just closes.
 */
package unnamed;

import android.content.DialogInterface;

class LockedOkListener implements DialogInterface.OnClickListener {
    final LocationLockedDialogRunnable parent;

    LockedOkListener(final LocationLockedDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
