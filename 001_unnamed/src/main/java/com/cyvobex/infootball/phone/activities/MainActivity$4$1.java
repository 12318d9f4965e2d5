/*
 * UI-thread step of MainActivity$4 that makes the premium badge view visible once premium is
 * confirmed.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;

class MainActivity$4$1 implements Runnable {
    final MainActivity$4 parent;

    MainActivity$4$1(MainActivity$4 paramAnonymous4) {
	this.parent = paramAnonymous4;
    }

    @Override
    public void run() {
	parent.mainActivity.mPremiumPadge.setVisibility(View.VISIBLE);
    }
}
