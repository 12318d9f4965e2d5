/*
 * A Runnable that, when run, passes the registration id given at construction to
 * sendRegistrationId on the application's fetch manager.
 */
package com.cyvobex.infootball.phone.activities;

import com.cyvobex.infootball.SportsApplication;

class MainActivity$15 implements Runnable {
    final MainActivity mainActivity;
    private final String regId;

    @Override
    public void run() {
	SportsApplication.getFetchManager().sendRegistrationId(regId);
    }

    MainActivity$15(MainActivity mainactivity, String regId) {
	super();
	this.mainActivity = mainactivity;
	this.regId = regId;
    }
}
