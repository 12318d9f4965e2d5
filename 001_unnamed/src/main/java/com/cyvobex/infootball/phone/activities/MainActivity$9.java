/*
 * A Runnable that, when run, hides the activity's progress indicator through
 * hideIndeterminateProgress.
 */
package com.cyvobex.infootball.phone.activities;

class MainActivity$9 implements Runnable {
    final MainActivity mainActivity;

    @Override
    public void run() {
	mainActivity.hideIndeterminateProgress();
    }

    MainActivity$9(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
