/*
 * Ends a fragment's team match-schedule update when the schedule is ready, fails, or the server
 * reports a failure, as broadcast inside the app. The constructor registers three action and type
 * filters with LocalBroadcastManager using the fragment's activity, and unregister removes them
 * together. All three accepted outcomes call setUpdateFinished.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.HomeMatchScheduleFragment;

import android.support.v4.content.LocalBroadcastManager;

public class HomeMatchScheduleBroadcastReceiver extends BroadcastReceiver {
	
	private HomeMatchScheduleFragment fragment;

	public HomeMatchScheduleBroadcastReceiver(HomeMatchScheduleFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action so that the equals calls below never run on
		// null.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		final String type = intent.getType();
		
		// Two types come with the UI action. The server failure arrives under its own action, with
		// a type that has no UI prefix.
		if (action.equals("content://BC_ACTION_UI_UPDATING")) {
			if (type.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY")) {
				fragment.setUpdateFinished();				
			}
			else if(type.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED")){
				fragment.setUpdateFinished();	
			}
		}
		else if(action.equals("content://BC_ACTION_SERVER_FAILURE_UPDATING")){
			if (type.equals("content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED")) {
				fragment.setUpdateFinished();
			}			
		}
	}
	
	
	/**
	 * Only an intent with action BC_ACTION_SERVER_FAILURE_UPDATING and type
	 * BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED matches filter1 and reaches the server-failure
	 * branch.
	 */
	private void registerReceivers() {
		
		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_SERVER_FAILURE_UPDATING", "content://BC_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);
		
		IntentFilter filter2 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter2);
	}
	/**
	 * Removes all three filters in one call and needs the fragment's activity.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
