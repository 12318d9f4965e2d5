package com.adsdk.sdk.downloadmanager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import java.io.File;

import unnamed.AppUtils;

public class DownloaderUtils {

    /**
     * Sets a one-shot alarm that broadcasts the action to AlarmReceiver after the delay. An earlier
     * alarm for the same action is replaced.
     */
    public static void scheduleAlarm(Context context, String action, long delayMillis) {
        AppUtils.scheduleAlarm(context, AlarmReceiver.class, action, delayMillis);
    }

    public static boolean isWifiConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return isConnected(context, ConnectivityManager.TYPE_MOBILE);
    }

    private static boolean isConnected(Context context, int type) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getNetworkInfo(type);
        return info != null && info.isConnected();
    }

    /**
     * The folder that holds the saved queue and the downloaded files.
     */
    public static File getStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "vad_downloader");
        dir.mkdirs();
        return dir;
    }
}
