/*
 * Builds and shows the cancelable upgrade dialog with the message's title and text. The positive
 * button opens its link and the negative one does nothing. It must run on the UI thread, which
 * showUpdateToProMessage arranges.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;

import com.cyvobex.inkora.phone.R;

import unnamed.ChannelInfo;

class UpdateMessageRunnable implements Runnable {
    final FullArticleFragment fragment;
    private final ChannelInfo message;
    UpdateMessageRunnable(FullArticleFragment fragment, ChannelInfo message) {
        this.fragment = fragment;
        this.message = message;
    }
    @Override
    public void run() {
        AlertDialog dialog = new AlertDialog.Builder(fragment.getActivity()).setTitle(message.getTitle()).setMessage(message.getMessage()).setCancelable(true).setPositiveButton(fragment.getString(R.string.video_deletion_confirm), new OpenLinkListener(this, this.message)).setNegativeButton(fragment.getString(R.string.video_deletion_cancel), new CancelListener(this)).create();
        dialog.show();
    }
}
