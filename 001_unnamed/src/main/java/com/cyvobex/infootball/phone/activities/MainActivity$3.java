/*
 * After a consume finishes, disposes of the billing helper and sets it to null, whether or not the
 * consume succeeded. The null check avoids disposing twice.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.ConsumeFinishedListener;
import unnamed.IabResult;
import unnamed.Purchase;

class MainActivity$3 implements ConsumeFinishedListener {
    final MainActivity mainActivity;

    MainActivity$3(MainActivity mainactivity) {
	super();
	mainActivity = mainactivity;
    }

    @Override
    public void onConsumeFinished(Purchase purchase, IabResult result) {
	if (mainActivity.mHelper != null) {
	    mainActivity.mHelper.dispose();
	    mainActivity.mHelper = null;
	}
    }
}
