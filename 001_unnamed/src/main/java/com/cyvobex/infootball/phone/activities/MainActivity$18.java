/*
 * Another pager listener that sets the static MainActivity.currentScreen to the selected
 * fragment's tag on each page change and ignores scroll events.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.PageChangeListener;

class MainActivity$18 implements PageChangeListener {
    final MainActivity mainActivity;

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {

	MainActivity.currentScreen = mainActivity.mPagerAdapter.getFragments().get(position).getFragmentTag();

	// Tags that contain "SCR_Schedule" collapse to exactly "SCR_Schedule", so several schedule
	// fragments report a single screen name.
	if (MainActivity.currentScreen.contains("SCR_Schedule")) {
	    MainActivity.currentScreen = "SCR_Schedule";
	}

    }

    MainActivity$18(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
