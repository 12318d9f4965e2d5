/*
 * Negative-button handler for the upgrade dialog; it does nothing itself, so pressing it only lets
 * the dialog close.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
    final UpdateMessageRunnable runnable;
    CancelListener(UpdateMessageRunnable runnable) {
        this.runnable = runnable;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
