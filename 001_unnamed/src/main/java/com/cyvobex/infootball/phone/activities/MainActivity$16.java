/*
 * Click handler for a sponsor view. It reports the ad click and then opens a URL screen. The
 * Player object carries the sponsor's values: getClub is passed to the click report and
 * getNationality is used as the URL.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;

import com.cyvobex.infootball.SportsApplication;

import unnamed.AppUtils;
import unnamed.Player;

class MainActivity$16 implements View.OnClickListener {
    final MainActivity mainActivity;

    private final Player screenSponsor;

    MainActivity$16(MainActivity mainactivity, Player screenSponsor) {
	super();
	this.mainActivity = mainactivity;
	this.screenSponsor = screenSponsor;
    }

    @Override
    public void onClick(View v) {
	AppUtils.reportAdClick(screenSponsor.getClub(), SportsApplication.getAppContext());
	mainActivity.showURLScreen(screenSponsor.getNationality());
    }
}
