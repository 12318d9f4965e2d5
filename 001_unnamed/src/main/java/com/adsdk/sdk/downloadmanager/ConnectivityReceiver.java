/*
 * Turns system network broadcasts into a wake-up for the download service. When WiFi reports
 * connected, or a connectivity change reports mobile connected, it starts VadTaskHandler with
 * ACTION_CONNECTIVITY_CHANGED so the queue is processed again. A disconnect of either kind is only
 * logged.
 */
package com.adsdk.sdk.downloadmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        DownloaderLog.verbose("ConnectivityReceiver", "Intent received - Intent Action = " + intent.getAction());
        DownloaderLog.error("test", "entered receiver");
        // Both handled actions read the network info from this one extra key, and a broadcast
        // without it is ignored before its action is even compared.
        NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (info == null) return;

        // WiFi connection state changes
        if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            if (info.isConnected()) {
                DownloaderLog.info("ConnectivityReceiver", "Wifi is connected");
                Intent msgIntent = new Intent(context, VadTaskHandler.class);
                msgIntent.setAction(DownloaderActions.ACTION_CONNECTIVITY_CHANGED);
                context.startService(msgIntent);
            }
        }
        // mobile/wifi connection state changes
        else if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // WiFi going down starts nothing; queued jobs wait for a later connect broadcast,
            // retry alarm or wake action.
            if (info.getType() == ConnectivityManager.TYPE_WIFI && !info.isConnected()) {
                DownloaderLog.info("ConnectivityReceiver", "Wifi is disconnected");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE && !info.isConnected()) {
                DownloaderLog.info("ConnectivityReceiver", "mobile is disconnected");
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE && info.isConnected()) {
                // Mobile coming up also wakes the queue; VadTaskHandler itself decides from the
                // queue's WiFi-only flag whether mobile data may be used.
                DownloaderLog.info("ConnectivityReceiver", "mobile is connected");
                Intent msgIntent = new Intent(context, VadTaskHandler.class);
                msgIntent.setAction(DownloaderActions.ACTION_CONNECTIVITY_CHANGED);
                context.startService(msgIntent);
            }
        }
    }
}
