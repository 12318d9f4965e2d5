/*
 * Opens the premium dialog when the attached view is clicked, leaving all the work to the
 * activity.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;

class MainActivity$13 implements View.OnClickListener {
    final MainActivity mainActivity;

    @Override
    public void onClick(View v) {
	mainActivity.showPremiumDialog();
    }

    MainActivity$13(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
