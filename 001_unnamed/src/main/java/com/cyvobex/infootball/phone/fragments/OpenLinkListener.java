/*
 * Positive-button handler for the upgrade dialog: it opens the message's link with a VIEW intent
 * started from the fragment.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import unnamed.ChannelInfo;

class OpenLinkListener implements DialogInterface.OnClickListener {
    final UpdateMessageRunnable runnable;
    private final ChannelInfo message;
    OpenLinkListener(UpdateMessageRunnable runnable, ChannelInfo message) {
        this.runnable = runnable;
        this.message = message;
    }

    public void onClick(DialogInterface dialog, int which) {
        try {
            // A null or unparseable link, or no activity to handle it, throws and is swallowed, so
            // the press only closes the dialog.
            Intent i = new Intent("android.intent.action.VIEW");
            i.setData(Uri.parse(message.getLink()));
            runnable.fragment.startActivity(i);
        } catch (Exception e) {
        }
    }
}
