/*
 * Ends a league-rounds fragment's update when its championship rounds are broadcast as ready or
 * failed inside the app. The constructor registers two LocalBroadcastManager filters using the
 * fragment's activity, and unregister removes both. Each accepted outcome calls setUpdateFinished.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.LeagueRoundsFragment;

import android.support.v4.content.LocalBroadcastManager;

public class LeagueRoundsBroadcastReceiver extends BroadcastReceiver {
	
	private LeagueRoundsFragment fragment;

	public LeagueRoundsBroadcastReceiver(LeagueRoundsFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action before any comparison.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		final String type = intent.getType();
		
		// Either action is accepted with either type, but the filters limit delivery: READY
		// arrives only with BC_ACTION_UPDATING, and FAILED arrives only with
		// BC_ACTION_SERVER_FAILURE_UPDATING.
		if (action.equals("content://BC_ACTION_UPDATING") || action.equals("content://BC_ACTION_SERVER_FAILURE_UPDATING")) {
			if (type.equals("content://BC_GET_CHAMP_ROUNDS_READY")) {
				fragment.setUpdateFinished();				
			}
			else if (type.equals("content://BC_GET_CHAMP_ROUNDS_FAILED")) {
				fragment.setUpdateFinished();
			}			
		}
	}
	
	
	/**
	 * Registers one filter per action and type pair, so a broadcast must match both fields to be
	 * delivered.
	 */
	private void registerReceivers() {
		
		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_GET_CHAMP_ROUNDS_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_SERVER_FAILURE_UPDATING", "content://BC_GET_CHAMP_ROUNDS_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);

	}
	
	/**
	 * Removes both filters together and needs the fragment's activity.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
