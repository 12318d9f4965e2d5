/*
 * Ends a match-schedule fragment's update when the team schedule is broadcast as ready or failed
 * under the UI action. It listens through LocalBroadcastManager filters that the constructor
 * registers with the fragment's activity, and unregister removes both. Server-failure broadcasts
 * are not registered here, so they never reach this receiver.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.MatchScheduleFragment;

import android.support.v4.content.LocalBroadcastManager;

public class MatchScheduleBroadcastReceiver extends BroadcastReceiver {
	
	private MatchScheduleFragment fragment;

	public MatchScheduleBroadcastReceiver(MatchScheduleFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action so that the action comparison is safe.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		final String type = intent.getType();
		
		// Both outcomes take the same path; any other type under this action is ignored.
		if (action.equals("content://BC_ACTION_UI_UPDATING")) {
			if (type.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY")) {
				fragment.setUpdateFinished();				
			}
			else if(type.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED")){
				fragment.setUpdateFinished();	
			}
		}
	}
	
	
	/**
	 * Both filters use the UI action and differ only in type, for example
	 * BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED.
	 */
	private void registerReceivers() {
		
		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);

	}
	
	/**
	 * Removes both filters at once and needs the fragment's activity.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
