/*
 * Positive-button handler for the watch-later dialog: it hands the stored match back to the
 * fragment reached through the runnable, which shows a toast and queues the match for download.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.DialogInterface;

import unnamed.Match;

class ConfirmWatchLaterListener implements DialogInterface.OnClickListener {
    final WatchLaterRunnable runnable;
    private final Match match;
    ConfirmWatchLaterListener(WatchLaterRunnable runnable, Match match) {
        this.runnable = runnable;
        this.match = match;
    }

    public void onClick(DialogInterface dialog, int which) {
        runnable.fragment.handleConfirmWatchLaterMessage(match);
    }
}
