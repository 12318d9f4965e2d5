// Stand-in for the GCM client library's GCMRegistrar (com.google.android.gcm, gcm.jar), which no
// registry serves. GCM is an outside push service: this keeps the registration id in the app's
// preferences and, on register(), hands a newly made id to the app's receiver in the same
// REGISTRATION broadcast the push service would send. No network is used.
package com.google.android.gcm;

import java.util.List;
import java.util.UUID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class GCMRegistrar {

    static final String TAG = "GCMRegistrar";
    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String EXTRA_REGISTRATION_ID = "registration_id";
    static final String EXTRA_UNREGISTERED = "unregistered";
    static final String EXTRA_ERROR = "error";

    private static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";

    private GCMRegistrar() {
    }

    /** Throws when the platform is too old for push messages (GCM needs API level 8). */
    public static void checkDevice(Context context) {
        if (Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API level 8 (instead of "
                    + Build.VERSION.SDK_INT + ")");
        }
    }

    /** Warns when no receiver of the application takes the REGISTRATION broadcast. */
    public static void checkManifest(Context context) {
        Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            Log.w(TAG, "No receiver for " + ACTION_REGISTRATION + " in the manifest of " + context.getPackageName());
        }
    }

    /** The stored registration id, or "" when the application is not registered. */
    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    /**
     * Registers the application for the given senders. The id is made here, where the push
     * service would make it, and its REGISTRATION intent is handed to the application's receivers
     * on the main thread, as the system hands the push service's broadcast to them (the receivers
     * take it only from the push service, so the application can't broadcast it itself).
     */
    public static void register(final Context context, String... senderIds) {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender id");
        }
        String id = "APA91" + UUID.randomUUID().toString().replace("-", "");
        Log.v(TAG, "Registering for " + senderIds.length + " sender(s) with id " + id);
        final Intent intent = new Intent(ACTION_REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_REGISTRATION_ID, id);
        final List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (receivers == null || receivers.isEmpty()) {
            Log.w(TAG, "No receiver for " + ACTION_REGISTRATION + ": registration id not delivered");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ResolveInfo info : receivers) {
                    try {
                        BroadcastReceiver receiver = (BroadcastReceiver) context.getClassLoader()
                                .loadClass(info.activityInfo.name).getDeclaredConstructor().newInstance();
                        Intent delivered = new Intent(intent);
                        delivered.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                        receiver.onReceive(context.getApplicationContext(), delivered);
                    } catch (ReflectiveOperationException e) {
                        Log.e(TAG, "Cannot deliver the registration to " + info.activityInfo.name, e);
                    }
                }
            }
        });
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
