/*
 * Handles GCM callbacks. The registration id is passed to the shared DataController through
 * setLanguage, a message's "msg" extra goes to a new PushMessageHandler, unregistering does
 * nothing, and errors are logged and shown as a long toast.
 */
package com.cyvobex.gcm;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gcm.GCMBaseIntentService;
import com.cyvobex.infootball.SportsApplication;

import unnamed.Logger;
import unnamed.PushMessageHandler;

public class GCMIntentService extends GCMBaseIntentService {

	public GCMIntentService() {
		// The string passed to the base class is the sender id that GCM registration uses.
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onRegistered(Context context, String id) {
		Logger.logVerbose("id", id);
		
		SportsApplication.getFetchManager().setLanguage(id);
	}

	@Override
	protected void onUnregistered(Context context, String value) {
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		
		// A missing "msg" extra gives null, which is handed on unchanged.
		String msg = intent.getStringExtra("msg");
		
		PushMessageHandler messageHandler = new PushMessageHandler();
		
		messageHandler.handleMessage(msg);
	}

	@Override
	protected void onError(Context context, String errorId) {
		Logger.logDebug("cyvobex.gcm", "OnError" + errorId);

		Toast.makeText(context, errorId, Toast.LENGTH_LONG).show();		
	}
}
