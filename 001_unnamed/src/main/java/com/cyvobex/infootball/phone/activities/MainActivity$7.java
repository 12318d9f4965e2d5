package com.cyvobex.infootball.phone.activities;

import unnamed.IabResult;
import unnamed.Logger;
import unnamed.SetupFinishedListener;

/**
 * Billing setup callback that queries inventory with mQueryConsumeFinishedListener; unlike
 * MainActivity$6 it has no lock to release.
 */
class MainActivity$7 implements SetupFinishedListener {
    final MainActivity mainActivity;

    MainActivity$7(MainActivity mainactivity) {
	super();
	mainActivity = mainactivity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
	Logger.logInfo("billing", "Setup finished.");

	if (!result.isSuccess()) {
	    // Oh noes, there was a problem.
	    Logger.logInfo("billing", (new StringBuilder()).append("Problem setting up in-app billing: ").append(result)
		    .toString());
	    // Setup failure just stops; nothing is disposed.
	    return;
	}

	// Have we been disposed of in the meantime? If so, quit.
	if (mainActivity.mHelper == null)
	    return;

	// IAB is fully set up. Now, let's get an inventory of stuff we own.
	Logger.logInfo("billing", "Setup successful. Querying inventory.");
	mainActivity.mHelper.queryInventoryAsync(mainActivity.mQueryConsumeFinishedListener);
    }
}
