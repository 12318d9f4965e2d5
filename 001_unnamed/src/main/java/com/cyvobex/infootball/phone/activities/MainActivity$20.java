/*
 * Dialog button handler that does nothing, so a click only closes the dialog through the standard
 * AlertDialog behaviour.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;

class MainActivity$20 implements DialogInterface.OnClickListener {
    final MainActivity mainActivity;

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

    MainActivity$20(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
