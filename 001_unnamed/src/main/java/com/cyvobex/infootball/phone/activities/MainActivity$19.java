/*
 * Dialog button handler that closes the activity by calling finish, whichever button index it
 * receives.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;

class MainActivity$19 implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
	mainActivity.finish();
    }

    MainActivity$19(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
