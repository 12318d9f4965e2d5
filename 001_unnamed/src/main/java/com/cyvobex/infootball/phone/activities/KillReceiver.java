/*
 * Broadcast receiver that, on any intent delivered to it, releases the player activity's video
 * view if it exists and then finishes that activity.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class KillReceiver extends BroadcastReceiver {
	final PlayerActivity activity;
	
	KillReceiver(PlayerActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
			if( activity.mVideoViewer != null )
				activity.mVideoViewer.release();
			activity.finishPlayerActivity();
	}
}
