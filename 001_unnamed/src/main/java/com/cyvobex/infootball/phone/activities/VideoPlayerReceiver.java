/*
 * Opens the held MainActivity's video screen whenever any broadcast reaches this receiver, without
 * looking at the intent's action or extras.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

public final class VideoPlayerReceiver extends BroadcastReceiver
{
    final MainActivity mainActivity;
    
    public VideoPlayerReceiver(final MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        try {
            this.mainActivity.openVideoScreen();
        }
        catch (Exception ex) {
            // Failures are logged rather than thrown out of onReceive.
            Logger.logException(ex);
        }
    }
}
