/*
 * Negative-button handler for the watch-later dialog: it plays the stored match at once through
 * the fragment reached via the runnable.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.DialogInterface;

import unnamed.Match;

class WatchNowListener implements DialogInterface.OnClickListener {
    final WatchLaterRunnable runnable;
    private final Match match;

    WatchNowListener(WatchLaterRunnable runnable, Match match) {
        this.runnable = runnable;
        this.match = match;
    }

    public void onClick(DialogInterface dialog, int which) {
        runnable.fragment.playVideo(match);
    }
}
