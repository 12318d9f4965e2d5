/*
 * Click handler for the premium dialog's button. It starts the premium purchase unless mCenterLock
 * is already set, and then closes the dialog either way.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Dialog;
import android.view.View;

class MainActivity$14 implements View.OnClickListener {
    final MainActivity mainActivity;
    private final Dialog dialog;

    @Override
    public void onClick(View v) {
	if (!mainActivity.mCenterLock) {
	    mainActivity.acquireLock();
	    MainActivity.getMainActivityInstance().handlePurchasingPremiumAccount();
	}
	dialog.dismiss();
    }

    MainActivity$14(MainActivity mainactivity, Dialog dialog) {
	super();
	this.mainActivity = mainactivity;
	this.dialog = dialog;
    }
}
