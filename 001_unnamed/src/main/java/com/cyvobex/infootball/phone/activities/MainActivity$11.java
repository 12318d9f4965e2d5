/*
 * Handles taps on a left-menu group header that has no children. It selects the group's section,
 * navigates to it and marks the group selected. Groups with children return false, so the list
 * expands or collapses them itself.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;
import android.widget.ExpandableListView;

class MainActivity$11 implements ExpandableListView.OnGroupClickListener {
    final MainActivity mainActivity;

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

	if (!mainActivity.mLeftMenuItems.get(groupPosition).getChildren().isEmpty())
	    return false;

	if (!mainActivity.isAllowUserToNavigate())
	    return true;

	String section = mainActivity.mLeftMenuItems.get(groupPosition).getGroupItem().getSectionName();
	String label = mainActivity.mLeftMenuItems.get(groupPosition).getGroupItem().getLabel();
	mainActivity.setSelectedSection(section);
	mainActivity.handleLeftMenuClick(section, label, null);

	// The early return leaves only childless groups here, so this check passes for every group
	// that reaches it.
	if (mainActivity.mLeftMenuItems.get(groupPosition).getChildren().size() == 0)
	    mainActivity.mLeftMenuAdapter.markGroupSelected(groupPosition);

	return true;
    }

    MainActivity$11(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
