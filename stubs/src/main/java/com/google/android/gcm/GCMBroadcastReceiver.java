// Stand-in for the GCM client library's GCMBroadcastReceiver (com.google.android.gcm, gcm.jar),
// which no registry serves: it hands each push intent it receives on to the application's
// intent service.
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class GCMBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String className = getGCMIntentServiceClassName(context);
        Log.v(GCMRegistrar.TAG, "Handing " + intent.getAction() + " to " + className);
        Intent service = new Intent(intent);
        service.setClassName(context, className);
        context.startService(service);
        if (isOrderedBroadcast()) {
            setResultCode(android.app.Activity.RESULT_OK);
        }
    }

    /** The intent service that handles the push intents; by default the package's GCMIntentService. */
    protected String getGCMIntentServiceClassName(Context context) {
        return context.getPackageName() + ".GCMIntentService";
    }
}
