/*
 * Shows a cancelable dialog built from a ChannelInfo's title and message. Its positive button
 * opens the message URL (MainActivity$23$1) and its negative button does nothing
 * (MainActivity$23$2). The button labels come from the static main activity instance, not from the
 * activity the dialog is shown on.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.inkora.phone.R;

import unnamed.ChannelInfo;

class MainActivity$23 implements Runnable {
    final MainActivity mainActivity;
    private final SherlockFragmentActivity activity;
    private final ChannelInfo message;

    MainActivity$23(MainActivity mainactivity, SherlockFragmentActivity activity, ChannelInfo message) {
	super();
	this.mainActivity = mainactivity;
	this.activity = activity;
	this.message = message;
    }

    @Override
    public void run() {
	new AlertDialog.Builder(activity).setTitle(message.getTitle()).setMessage(message.getMessage())
		.setCancelable(true)
		.setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm),
		new MainActivity$23$1(this, message))
		.setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel),
		new MainActivity$23$2(this)).create().show();
    }
}
