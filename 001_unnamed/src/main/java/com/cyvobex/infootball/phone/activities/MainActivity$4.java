/*
 * Handles the result of the premium inventory query. If "premiumtest" is owned, its developer
 * payload matches and its purchase state is 0, premium is saved in AppSettings and the badge is
 * shown. The initial-check flag is then set and the billing helper is disposed of.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.AppSettings;
import unnamed.IabResult;
import unnamed.Inventory;
import unnamed.Logger;
import unnamed.Purchase;
import unnamed.QueryInventoryListener;

class MainActivity$4 implements QueryInventoryListener {
    final MainActivity mainActivity;

    MainActivity$4(MainActivity mainactivity) {
	super();
	mainActivity = mainactivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

	// Is it a failure?
	if (result.isFailure()) {
	    // On failure the method returns before setting the initial-check flag and before disposing
	    // of the helper.
	    return;
	}

	// Do we have the premium upgrade?
	if (inventory.hasPurchase("premiumtest")) {

	    Purchase premiumPurchase = inventory.getPurchase("premiumtest");
	    mainActivity.mIsPremium = (premiumPurchase != null && mainActivity.verifyDeveloperPayload(premiumPurchase));
	    if (mainActivity.mIsPremium && premiumPurchase.getPurchaseState() == 0) {
		AppSettings.setPremiumPurchased(1);
		// The badge change goes through runOnUiThread, so it runs on the UI thread whichever
		// thread delivers this callback.
		MainActivity.getMainActivityInstance().runOnUiThread(new MainActivity$4$1(this));

		Logger.logInfo("billing", "User is PREMIUM");
	    }

	}

	// This point is reached whether or not the purchase was found; the helper is then disposed of
	// and set to null.
	AppSettings.setPremiumInitialCheck(1);
	if (mainActivity.mHelper != null) {
	    mainActivity.mHelper.dispose();
	    mainActivity.mHelper = null;
	}
    }
}
