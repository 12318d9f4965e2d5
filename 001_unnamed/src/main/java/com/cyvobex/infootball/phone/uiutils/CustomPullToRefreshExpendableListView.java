/*
 * Pull-to-refresh expandable list whose constructor sets the pull_to_refresh layout as its content
 * and attaches a PullToRefreshHandler, built from this list and the context, as header-change
 * listener.
 */
package com.cyvobex.infootball.phone.uiutils;

import android.content.Context;
import android.util.AttributeSet;

import com.cyvobex.inkora.phone.R;

import unnamed.PullToRefreshExpandableListView;
import unnamed.PullToRefreshHandler;

public class CustomPullToRefreshExpendableListView extends PullToRefreshExpandableListView {

	public CustomPullToRefreshExpendableListView(Context context,AttributeSet attributeSet) {
		super(context, attributeSet);
		this.setContentView(R.layout.pull_to_refresh);
		this.setOnHeaderViewChangedListener(new PullToRefreshHandler(this, context));
	}
	
	
}
