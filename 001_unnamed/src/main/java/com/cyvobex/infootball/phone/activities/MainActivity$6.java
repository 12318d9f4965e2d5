package com.cyvobex.infootball.phone.activities;

import unnamed.AppUtils;
import unnamed.IabResult;
import unnamed.Logger;
import unnamed.SetupFinishedListener;

/**
 * Billing setup callback for buying premium: on success it launches the premiumtest purchase flow.
 */
class MainActivity$6 implements SetupFinishedListener {
    final MainActivity mainActivity;

    MainActivity$6(MainActivity mainactivity) {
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
	    // Every early exit releases the lock, otherwise the premium button stays blocked.
	    mainActivity.releaseLock();
	    return;
	}

	// Have we been disposed of in the meantime? If so, quit.
	if (mainActivity.mHelper == null) {
	    mainActivity.releaseLock();
	    return;
	}

	// On success the lock stays held until the purchase listener releases it.
	Logger.logInfo("billing", "Setup successful. Querying inventory.");
	// Launch purchase flow for premium

	mainActivity.mHelper.launchPurchaseFlow(MainActivity.getMainActivityInstance(), "premiumtest", 2808,
		mainActivity.mPurchaseFinishedListener, AppUtils.getAccountEmail());

    }
}
