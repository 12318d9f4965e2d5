/*
 * Keeps at most one left-menu group expanded. Expanding a group collapses the one recorded in
 * mLastExpandedPosition, where -1 means none is recorded.
 */
package com.cyvobex.infootball.phone.activities;

import android.widget.ExpandableListView;

class MainActivity$12 implements ExpandableListView.OnGroupExpandListener {
    final MainActivity mainActivity;

    @Override
    public void onGroupExpand(int groupPosition) {
	if (mainActivity.mLastExpandedPosition != -1 && groupPosition != mainActivity.mLastExpandedPosition) {
	    mainActivity.mLeftMenu.collapseGroup(mainActivity.mLastExpandedPosition);
	}
	// The position is recorded even when the same group expands again.
	mainActivity.mLastExpandedPosition = groupPosition;
    }

    MainActivity$12(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
