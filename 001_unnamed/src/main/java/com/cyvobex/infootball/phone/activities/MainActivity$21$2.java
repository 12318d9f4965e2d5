/*
 * Exit button of the same dialog. It starts one more background registration, clears the failure
 * flag, finishes the dialog's host activity and MainActivity, and then kills the app's process.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;

import com.actionbarsherlock.app.SherlockFragmentActivity;

class MainActivity$21$2 implements DialogInterface.OnClickListener {
    final MainActivity$21 parent;
    private final SherlockFragmentActivity finalActivity;

    MainActivity$21$2(MainActivity$21 paramAnonymous21, SherlockFragmentActivity paramSherlockFragmentActivity) {
	this.parent = paramAnonymous21;
	this.finalActivity = paramSherlockFragmentActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	new MainActivity$RegisterInBackground(this.parent.mainActivity).execute(new Void[0]);
	this.parent.mainActivity.mFailureMsgVisible = false;

	this.finalActivity.finish();
	// When the host is MainActivity itself, it was already finished just above, so it is not
	// finished a second time.
	if (!(this.finalActivity instanceof MainActivity)) {
	    this.parent.mainActivity.finish();
	}
	android.os.Process.killProcess(android.os.Process.myPid());
    }
}
