/*
 * Plain holder for one action menu entry's title, id, view and icon resource; the constructor sets
 * only the title.
 */
package com.cyvobex.infootball.phone.activities;

import android.view.View;

class MainActivity$ActionMenuItem {
    final MainActivity mainActivity;

    String title;
    int id;
    View view;
    int iconResourceId;

    public MainActivity$ActionMenuItem(MainActivity mainactivity, String title) {
	super();
	this.mainActivity = mainactivity;
	this.title = title;
    }
}
