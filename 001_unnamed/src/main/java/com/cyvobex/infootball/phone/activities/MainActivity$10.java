/*
 * Handles taps on a child row of the left expandable menu. It looks up the tapped child, applies
 * the child's filter if it has one, asks the activity to navigate, and then highlights the row.
 * Returning false hands the tap back to the list; returning true consumes it.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;
import android.widget.ExpandableListView;

import com.cyvobex.inkora.phone.R;

class MainActivity$10 implements ExpandableListView.OnChildClickListener {
    final MainActivity mainActivity;

    @Override
    public boolean onChildClick(ExpandableListView parent, View view, int positionGroup, int positionItem,
	    long id) {

	// A group with no children has no child row to act on, so the click goes back to the list.
	if (mainActivity.mLeftMenuItems.get(positionGroup).getChildren().isEmpty())
	    return false;

	// While navigation is blocked the tap is still consumed, so nothing on screen changes.
	if (!mainActivity.isAllowUserToNavigate())
	    return true;

	String section = mainActivity.mLeftMenuItems.get(positionGroup).getChildren().get(positionItem)
		.getSectionName();
	String label = mainActivity.mLeftMenuItems.get(positionGroup).getChildren().get(positionItem).getLabel();

	// A filtered entry stores its filter as the current filter before navigating, and
	// handleLeftMenuClick receives the same id. An unfiltered entry passes null.
	if (mainActivity.mLeftMenuItems.get(positionGroup).getChildren().get(positionItem).hasFilter()) {
	    final String competetionId = mainActivity.mLeftMenuItems.get(positionGroup).getChildren()
		    .get(positionItem).getFilter();
	    mainActivity.setCurrentFilter(competetionId);
	    mainActivity.setSelectedSection(section, label);
	    mainActivity.handleLeftMenuClick(section, label, competetionId);
	} else {
	    mainActivity.setSelectedSection(section);
	    mainActivity.handleLeftMenuClick(section, label, null);
	}

	// The "edit" entries open editors and are not marked as the selected item
	if (!mainActivity.mLeftMenuItems.get(positionGroup).getChildren().get(positionItem).getLabel()
		.equals(mainActivity.getString(R.string.left_menu_edit_my_championship))
		&& !mainActivity.mLeftMenuItems.get(positionGroup).getChildren().get(positionItem).getLabel()
			.equals(mainActivity.getString(R.string.left_menu_edit_my_teams))) {
	    mainActivity.mLeftMenuAdapter.markChildSelected(positionGroup, positionItem);
	}
	return true;
    }

    MainActivity$10(MainActivity mainactivity) {
	super();
	this.mainActivity = mainactivity;
    }
}
