/*
 * Negative button of the channel message dialog. It does nothing, so the click only closes the
 * dialog.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;

class MainActivity$23$2 implements DialogInterface.OnClickListener {
    final MainActivity$23 parent;

    MainActivity$23$2(MainActivity$23 paramAnonymous23) {
	this.parent = paramAnonymous23;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
