/*
 * Asks the user whether to cache a video for later or watch it now, and passes each answer back to
 * the fragment: the positive button queues the download and the negative one plays it. It runs on
 * the UI thread through handleWatchLaterMessage.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import unnamed.Match;
import unnamed.SettingOption;

class WatchLaterRunnable implements Runnable {
    final FullArticleFragment fragment;

    private final Match match;

    WatchLaterRunnable(FullArticleFragment fragment, Match match) {
        this.fragment = fragment;
        this.match = match;
    }

    public void run() {
        if(SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == SettingOption.UPDATE_TYPE_WIFI3G.getValue()){
        }

        // The dialog and all its strings come from MainActivity's instance and not from the
        // fragment, so that instance must exist, while this fragment's activity is not needed.
        AlertDialog confirmDialog = new AlertDialog.Builder(MainActivity.getMainActivityInstance())
                .setTitle(MainActivity.getMainActivityInstance().getString(R.string.ask_user_to_cache_video_before_play_title))
                .setMessage(MainActivity.getMainActivityInstance().getString(R.string.ask_user_to_cache_video_on_wifi_before_play_message))
                .setCancelable(true).setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.ask_user_to_cache_positive_button),
                        new ConfirmWatchLaterListener(this,this.match))
                .setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.ask_user_to_cache_watch_now_button),
                        new WatchNowListener(this,this.match))
                .create();
        confirmDialog.show();
    }
}
