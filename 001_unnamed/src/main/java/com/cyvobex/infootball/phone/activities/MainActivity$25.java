/*
 * Completion listener for the Facebook web dialog. Whatever the outcome, it clears the activity's
 * dialog, dialogAction and dialogParams fields.
 */
package com.cyvobex.infootball.phone.activities;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

class MainActivity$25 implements WebDialog.OnCompleteListener {
    final MainActivity mainActivity;

    @Override
    public void onComplete(Bundle values, FacebookException error) {
	// A cancellation or any other error gets no extra handling; the same cleanup below runs.
	if (error != null) {
	    if (error instanceof FacebookOperationCanceledException) {
	    }
	}
	mainActivity.dialog = null;
	mainActivity.dialogAction = null;
	mainActivity.dialogParams = null;
    }

    MainActivity$25(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
