/*
 * Shows a match's news and videos in a pull-to-refresh list and, for a match not yet played, a
 * header of notification toggles above it. newInstance sets the match and loads its settings JSON,
 * and onCreate builds the image fetcher that the list adapter later needs. A pull-down asks the
 * fetch manager to refresh the match content; the setUpdateFinished override rebuilds the list
 * from stored news and videos, sorted newest first and interleaved with ads. Each toggle writes 1
 * or 0 into mSettingsJSON under MatchSettings.MATCH_KEYS, and onDestroy either saves that JSON or
 * deletes it through saveChanges.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.ContentListAdapter;
import unnamed.AppSettings;
import unnamed.ImageCacheParams;
import unnamed.ImageFetcher;
import unnamed.Logger;
import unnamed.Match;
import unnamed.MatchSettings;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;

public class MatchNewsVideosFragment extends MyFragment {

    public int DEFAULT_INIT_SCROLL_POSITION = 1;
    private MatchSummary mMatch;
    PullToRefreshListView mPullToRefreshListView;
    ListView mItemsListView;
    /**
     * Backs the list adapter. fillNewsVideosItems replaces it with the interleaved list only when
     * there is content, so after the clear in setUpdateFinished an empty result leaves it empty.
     */
    ArrayList mVideoAndAdsItems = new ArrayList();
    ContentListAdapter mNewsVideosItemsAdapter;
    private ImageFetcher mImageFetcher;
    private int mImageThumbSize;
    /**
     * Mirrors the select-all box. isMatchFollowed also overwrites it with "any key is 1", so it
     * can read true while some options are off.
     */
    boolean mIsAllSelected;
    /**
     * The per-option flags are flipped on each tap and decide the 1 or 0 written for that option's
     * key.
     */
    boolean mIsGoalsSelected;
    boolean mIsCardsSelected;
    boolean mIsStatusSelected;
    boolean mIsLineupSelected;
    boolean mIsSubstitutionsSelected;
    TextView mMatchAlarmsTextView;
    CheckBox mSelectAllCheckBox;
    LinearLayout mSelectAllLayout;
    CheckBox mGoalsCheckBox;
    private LinearLayout mGoalsLayout;
    CheckBox mLineupCheckBox;
    private LinearLayout mStartingLineupLayout;
    CheckBox mSubstitutionsCheckBox;
    private LinearLayout mSubstitutionsLayout;
    CheckBox mCardsCheckBox;
    private LinearLayout mCardsLayout;
    CheckBox mStatusCheckBox;
    private LinearLayout mStatusLayout;
    /**
     * Maps each MatchSettings.MATCH_KEYS entry to 1 or 0. Indices 0 to 4 drive status, cards,
     * substitutions, lineup and goals, and saveChanges also adds "match_automatically_added".
     */
    JSONObject mSettingsJSON;
    ProgressDialog mProgressDialog;
    String filterId;
    /**
     * Fixed in newInstance as the negation of isPlayed(), so a played match never gets the
     * settings header.
     */
    private boolean isShowNotificationSettings;

    /**
     * getMatchId() is the match id here and must parse as an int, or Integer.parseInt
     * throws and no fragment is built. Notification settings are shown only while the match is
     * unplayed.
     */
    public static MatchNewsVideosFragment newInstance(MatchSummary mMatch) {
        MatchNewsVideosFragment fragment = new MatchNewsVideosFragment();
        fragment.mMatch = mMatch;
        fragment.isShowNotificationSettings = !mMatch.isPlayed();
        fragment.mSettingsJSON = MatchSettings.getMatchSettingsForId(Integer.parseInt(mMatch.getMatchId()));
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fetcher is built here so it exists before onCreateView hands it to the adapter and
        // before onResume unpauses it.
        initImageFetcher();
    }

    private void initImageFetcher() {
        mImageThumbSize = getResources().getDimensionPixelSize(R.dimen.image_large_thumbnail_size);
        final ImageCacheParams cacheParams = new ImageCacheParams(getSherlockActivity(), "images");
        // The memory cache is set to a 0.01 share, so thumbnails rely mostly on the cache that
        // addImageCache attaches.
        cacheParams.setMemCacheSizePercent(0.01F);
        mImageFetcher = new ImageFetcher(getSherlockActivity(), mImageThumbSize);
        // This placeholder shows in each row until the thumbnail is loaded.
        mImageFetcher.setLoadingImage(R.drawable.empty_content);
        mImageFetcher.addImageCache(getSherlockActivity().getSupportFragmentManager(), cacheParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Undoes the pause set in onPause so thumbnails load again.
        mImageFetcher.setPauseWork(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.match_news_videos_view, container, false);
        initializeUIComponents(rootView);
        return rootView;
    }

    private void initializeUIComponents(View v) {
        mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.home_list);
        // The list can still scroll while the refresh header is visible.
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Only starts the fetch; the list is rebuilt later, when setUpdateFinished is
                // called.
                updateNewsVideoItems();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                //not used
            }
        });
        mItemsListView = mPullToRefreshListView.getRefreshableView();
        // The header is added before initNewsVideosList sets the adapter, because ListView on
        // older Android versions accepts header views only before setAdapter.
        if (isShowNotificationSettings) {
            initializeNotificationSettings();
        }
        initNewsVideosList(mItemsListView);

        // With items already present, the spinner is shown only while the digest is still
        // updating. With none, a refresh starts at once.
        if (mVideoAndAdsItems != null && mVideoAndAdsItems.size() != 0) {
            if (SportsApplication.getFetchManager().isDigestUpdating(MainActivity.getMainActivityInstance().isSingleTeamMood(), filterId)) {
                mPullToRefreshListView.setRefreshing(true);
                mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
                // A negative y moves the content down by 100 pixels, which brings the refresh
                // indicator into view.
                mPullToRefreshListView.scrollTo(0, -100);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        } else {
            mPullToRefreshListView.setRefreshing(true);
            mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
            mPullToRefreshListView.scrollTo(0, -100);
            updateNewsVideoItems();
        }

    }

    private void initializeNotificationSettings() {
        final ViewGroup notificationSettingsLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.match_notifications_settings, null);
        // Read from the JSON before the boxes exist, so the header opens in the saved state.
        mIsAllSelected = isAllSelected();
        initializeNotificationsUIComponents(notificationSettingsLayout);
        mPullToRefreshListView.getRefreshableView().addHeaderView(notificationSettingsLayout);
    }

    private void initializeNotificationsUIComponents(final ViewGroup notificationSettingsLayout) {
        mSelectAllLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_settings_select_all_layout);
        mGoalsLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_goals_layout);
        mStartingLineupLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_lineup_layout);
        mSubstitutionsLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_substitution_layout);
        mCardsLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_cards_layout);
        mStatusLayout = (LinearLayout) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_status_layout);

        mSelectAllCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_settings_select_all_checkbox);
        mGoalsCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_alarm_goals_checkbox);
        mLineupCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_lineup_checkbox);
        mSubstitutionsCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_substitution_checkbox);
        mCardsCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_cards_checkbox);
        mStatusCheckBox = (CheckBox) notificationSettingsLayout.findViewById(R.id.match_alarm_starting_status_checkbox);

        // If every key is on, all boxes and select-all are ticked together. Otherwise each box
        // copies its own key and select-all stays unticked.
        if (mIsAllSelected) {
            setSelectAllUIChanges(mIsAllSelected);
        } else {
            setSelectedUIChanges();
        }
        // The flags start from the boxes as read back, so a first tap on a ticked box clears it.
        mIsGoalsSelected = mGoalsCheckBox.isChecked();
        mIsLineupSelected = mLineupCheckBox.isChecked();
        mIsSubstitutionsSelected = mSubstitutionsCheckBox.isChecked();
        mIsCardsSelected = mCardsCheckBox.isChecked();
        mIsStatusSelected = mStatusCheckBox.isChecked();

        initNotificationsClickListeners();

    }

    private void setSelectedUIChanges() {
        try {
            // getInt throws if a key is missing or not numeric. The catch then stops here, so
            // boxes after the failing key keep their previous state.
            if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[0]) == 1) {
                mStatusCheckBox.setChecked(true);
            } else {
                mStatusCheckBox.setChecked(false);
            }

            if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[1]) == 1) {
                mCardsCheckBox.setChecked(true);
            } else {
                mCardsCheckBox.setChecked(false);
            }

            if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[2]) == 1) {
                mSubstitutionsCheckBox.setChecked(true);
            } else {
                mSubstitutionsCheckBox.setChecked(false);
            }

            if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[3]) == 1) {
                mLineupCheckBox.setChecked(true);
            } else {
                mLineupCheckBox.setChecked(false);
            }

            if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[4]) == 1) {
                mGoalsCheckBox.setChecked(true);
            } else {
                mGoalsCheckBox.setChecked(false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    public void setSelectAllUIChanges(boolean isSelected) {
        mSelectAllCheckBox.setChecked(isSelected);
        mGoalsCheckBox.setChecked(isSelected);
        mLineupCheckBox.setChecked(isSelected);
        mSubstitutionsCheckBox.setChecked(isSelected);
        mCardsCheckBox.setChecked(isSelected);
        mStatusCheckBox.setChecked(isSelected);
    }

    public void initNotificationsClickListeners() {
        mSelectAllLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The stored flag is flipped first, together with all keys and per-option flags,
                // and then every box, select-all included, is set to match it.
                setAllOptionsSelected(!mIsAllSelected);
                setSelectAllUIChanges(mIsAllSelected);
            }
        });
        mGoalsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mIsGoalsSelected = !mIsGoalsSelected;
                    mGoalsCheckBox.setChecked(mIsGoalsSelected);
                    // Goals is stored under index 4. Example: the keys hold 1,1,1,1,0 and goals is
                    // tapped; index 4 becomes 1, isAllSelected is true, the all flag flips to true
                    // and every box is ticked.
                    mSettingsJSON.put(MatchSettings.MATCH_KEYS[4], (mIsGoalsSelected ? 1 : 0));
                    // If this tap leaves at least one but not all keys on, only select-all is
                    // cleared. If every key is now 0, neither branch runs and select-all keeps its
                    // state.
                    if (isAllSelected()) {
                        mIsAllSelected = !mIsAllSelected ? true : false;
                        setSelectAllUIChanges(mIsAllSelected);
                    } else if (isSomeSelected()) {
                        mIsAllSelected = false;
                        mSelectAllCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        mStartingLineupLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mIsLineupSelected = !mIsLineupSelected;
                    mLineupCheckBox.setChecked(mIsLineupSelected);
                    // Lineup is index 3, and the select-all handling below is the same as in the
                    // goals handler.
                    mSettingsJSON.put(MatchSettings.MATCH_KEYS[3], (mIsLineupSelected ? 1 : 0));
                    if (isAllSelected()) {
                        mIsAllSelected = !mIsAllSelected ? true : false;
                        setSelectAllUIChanges(mIsAllSelected);
                    } else if (isSomeSelected()) {
                        mIsAllSelected = false;
                        mSelectAllCheckBox.setChecked(false);
                    }

                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        mSubstitutionsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mIsSubstitutionsSelected = !mIsSubstitutionsSelected;
                    mSubstitutionsCheckBox.setChecked(mIsSubstitutionsSelected);
                    // Substitutions is index 2; the rest follows the goals handler.
                    mSettingsJSON.put(MatchSettings.MATCH_KEYS[2], (mIsSubstitutionsSelected ? 1 : 0));
                    if (isAllSelected()) {
                        mIsAllSelected = !mIsAllSelected ? true : false;
                        setSelectAllUIChanges(mIsAllSelected);
                    } else if (isSomeSelected()) {
                        mIsAllSelected = false;
                        mSelectAllCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        mCardsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mIsCardsSelected = !mIsCardsSelected;
                    mCardsCheckBox.setChecked(mIsCardsSelected);
                    // Cards is index 1; the rest follows the goals handler.
                    mSettingsJSON.put(MatchSettings.MATCH_KEYS[1], (mIsCardsSelected ? 1 : 0));
                    if (isAllSelected()) {
                        mIsAllSelected = !mIsAllSelected ? true : false;
                        setSelectAllUIChanges(mIsAllSelected);
                    } else if (isSomeSelected()) {
                        mIsAllSelected = false;
                        mSelectAllCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
        mStatusLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    mIsStatusSelected = !mIsStatusSelected;
                    mStatusCheckBox.setChecked(mIsStatusSelected);
                    // Status is index 0; the rest follows the goals handler.
                    mSettingsJSON.put(MatchSettings.MATCH_KEYS[0], (mIsStatusSelected ? 1 : 0));
                    if (isAllSelected()) {
                        mIsAllSelected = !mIsAllSelected ? true : false;
                        setSelectAllUIChanges(mIsAllSelected);
                    } else if (isSomeSelected()) {
                        mIsAllSelected = false;
                        mSelectAllCheckBox.setChecked(false);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        });
    }

    /**
     * Writes every key first and sets the flags after. If a put throws, the flags keep their old
     * values while some keys may already have changed.
     */
    public void setAllOptionsSelected(boolean selected) {
        try {
            for (int i = 0; i < MatchSettings.MATCH_KEYS.length; i++) {
                mSettingsJSON.put(MatchSettings.MATCH_KEYS[i], (selected ? 1 : 0));
            }
            mIsAllSelected = selected;
            mIsGoalsSelected = selected;
            mIsCardsSelected = selected;
            mIsStatusSelected = selected;
            mIsLineupSelected = selected;
            mIsSubstitutionsSelected = selected;
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Only a value of 0 counts as off here, so any other number passes as on. A key that cannot be
     * read is logged, and the method returns true.
     */
    public boolean isAllSelected() {
        try {
            for (int i = 0; i < MatchSettings.MATCH_KEYS.length; i++) {
                if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[i]) == 0) {
                    return false;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return true;
    }

    /**
     * Unlike isAllSelected, only a value of exactly 1 counts as on here, and a read failure gives
     * false.
     */
    final boolean isSomeSelected() {
        try {
            for (int i = 0; i < MatchSettings.MATCH_KEYS.length; i++) {
                if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[i]) == 1) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return false;
    }

    /**
     * The adapter is built only while the fragment is attached to an activity, since it needs that
     * activity as its context.
     */
    private void initNewsVideosList(ListView lv) {
        fillNewsVideosItems();

        if (getSherlockActivity() != null) {
            mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems, mImageFetcher, getSherlockActivity());
            lv.setAdapter(mNewsVideosItemsAdapter);
        }
    }

    private void fillNewsVideosItems() {
        ArrayList nonAdsTempList = new ArrayList();
        String tmpGame = mMatch.getMatchId();
        // Both lists are fetched with the match id as the key and are merged before sorting, news
        // ahead of videos.
        ArrayList tempNewsList = SportsApplication.getFetchManager().getTeamNews(tmpGame, -1, -1);
        ArrayList tempVideoList = SportsApplication.getFetchManager().getTeamVideos(tmpGame, -1, -1);

        nonAdsTempList.addAll(tempNewsList);
        nonAdsTempList.addAll(tempVideoList);


        // newest items first
        Collections.sort(nonAdsTempList, new Comparator<Match>() {
            @Override
            public int compare(Match o1, Match o2) {
                int retval = 0;
                if (o1.getStartDate().before(o2.getStartDate())) {
                    retval = 1;
                } else if (o1.getStartDate().after(o2.getStartDate())) {
                    retval = -1;
                } else {
                    retval = 0;
                }
                return retval;
            }
        });
        // Without a premium purchase, banner ads are fetched and interleaved. If the ad list is
        // null or there is no content, mVideoAndAdsItems is left as it was.
        if (AppSettings.getPremiumPurchased() == 0) {
            ArrayList tempAdsList = SportsApplication.getFetchManager().getAds("", "News", "banner");

            if (tempAdsList != null && nonAdsTempList != null && !nonAdsTempList.isEmpty()) {
                mVideoAndAdsItems = SportsUtils.interleaveAds(nonAdsTempList, tempAdsList);
            }
        } else if (nonAdsTempList != null && !nonAdsTempList.isEmpty()) {
            // Premium users get the same interleave call with an empty ad list, so the items pass
            // through SportsUtils either way.
            mVideoAndAdsItems = SportsUtils.interleaveAds(nonAdsTempList, new ArrayList());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    final void updateNewsVideoItems() {
        // The spinner is shown at once. With no match there is nothing to fetch, so it is stopped
        // straight away instead of waiting for setUpdateFinished.
        mPullToRefreshListView.setRefreshing(true);
        if (mMatch != null) {
            String tmpGame = mMatch.getMatchId();
            SportsApplication.getFetchManager().refreshMatchContent(tmpGame);
        } else {
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * set up new news feed adapter
     */
    @Override
    public void setUpdateFinished() {
        try {
            mVideoAndAdsItems.clear();
            fillNewsVideosItems();
            if (getSherlockActivity() != null) {
                mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems, mImageFetcher, getSherlockActivity());
                mPullToRefreshListView.setAdapter(mNewsVideosItemsAdapter);
            }
            mPullToRefreshListView.onRefreshComplete();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The dismissal is posted to the main activity's UI thread, so this can be called from any
     * thread. A null dialog makes it a no-op.
     */
    public void dismissProgressDialoge() {
        MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });

    }

    /**
     * True as soon as any key is exactly 1. As a side effect it sets mIsAllSelected to the same
     * result.
     */
    public boolean isMatchFollowed(){
        boolean isMatchFollowed = false;
        try {
            for (int i = 0; i < MatchSettings.MATCH_KEYS.length; i++) {
                if (mSettingsJSON.getInt(MatchSettings.MATCH_KEYS[i]) == 1) {
                    mIsAllSelected = true;
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        mIsAllSelected = false;
        return isMatchFollowed;
    }

    /**
     * If any option is on, the settings are saved with "match_automatically_added" set to 0.
     * Otherwise the stored entry for the match is deleted, so a match with every option off leaves
     * no record.
     */
    public void saveChanges() {
        if (isMatchFollowed()) {
            try {
                mSettingsJSON.put("match_automatically_added", 0);
            } catch (Exception e) {
                Logger.logException(e);
            }
            MatchSettings.saveMatchSettings(Integer.parseInt(mMatch.getMatchId()), mSettingsJSON);
        } else {
            MatchSettings.deleteMatchSettings(Integer.parseInt(mMatch.getMatchId()));
        }
    }

    @Override
    public void onPause() {
        // Loading is paused and the cache closed whenever the fragment leaves the foreground.
        // onResume clears only the pause.
        mImageFetcher.setExitTasksEarly(false);
        mImageFetcher.setPauseWork(true);
        mImageFetcher.closeCache();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        // The tracker is given the current activity before the screen view is sent.
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Match Details Home Screen");
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Toggle changes reach storage only here. This also runs for played matches, which saves
        // or deletes the JSON loaded in newInstance unchanged.
        saveChanges();
        dismissProgressDialoge();
        super.onDestroy();
    }
}
