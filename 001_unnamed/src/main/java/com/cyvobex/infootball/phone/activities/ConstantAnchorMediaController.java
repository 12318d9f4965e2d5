/*
 * Media controller for the player activity whose anchor view is fixed when it is built. The
 * constructor sets the anchor through the superclass directly, so the empty override below cannot
 * block it and later calls change nothing.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.Context;
import android.view.View;

import unnamed.MediaController;

public class ConstantAnchorMediaController extends MediaController {
	
	final PlayerActivity activity;
	
	public ConstantAnchorMediaController(PlayerActivity context, Context contextl, View anchor, String title ) {
		super(contextl, title);
		this.activity = context;
		super.setAnchorView(anchor);
	}
	
	// Keeps the anchor set in the constructor.
	@Override
	public void setAnchorView(View view) {
	}

}
