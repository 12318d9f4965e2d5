/*
 * Ends the refresh of a filtered-news fragment when any of fifteen news or video digest outcomes,
 * for the main feed or for a team, is broadcast inside the app. Registration happens in the
 * constructor, with one LocalBroadcastManager filter per action and type pair, and it needs the
 * fragment's activity. unregister undoes all fifteen filters together. onReceive splits first on
 * the action and then on the type. Every recognised type calls setUpdateFinished, so ready, failed
 * and nothing-new results all close the update the same way, and unrecognised pairs are ignored.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.FilteredNewsFragment;

import android.support.v4.content.LocalBroadcastManager;

public class FilteredNewsBroadcastReceiver extends BroadcastReceiver {
	
	/**
	 * Fragment told when the update ends; its activity supplies the context for
	 * LocalBroadcastManager.
	 */
	private FilteredNewsFragment fragment;

	public FilteredNewsBroadcastReceiver(FilteredNewsFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action so that the action comparisons below are
		// safe.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		final String type = intent.getType();
		
		// Only one type is accepted under the UI action, and the other fourteen arrive with
		// BC_ACTION_UPDATING, matching how registerReceivers pairs them.
		if (action.equals("content://BC_ACTION_UI_UPDATING")) {
			if (type.equals("content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_READY")) {
				fragment.setUpdateFinished();				
			}
		}
		else if (action.equals("content://BC_ACTION_UPDATING")) {
			// The UI-prefixed type BC_UI_NO_NEW_MAIN_NEWS_DIGEST is handled here under
			// BC_ACTION_UPDATING, as filter0 registers it; under the UI action this receiver would
			// ignore it.
			if (type.equals("content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST")) {
				fragment.setUpdateFinished();				
			} else if (type.equals("content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_MAIN_NEWS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_MAIN_VIDEOS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_NO_NEW_MAIN_VIDEOS_DIGEST")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_NO_NEW_MAIN_NEWS_DIGEST")) {
				// BC_NO_NEW_MAIN_NEWS_DIGEST is a different string from the UI-prefixed one tested
				// first, so each needs its own branch and its own filter.
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_MAIN_NEWS_DIGEST_READY")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_MAIN_VIDEOS_DIGEST_READY")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_TEAM_NEWS_DIGEST_READY")) {
				// Team digest outcomes end the update in the same way as the main-feed ones above.
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_TEAM_VIDEOS_DIGEST_READY")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_TEAM_NEWS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_TEAM_VIDEOS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_NO_NEW_TEAM_NEWS_DIGEST")) {
				fragment.setUpdateFinished();
			} else if (type.equals("content://BC_NO_NEW_TEAM_VIDEOS_DIGEST")) {
				fragment.setUpdateFinished();
			}
		}
	}
	
	
	/**
	 * Registers fifteen filters. These must stay in step with onReceive: a pair registered here
	 * but not tested there is delivered and then dropped, and a pair tested there but not
	 * registered here is never delivered.
	 */
	private void registerReceivers() {
		
		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		// This is the only filter under the UI action, which is why onReceive tests a single type
		// in that branch.
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);
		
		IntentFilter filter2 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter2);
		
		IntentFilter filter3 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_MAIN_NEWS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter3);
		
		IntentFilter filter4 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_MAIN_VIDEOS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter4);
		
		IntentFilter filter5 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NO_NEW_MAIN_VIDEOS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter5);
		
		IntentFilter filter6 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NO_NEW_MAIN_NEWS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter6);
		
		IntentFilter filter7 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_MAIN_NEWS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter7);
		
		IntentFilter filter8 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_MAIN_VIDEOS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter8);
		
		IntentFilter filter9 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_TEAM_NEWS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter9);
		
		IntentFilter filter10 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_TEAM_VIDEOS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter10);
		
		IntentFilter filter11 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_TEAM_NEWS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter11);
		
		IntentFilter filter12 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_TEAM_VIDEOS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter12);
		
		IntentFilter filter13 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NO_NEW_TEAM_NEWS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter13);
		
		IntentFilter filter14 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NO_NEW_TEAM_VIDEOS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter14);
	}
	
	/**
	 * One unregisterReceiver call removes all fifteen filters registered for this receiver; it
	 * needs the fragment's activity to still be available.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
