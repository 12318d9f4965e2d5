/*
 * Listens for package-replaced broadcasts. When the replaced package is this app itself, it starts
 * a background thread that runs the shared install and update reporting with the update flag set.
 */
package com.cyvobex.adssdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class PackageChangeReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		Log.d("mTag", "In the PackageChangeReceiver onReceive()");
		//Check if the new version of the app has been replaced
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
			// For package broadcasts, getSchemeSpecificPart of the data URI is the package name,
			// so reports fire only when this app itself is replaced.
			if (intent.getData() != null && context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) {
				Log.d( "mTag", "New version of the app has been replaced." );
				Log.d( "mTag", "Intent data: " + intent.getDataString() );
				Log.d( "mTag", "Action: " + intent.getAction() );
				//Send the ping update server
				Thread t = new Thread(new Runnable() {
				    public void run() {
				       Settings.publishInstallUpdateAsync(context, true);
				    }
				  });
				  t.start();
			}
		  }
	}
	

}
