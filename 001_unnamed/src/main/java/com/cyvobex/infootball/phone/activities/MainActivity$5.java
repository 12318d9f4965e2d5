/*
 * Inventory listener that reverses the premium purchase. When "premiumtest" is owned, it consumes
 * that purchase asynchronously through mConsumeFinishedListener and sets the premium flag in
 * AppSettings to 0. It also sets the initial-check flag to 0.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.AppSettings;
import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.Logger;
import unnamed.Purchase;
import unnamed.QueryInventoryListener;

class MainActivity$5 implements QueryInventoryListener {
    final MainActivity mainActivity;

    MainActivity$5(MainActivity mainactivity) {
	super();
	mainActivity = mainactivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

	// Is it a failure?
	if (result.isFailure()) {
	    return;
	}

	// Do we have the premium upgrade?
	if (inventory.hasPurchase("premiumtest")) {

	    Purchase premiumPurchase = inventory.getPurchase("premiumtest");
	    mainActivity.mIsPremium = (premiumPurchase != null && mainActivity.verifyDeveloperPayload(premiumPurchase));
	    if (mainActivity.mIsPremium && premiumPurchase.getPurchaseState() == 0) {
		Logger.logInfo("billing", "User is PREMIUM");
	    }

	    // The purchase is consumed even if its payload check failed; mIsPremium only affects the
	    // log line above.
	    mainActivity.mHelper.consumeAsync(premiumPurchase, mainActivity.mConsumeFinishedListener);
	    AppSettings.setPremiumPurchased(0);

	}

	// After a failed query the early return skips this reset.
	AppSettings.setPremiumInitialCheck(0);
    }
}
