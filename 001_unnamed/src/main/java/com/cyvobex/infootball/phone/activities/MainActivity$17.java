/*
 * Keeps the static MainActivity.currentScreen in step with the pager. Each time a page is
 * selected, it stores the tag of that page's fragment; scroll callbacks do nothing.
 */
package com.cyvobex.infootball.phone.activities;

import unnamed.PageChangeListener;

class MainActivity$17 implements PageChangeListener {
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

	// Any tag that contains "SCR_Schedule", for example "SCR_Schedule_2", is cut down to plain
	// "SCR_Schedule", so every schedule page reports one screen name.
	if (MainActivity.currentScreen.contains("SCR_Schedule")) {
	    MainActivity.currentScreen = "SCR_Schedule";
	}
    }

    MainActivity$17(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
