/*
 * Shows one article in a WebView plus a gallery of related items, and routes taps on those items
 * to article, video or dialog flows. newInstance captures the item MainActivity currently
 * displays, so that item must be set first. onCreateView then fills the related gallery and
 * configures and loads the browser. The helper classes in this package call back into the
 * fragment: UpdateMessageRunnable for upgrade dialogs, WatchLaterRunnable for the cache-or-play
 * choice, and playVideo or handleConfirmWatchLaterMessage for the answer. mNewsItem stays null if
 * nothing was displayed, and then no browser is created.
 */
package com.cyvobex.infootball.phone.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Gallery;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppPrefs;
import unnamed.ArticleWebViewClient;
import unnamed.ChannelInfo;
import unnamed.Match;
import unnamed.RelatedArticleAdapter;

public class FullArticleFragment extends MyFragment {

    WebView mBrowser;
    RelatedArticleAdapter mFullArticleRelatedAdapter;
    Gallery mFullArticleRelatedGallery;
    Match mNewsItem;

    /**
     * Holds the most recently created instance; each newInstance call replaces it.
     */
    private static FullArticleFragment sNewsFragment;

    public static FullArticleFragment newInstance() {
        sNewsFragment = new FullArticleFragment();
        // The item is read once here and not in onCreateView, so a later change to MainActivity's
        // displayed item does not reach this fragment.
        sNewsFragment.mNewsItem = MainActivity.getMainActivityInstance().getDisplayedDigestItem();
        return sNewsFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fullArticleView = inflater.inflate(R.layout.full_article_view, container, false);
        mFullArticleRelatedGallery = (Gallery) fullArticleView.findViewById(R.id.full_article_related_list);

        if (mNewsItem != null) {
            ArrayList<Match> related;
            // Related items are fetched by the item's priority only when it has none yet, and are
            // stored on it so later views reuse them.
            if(mNewsItem.getMembers() == null || mNewsItem.getMembers().size() == 0) {
                related = SportsApplication.getFetchManager().getRelatedItems(mNewsItem.getPriority());
                mNewsItem.setMembers(related);
            }else {
                related = mNewsItem.getMembers();
            }

            // The gallery gets an adapter and click listener only for a non-empty list; with no
            // related items it stays empty.
            if (related != null && related.size() != 0) {
                fullArticleView.findViewById(R.id.sliding_drawer).setVisibility(View.GONE);
  
                initFullArticleRelatedList(related, mFullArticleRelatedGallery);
            } else {
                fullArticleView.findViewById(R.id.sliding_drawer).setVisibility(View.GONE);
            }
            mBrowser = (WebView) fullArticleView.findViewById(R.id.full_article_web_view);
            initBrowser(mBrowser, fullArticleView);
        }
        return fullArticleView;
    }

    @SuppressLint("NewApi")
    void initBrowser(WebView browser, final View rootView) {

        // Zoom is allowed, the on-screen zoom buttons are hidden where the API supports it
        browser.getSettings().setSupportZoom(true);
        browser.getSettings().setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= 11) {
            browser.getSettings().setDisplayZoomControls(false);
        }

        String version = android.os.Build.VERSION.RELEASE;
        String deviceName = android.os.Build.MODEL;
        String id = android.os.Build.ID;
        String userAgent = "Mozilla/5.0 (Linux; Android "+version+"; "+deviceName+" Build/"+id+") AppleWebKit/535.19 " + "(KHTML, like Gecko) Chrome/18.0.1025.166 Mobile Safari/535.19";

        browser.getSettings().setUserAgentString(userAgent);
        browser.getSettings().setUseWideViewPort(true);
        browser.getSettings().setLoadWithOverviewMode(true);
        browser.setWebViewClient(new ArticleWebViewClient());
        browser.setWebChromeClient(new MyWebChromeClient(this, rootView));
        // Every load goes to the network and bypasses the WebView cache.
        browser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        browser.setFocusableInTouchMode(true);
        browser.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        // The item's subtitle is used as the page URL.
        browser.loadUrl(mNewsItem.getSubtitle());
    }

    /**
     * Uses reflection to put a ZoomButtonsController with hidden controls into WebView's private
     * mZoomButtonsController field. view must be a WebView; a missing field, wrong type or denied
     * access is silently ignored.
     */
    public void setZoomControlGone(View view) {
        Class classType;
        Field field;
        try {
            classType = WebView.class;
            field = classType.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController mZoomButtonsController = new ZoomButtonsController(view);
            mZoomButtonsController.getZoomControls().setVisibility(View.GONE);
            try {
                field.set(view, mZoomButtonsController);
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        } catch (SecurityException e) {
        } catch (NoSuchFieldException e) {
        }
    }

    public void showUpdateToProMessage(ChannelInfo message) {
        // The dialog is built on the UI thread, but getActivity must already be non-null when this
        // is called.
        getActivity().runOnUiThread(new UpdateMessageRunnable(this, message));
    }

    private void initFullArticleRelatedList(final ArrayList<Match> relatedItems, Gallery listView) {
        mFullArticleRelatedAdapter = new RelatedArticleAdapter(getActivity(), relatedItems);
        listView.setAdapter(mFullArticleRelatedAdapter);
        listView.setOnItemClickListener(new RelatedItemClickListener(this, relatedItems));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false, so this fragment never consumes key events.
        return false;
    }

    @Override
    public void onPause() {
        try {
            // Called by reflection; if mBrowser is null the invoke throws and is caught, so a
            // fragment with no browser still reaches super.onPause.
            Method webOnPause = WebView.class.getMethod("onPause");
            webOnPause.invoke(mBrowser);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        try {
            // Same reflective call as onPause, with the same handling of a null browser.
            Method webOnResume = WebView.class.getMethod("onResume");
            webOnResume.invoke(mBrowser);
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Full Article Screen");
        if (mNewsItem != null) {
            // The article URL (its subtitle) is sent as the event label only when an item exists.
            SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Full Article Screen", mNewsItem.getSubtitle(), null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBrowser != null) {
            // Replaces the article page with a blank one so its content stops loading.
            mBrowser.loadUrl("about:blank");
        }
    }

    public void playVideo(Match item) {
        MainActivity.getMainActivityInstance().setDisplayedDigestItem(item);
        MainActivity.getMainActivityInstance().openVideoScreen();
    }

    final void handleWatchLaterMessage(Match item) {
        // Posts to MainActivity's UI thread; the dialog is also built against MainActivity and not
        // against this fragment's activity.
        MainActivity.getMainActivityInstance().runOnUiThread(new WatchLaterRunnable(this, item));
    }

    final void handleConfirmWatchLaterMessage(Match video) {
        // Reached from the watch-later dialog's positive button and always uses the
        // queued-on-Wi-Fi toast text.
        queueVideoToWatchLater(video, R.string.video_is_queued_on_wifi_toast);
    }

    private void queueVideoToWatchLater(Match video, int toastMessageResource) {
        Toast toast = Toast.makeText(getActivity(), getString(toastMessageResource), Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The toast is shown before queueing, so it appears even if queueForDownload then throws.
        SportsApplication.getFetchManager().queueForDownload(video);
    }
}
