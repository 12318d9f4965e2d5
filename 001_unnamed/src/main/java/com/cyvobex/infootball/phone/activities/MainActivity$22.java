/*
 * Shows a message dialog with a single positive button on the given activity. It keeps the dialog
 * in SportsApplication.activeDialog and dismisses any dialog already stored there first, so only
 * one such dialog is tracked at a time.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import unnamed.Logger;

class MainActivity$22 implements Runnable {
    final MainActivity mainActivity; 
    private final SherlockFragmentActivity activity;
    private final CharSequence title;
    private final CharSequence msg;

    MainActivity$22(MainActivity mainactivity, SherlockFragmentActivity activity, CharSequence title,
	    CharSequence msg) {
	super();
	this.mainActivity = mainactivity;
	this.activity = activity;
	this.title = title;
	this.msg = msg;
    }

    @Override
    public void run() {
	// Any exception from dismissing the old dialog is ignored, so the new dialog is still created.
	try {
	    if (SportsApplication.activeDialog != null)
		SportsApplication.activeDialog.dismiss();
	} catch (Exception e) {
	}
	// If creating or showing the dialog throws, the exception is logged rather than passed to the
	// caller.
	try {
	    SportsApplication.activeDialog = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
		    .setPositiveButton(mainActivity.getString(R.string.general_msg_positive_button), null).create();
	    SportsApplication.activeDialog.show();
	} catch (Exception e) {
	    Logger.logException(e);
	}
    }
}
