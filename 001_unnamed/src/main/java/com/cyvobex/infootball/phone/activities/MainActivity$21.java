/*
 * Builds and shows a dialog on the given activity with the given title and message, offering a
 * retry button (MainActivity$21$1) and an exit button (MainActivity$21$2). The dialog is not
 * cancelable, so back presses and outside taps cannot close it and the user has to pick one of the
 * two buttons.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.AlertDialog;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.cyvobex.inkora.phone.R;

class MainActivity$21 implements Runnable {
    final MainActivity mainActivity;
    private final SherlockFragmentActivity finalActivity;

    private final String title;
    private final String msg;

    MainActivity$21(MainActivity mainactivity, SherlockFragmentActivity finalActivity, String title, String msg) {
	super();
	this.mainActivity = mainactivity;
	this.finalActivity = finalActivity;
	this.title = title;
	this.msg = msg;
    }

    @Override
    public void run() {
	AlertDialog.Builder builder = new AlertDialog.Builder(finalActivity).setTitle(title).setMessage(msg);
	builder.setCancelable(false).setPositiveButton(R.string.home_internet_retry, new MainActivity$21$1(this));

	builder.setNegativeButton(R.string.home_exit, new MainActivity$21$2(this, finalActivity));

	AlertDialog alert = builder.create();
	alert.show();
    }
}
