/*
 * Positive button of the channel message dialog. It opens the message's URL with an ACTION_VIEW
 * intent. Any exception from parsing the URL or starting the activity, for example when no app can
 * handle it, is swallowed, and the click then does nothing.
 */
package com.cyvobex.infootball.phone.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import unnamed.ChannelInfo;

class MainActivity$23$1 implements DialogInterface.OnClickListener {
    final MainActivity$23 parent;
    private final ChannelInfo message;

    MainActivity$23$1(MainActivity$23 paramAnonymous23, ChannelInfo paramChannelInfo) {
	this.parent = paramAnonymous23;
	this.message = paramChannelInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
	try {
	    Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.setData(Uri.parse(message.getUrl()));
	    this.parent.mainActivity.startActivity(intent);
	} catch (Exception e) {
	}
    }
}
