/*
 * A Runnable that, when run, shows the activity's indeterminate progress indicator.
 */
package com.cyvobex.infootball.phone.activities;

class MainActivity$26 implements Runnable {
    final MainActivity mainActivity;

    @Override
    public void run() {
	mainActivity.setSupportProgressBarIndeterminateVisibility(true);
    }

    MainActivity$26(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
