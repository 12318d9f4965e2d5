package com.adsdk.sdk.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * An alarm receiver responsible for receiving the broadcasted alarm intent
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Receives the broadcasted intent from {@link android.app.AlarmManager AlarmManager} and passes
     * the retry action on to {@link VadTaskHandler}
     * 
     * @param context current app's context
     * @param intent received intent from alarm manager
     */
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Only the retry alarm action is forwarded; other actions, or none, are ignored.
        DownloaderLog.debug("vad_downloader", "AlarmRecevier onReceive");
        
        String action = intent.getAction();
        if (action != null) {
            DownloaderLog.debug("vad_downloader", "Action: " + action);
            if (action.equals(DownloaderActions.ACTION_RETRY_ALARM)) {
                Intent msgIntent = new Intent(context, VadTaskHandler.class);
                // The action is kept unchanged because VadTaskHandler routes on it to its retry
                // path.
                msgIntent.setAction(action);
                context.startService(msgIntent);
            }
        }
    }
}
