/*
 * Points the GCM broadcast receiver at GCMIntentService by its fully qualified name, so moving or
 * renaming that class means updating this string.
 */
package com.cyvobex.gcm;

import android.content.Context;

import com.google.android.gcm.GCMBroadcastReceiver;

public class GCMReceiver extends GCMBroadcastReceiver {

    @Override
    protected String getGCMIntentServiceClassName(Context context) {
        return "com.cyvobex.gcm.GCMIntentService";
    }
}
