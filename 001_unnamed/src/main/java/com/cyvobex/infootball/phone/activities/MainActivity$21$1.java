/*
 * Retry button of the dialog built in MainActivity$21. It starts a new background registration
 * task and clears the activity's mFailureMsgVisible flag.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;

class MainActivity$21$1 implements DialogInterface.OnClickListener {
    final MainActivity$21 parent;

    MainActivity$21$1(MainActivity$21 paramAnonymous21) {
	this.parent = paramAnonymous21;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	new MainActivity$RegisterInBackground(this.parent.mainActivity).execute(new Void[0]);
	this.parent.mainActivity.mFailureMsgVisible = false;
    }
}
