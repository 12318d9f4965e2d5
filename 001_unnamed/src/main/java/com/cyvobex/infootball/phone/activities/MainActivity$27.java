/*
 * A Runnable that, when run, hides the activity's indeterminate progress indicator.
 */
package com.cyvobex.infootball.phone.activities;

class MainActivity$27 implements Runnable {
    final MainActivity mainActivity;

    @Override
    public void run() {
	mainActivity.setSupportProgressBarIndeterminateVisibility(false);
    }

    MainActivity$27(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
