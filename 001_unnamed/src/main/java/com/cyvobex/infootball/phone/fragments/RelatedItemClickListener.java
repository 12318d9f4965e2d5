/*
 * Handles taps in the related-items gallery of the article screen. A finished item shows an
 * upgrade dialog when upgrade info exists, and handling stops there. Otherwise the tapped item
 * gets its own related list and is then opened: as an article when its title is "news", or else
 * played or offered for later download.
 */
package com.cyvobex.infootball.phone.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import unnamed.ChannelInfo;
import unnamed.Match;
import unnamed.NetworkUtils;

class RelatedItemClickListener implements AdapterView.OnItemClickListener {
    final FullArticleFragment fragment;
    private final ArrayList<Match> relatedItems;
    RelatedItemClickListener(FullArticleFragment fragment, ArrayList<Match> relatedItems) {
        this.fragment = fragment;
        this.relatedItems = relatedItems;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int i, long id) {
        // The position indexes relatedItems, the list the gallery's adapter was built from.
        Match item = relatedItems.get(i);
        // Any exception from the upgrade check is swallowed and the tap is handled normally.
        try {
            if (item.isFinished()) {
                ChannelInfo message = SportsApplication.getFetchManager().getUpgradeInfo();
                if (message != null) {
                    fragment.showUpdateToProMessage(message);
                    return;
                }
            }
        } catch (Exception e) {
        }
        // based on the priority load related
        ArrayList<Match> related = SportsApplication.getFetchManager().getRelatedItems(item.getPriority());
        // When nothing is fetched, the current article's related list is reused: the tapped entry
        // is removed and the current article is appended, so [A, B, C] tapped at 1 becomes [A, C,
        // current] for B.
        if (related == null || related.size() == 0) {
            related = fragment.mNewsItem.getMembers();
            related.remove(i);
            related.add(fragment.mNewsItem);
            item.setMembers(related);
        }
        else {
            item.setMembers(related);
        }

        if (item.getTitle().equals("news")) {

            if (NetworkUtils.isNetworkConnected(fragment.getActivity())) {
                MainActivity.getMainActivityInstance().setDisplayedDigestItem(item);
                MainActivity.getMainActivityInstance().openArticle(item, fragment.getSherlockActivity());
                // The hosting activity is finished after openArticle starts the new screen.
                fragment.getActivity().finish();

            } else {
                MainActivity.getMainActivityInstance().postMessage(MainActivity.getMainActivityInstance().getString(R.string.connectivity_error_title), MainActivity.getMainActivityInstance().getString(R.string.connectivity_error_fullarticle_msg), fragment.getSherlockActivity());
            }
        } else {
            // Playback goes ahead if the video is cached (looked up by subtitle and by priority as
            // text) or if streaming is allowed. Only when neither holds is the watch-later dialog
            // shown.
            if (!SportsApplication.getFetchManager().isVideoCached(item.getSubtitle(), item.getPriority() + "")
                    && !SportsApplication.getFetchManager().isStreamingAllowed()) {
                fragment.handleWatchLaterMessage(item);
            } else {
                fragment.playVideo(item);
            }

        }
    }
}
