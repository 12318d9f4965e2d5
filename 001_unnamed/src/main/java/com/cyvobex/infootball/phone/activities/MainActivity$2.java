/*
 * Receives the result of the premium purchase flow. On success for SKU "premiumtest" with a
 * matching developer payload, it records premium in AppSettings, releases the purchase lock and
 * disposes of the billing helper. On failure, or when the payload does not match, it only logs and
 * releases the lock.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.AppSettings;
import unnamed.IabResult;
import unnamed.Logger;
import unnamed.Purchase;
import unnamed.PurchaseFinishedListener;

class MainActivity$2 implements PurchaseFinishedListener {
    final MainActivity mainActivity;

    MainActivity$2(MainActivity mainactivity) {
	super();
	mainActivity = mainactivity;
    }

    @Override
    public void onIabPurchaseFinished(IabResult result, Purchase info) {
	if (!result.isFailure()) {
	    if (info.getSku().equals("premiumtest")) {
		if (!mainActivity.verifyDeveloperPayload(info)) {
		    Logger.logInfo("billing", "Error purchasing: developer payload does not match.");
		    mainActivity.releaseLock();
		    return;
		}
		Logger.logInfo("billing", (new StringBuilder()).append("Done: ").append(result).toString());
		AppSettings.setPremiumPurchased(1);
		AppSettings.setPremiumInitialCheck(1);
		mainActivity.releaseLock();
		// The helper is set to null after dispose, so later listeners that test mHelper for null
		// skip it.
		if (mainActivity.mHelper != null) {
		    mainActivity.mHelper.dispose();
		    mainActivity.mHelper = null;
		}
	    }
	} else {
	    Logger.logInfo("billing", (new StringBuilder()).append("Error purchasing: ").append(result).toString());
	    mainActivity.releaseLock();
	}
    }
}
