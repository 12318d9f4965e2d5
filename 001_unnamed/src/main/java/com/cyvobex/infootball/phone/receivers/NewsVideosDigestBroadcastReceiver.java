/*
 * Ends a fragment's main news-and-videos digest update when the broadcast says the update produced
 * nothing new, is ready, or failed. The constructor registers three LocalBroadcastManager filters
 * from the fragment's activity, and unregister removes them together. The ready and nothing-new
 * outcomes come under the UI action, while the failure comes under BC_ACTION_UPDATING. All three
 * outcomes call setUpdateFinished.
 */
package com.cyvobex.infootball.phone.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.cyvobex.infootball.phone.fragments.MyFragment;

import android.support.v4.content.LocalBroadcastManager;

public class NewsVideosDigestBroadcastReceiver extends BroadcastReceiver {
	
	private MyFragment fragment;

	public NewsVideosDigestBroadcastReceiver(MyFragment fragment) {
		this.fragment = fragment;
		registerReceivers();	
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Returns early on a missing intent or action so that the equals calls never run on null.
		if (intent == null || intent.getAction() == null) return;
		
		final String action = intent.getAction();
		final String type = intent.getType();
		
		// Here BC_UI_NO_NEW_MAIN_NEWS_DIGEST is paired with the UI action, unlike the
		// filtered-news receiver, which registers that type under BC_ACTION_UPDATING.
		if (action.equals("content://BC_ACTION_UI_UPDATING")) {
			if (type.equals("content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST")) {
				fragment.setUpdateFinished();	
			} else if (type.equals("content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_READY")) {
				fragment.setUpdateFinished();				
			}
		}
		else if (action.equals("content://BC_ACTION_UPDATING")) {
			// The failure type is recognised only under this action, matching filter2.
			if (type.equals("content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_FAILED")) {
				fragment.setUpdateFinished();
			}			
		}
	}
	
	
	/**
	 * Each filter must mirror a branch in onReceive, or the broadcast is either never delivered or
	 * delivered and ignored.
	 */
	private void registerReceivers() {

		IntentFilter filter0 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter0);
		
		IntentFilter filter1 = IntentFilter.create("content://BC_ACTION_UI_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_READY");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter1);
		
		IntentFilter filter2 = IntentFilter.create("content://BC_ACTION_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_FAILED");
		LocalBroadcastManager.getInstance(fragment.getActivity()).registerReceiver(this, filter2);

	}
	
	/**
	 * Removes all three filters in one call and needs the fragment's activity.
	 */
	public void unregister() {
		LocalBroadcastManager.getInstance(fragment.getActivity()).unregisterReceiver(this);
	}
}
