/*
 * Reacts to connectivity broadcasts. When the extras carry a NetworkInfo that is both in the
 * CONNECTED state and reports isConnected, it starts Dispatcher, Scheduler, ImageTaskHandler and
 * PullingScheduler, each with its own "connected" action. It then asks ManualServerService to send
 * the GCM key if the settings say it has not been sent yet. Finally it calls clearAndSync on the
 * fetch manager. A broadcast without extras, or any other network state, does nothing.
 */
package com.cyvobex.infootball.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.ManualServerService;
import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.imageloader.ImageTaskHandler;
import com.cyvobex.infootball.pullingscheduler.PullingScheduler;
import com.cyvobex.infootball.scheduler.Scheduler;

import unnamed.IntentActions;

public class ConnectivityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean noConnectivity = false;
		NetworkInfo networkInfo = null;
		// Without extras nothing runs, even if the device is in fact online.
		if (intent.getExtras() != null) {
			networkInfo = (NetworkInfo) intent.getExtras().get(
					ConnectivityManager.EXTRA_NETWORK_INFO);
			// A null NetworkInfo, a state other than CONNECTED, or isConnected returning false all
			// count as no connectivity.
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				if (networkInfo.isConnected())
					noConnectivity = false;
				else
					noConnectivity = true;
			} else
				noConnectivity = true;

			if (!noConnectivity) {
				// Start Dispatcher if connected
				Intent i = new Intent(context, Dispatcher.class);
				i.setAction("com.cyvobex.infootball.fetchers.connected");
				context.startService(i);

				// Start Scheduler
				i = new Intent(context, Scheduler.class);
				// This literal equals Scheduler.ACTION_NOW_CONNECTED, which is what makes
				// Scheduler.handleIntent route it to onNetworkConnected; the two strings must stay
				// identical.
				i.setAction("com.cyvobex.insoccer.Scheduler.ACTION_NOW_CONNECTED");
				context.startService(i);
				
				// start image loader
				i = new Intent(context, ImageTaskHandler.class);
                i.setAction("com.cyvobex.infootball.imageloader.ACTION_CONNECTED");
                context.startService(i);

				// start PullingScheduler
				i = new Intent(context, PullingScheduler.class);
				i.setAction(IntentActions.nowConnectedAction);
				context.startService(i);

				// Send gcm_key to server
				if (!SportsApplication
						.getFetchManager()
						.getSettingsHelper()
						.isGcmKeySent(SportsApplication.getAppContext())) {
					// This uses the application context from SportsApplication rather than the
					// receiver's context; the key is only resent while isGcmKeySent reports false.
					Intent intentManual = new Intent(SportsApplication.getAppContext(),
							ManualServerService.class);
					intentManual.setAction("update_gcm_key");
					SportsApplication.getAppContext().startService(intentManual);
				}
				
				// REFRESH VIEWS
				SportsApplication.getFetchManager().clearAndSync();
			}
		}
	}

}
