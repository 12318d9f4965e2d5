package unnamed;

import android.content.DialogInterface;

/**
 * Cancel button of LocationDisabledDialogRunnable's dialog; the dialog just closes.
 */
class LocationCancelListener implements DialogInterface.OnClickListener {
    final LocationDisabledDialogRunnable parent;

    LocationCancelListener(final LocationDisabledDialogRunnable parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
    }
}
