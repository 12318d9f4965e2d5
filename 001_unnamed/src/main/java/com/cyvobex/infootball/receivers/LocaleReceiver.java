/*
 * On a broadcast that carries extras, tells the match database to update its time zone and then
 * reruns AppUtils.scheduleFetching. Any exception from the rescheduling is swallowed, so the
 * receiver always returns normally.
 */
package com.cyvobex.infootball.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;

import unnamed.AppUtils;

public class LocaleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getExtras() != null) {
            // locale has changed, clear app cache
            SportsApplication.getConfigManager().getMatchDatabase().updateTimeZone();
            // restart scheduling process
            try {
                AppUtils.scheduleFetching();
            } catch (Exception e) {
            }
        }
    }

}
