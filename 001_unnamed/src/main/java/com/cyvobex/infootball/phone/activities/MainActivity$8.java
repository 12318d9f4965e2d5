package com.cyvobex.infootball.phone.activities;

import unnamed.IabResult;
import unnamed.Logger;
import unnamed.SetupFinishedListener;

/**
 * Same as MainActivity$7, except the inventory result goes to mQueryFinishedListener.
 */
class MainActivity$8 implements SetupFinishedListener {
    final MainActivity mainActivity;

    MainActivity$8(MainActivity mainactivity) {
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
	    return;
	}

	// Have we been disposed of in the meantime? If so, quit.
	if (mainActivity.mHelper == null) {
	    // A null helper means it was disposed before setup finished.
	    return;
	}

	// IAB is fully set up. Now, let's get an inventory of stuff we own.
	Logger.logInfo("billing", "Setup successful. Querying inventory.");
	mainActivity.mHelper.queryInventoryAsync(mainActivity.mQueryFinishedListener);
    }
}
