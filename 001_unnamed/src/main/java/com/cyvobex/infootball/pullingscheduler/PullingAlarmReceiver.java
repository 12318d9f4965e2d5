package com.cyvobex.infootball.pullingscheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the pull alarm that PullingScheduler sets and starts PullingScheduler with the same
 * action (alarmReceivedAction). A null action is ignored.
 */
public class PullingAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action != null) {
			context.startService(new Intent(context, PullingScheduler.class).setAction(action));
		}
	}
}
