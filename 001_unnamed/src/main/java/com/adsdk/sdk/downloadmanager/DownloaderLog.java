/*
 * Each method passes tag and message unchanged to the android.util.Log call of the same level;
 * nothing is filtered or formatted here.
 */
package com.adsdk.sdk.downloadmanager;

import android.util.Log;

/**
 * Logcat output of the download queue.
 */
public class DownloaderLog {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
