/*
 * Listens inside the app for the outcomes of a main-news digest update and tells the given
 * fragment that its update is over. The constructor registers the receiver with
 * LocalBroadcastManager right away, with one filter per action and type pair, so the fragment must
 * already be attached to an activity. unregister removes all of those filters in one call. Every
 * accepted outcome (ready, nothing new, failed, no connection) leads to the same setUpdateFinished
 * call.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.MyFragment;

import android.support.v4.content.LocalBroadcastManager;

public class ChampionDigestReceiver extends BroadcastReceiver {
	
	/**
	 * Fragment whose update is ended; its activity is also the context used to reach
	 * LocalBroadcastManager when registering and unregistering.
	 */
	private MyFragment fragment;

	public ChampionDigestReceiver(MyFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action, so the equals calls below never run on a
		// null action.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		// The type is not checked for null; an intent delivered through the filters registered
		// below carries one of their MIME types.
		final String type = intent.getType();
		
		// All four types lead to the same call, so the branches only decide which broadcasts count
		// as finishing the update; any other type under this action is ignored.
		if (action.equals("content://BC_ACTION_UI_UPDATING")) {
			if (type.equals("content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_UI_MAIN_NEWS_DIGEST_READY")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_UI_MAIN_NEWS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_UI_NO_INTERNET_CONNECTION")) {
				fragment.setUpdateFinished();
			}
		}		
	}
	
	
	/**
	 * Each IntentFilter.create call pairs the action with one MIME type, and an intent is
	 * delivered only when both match, for example action BC_ACTION_UI_UPDATING with type
	 * BC_UI_MAIN_NEWS_DIGEST_READY.
	 */
	private void registerReceivers() {

		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_NEWS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);
		
		IntentFilter filter2 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_MAIN_NEWS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter2);
		
		IntentFilter filter3 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_INTERNET_CONNECTION");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter3);
	}
	
	/**
	 * Removes every filter registered for this receiver at once; it needs the fragment's activity,
	 * so call it while the fragment is still attached.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
