/*
 * Reacts to a package-replaced broadcast whose data string contains this app's package name by
 * running PackageReplacedTask on a new thread. onReceive itself does no work beyond logging, so it
 * returns at once and the task runs after it.
 */
package com.cyvobex.adssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import unnamed.PackageReplacedTask;

public class PackageChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("mTag", "In the PackageChangeReceiver onReceive()");
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED) &&
           (intent.getDataString()).contains(context.getPackageName())) {
            Log.d("mTag", "New version of the app has been replaced.");
            Log.d("mTag", "Intent data: " + intent.getDataString());
            Log.d("mTag", "Action: " + intent.getAction());
            
            new Thread(new PackageReplacedTask(this, context)).start();
        }
    }
}
