/*
 * Routes alarm broadcasts to a background service chosen by the action string, and passes the same
 * action on to that service. Three actions each have their own service. Any other non-null action
 * goes to Scheduler, so a new alarm action reaches Scheduler unless a branch is added before the
 * final else.
 */
package com.cyvobex.infootball.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.ads.imageloader.AdsImageTaskHandler;
import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.imageloader.ImageTaskHandler;
import com.cyvobex.infootball.scheduler.Scheduler;

public class AlarmReceiver extends BroadcastReceiver {
		
	@Override
	public void onReceive(Context context, Intent intent) {
			
		// A broadcast without an action is dropped.
		String action = intent.getAction();
		if(action != null) {
			
			if(action.equals("com.cyvobex.infootball.fetchers.alarm_received")) {
				
				// Launch dispatcher alarm receiver
				context.startService(new Intent(context, Dispatcher.class).setAction(intent.getAction()));
				
			} else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED")){
				
				// Launch image cacher alarm receiver
				context.startService(new Intent(context, ImageTaskHandler.class).setAction(intent.getAction()));
			} else if(action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED")){

				// Launch ads image cacher alarm receiver
				context.startService(new Intent(context, AdsImageTaskHandler.class).setAction(intent.getAction()));
			} else {
				
				// Launch scheduler alarm receiver
				context.startService(new Intent(context, Scheduler.class).setAction(intent.getAction()));
			}
		}
	}

}
