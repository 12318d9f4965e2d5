/*
 * Builds the championship home screen for the filter chosen in the main activity. A
 * pull-to-refresh list shows news and videos sorted newest first, with banner ads woven in for
 * non-premium users. Above the list sits a horizontal header row of cached videos, and a separate
 * container holds a MatchScheduleFragment with today's matches. All data is read from the
 * application's fetch manager. A pull-down calls fetchChampionshipDigest and rebuilds the
 * schedule. setUpdateFinished rereads the digest, and setMatchesUpdateFinished forwards to the
 * schedule fragment. The ChampionDigestReceiver is created with this fragment in onCreateView and
 * unregistered in onDestroy.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.receivers.ChampionDigestReceiver;
import com.cyvobex.inkora.phone.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import unnamed.AppSettings;
import unnamed.Match;
import unnamed.ContentListAdapter;
import unnamed.HomeVideoAdapter;
import unnamed.SportsUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

public class HomeChampionshipFragment extends MyFragment {

    public static int DEFAULT_INIT_SCROLL_POSITION = 0;
    /**
     * Static, so every instance shares it; addVideosView applies it as the selection of the cached
     * video row.
     */
    private static int listScrollPosition = DEFAULT_INIT_SCROLL_POSITION;
    /**
     * Digest items with ads interleaved. fillDigestItems can replace it with a new list, which is
     * why adapters are rebuilt after a fill.
     */
    ArrayList mVideoAndAdsItems = new ArrayList();

    String mFilterId;

    /**
     * The list that contain the Videos, News and banners.
     */
    PullToRefreshListView mPullToRefreshListView;

    ListView mItemsListView;

    ContentListAdapter mNewsVideosItemsAdapter;

    private ChampionDigestReceiver mChampionDigestReceiver;

    View mNoItems;

    private MatchScheduleFragment mMatchFragment;

    ProgressDialog mProgressDialog;

    private HListView cachedListView;

    private HomeVideoAdapter cachedItemsAdapter;

    private ArrayList cachedItems;

    public static HomeChampionshipFragment newInstance() {
        return new HomeChampionshipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_news_videos_view, container, false);

        mChampionDigestReceiver = new ChampionDigestReceiver(this);

        // The filter is read once per view creation. A null filter makes the cached row show
        // videos from all filters.
        mFilterId = MainActivity.getMainActivityInstance().getCurrentFilter();

        initializeUIComponents(view);
        loadFragments();
        handleNoContentView();

        return view;

    }

    private void initializeUIComponents(final View view) {
        mNoItems = view.findViewById(R.id.no_content_available_layout);
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.home_list);
        mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
        mItemsListView = mPullToRefreshListView.getRefreshableView();
        // The cached-video header is added before the list gets its adapter, which ListView
        // requires on older platform versions.
        addVideosView();
        initDigestList();
        mPullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                updateChampionshipDigest();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

            }
        });

        // With no digest items a fetch starts now. Otherwise the spinner shows only while the
        // fetch manager reports a digest update in progress for the current mode and filter.
        if (mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0) {
            mPullToRefreshListView.setRefreshing(true);
            mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
            mPullToRefreshListView.scrollTo(0, -100);
            updateChampionshipDigest();
        } else {
            if (SportsApplication.getFetchManager().isDigestUpdating(MainActivity.getMainActivityInstance().isSingleTeamMood(),
                    mFilterId)) {
                mPullToRefreshListView.setRefreshing(true);
                mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
                mPullToRefreshListView.scrollTo(0, -100);
            } else {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    }

    private void addVideosView() {

        ViewGroup linearLayout = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.home_cached_videos_view, null);


        cachedListView = (HListView) linearLayout.findViewById(R.id.home_cached_list);

        // cachedListView must be assigned before this call, because handleNoContent hides it when
        // there are no videos.
        initCachedListView(cachedListView);
        cachedListView.setSelection(listScrollPosition);

        mPullToRefreshListView.getRefreshableView().addHeaderView(linearLayout);
    }

    private void initCachedListView(HListView listView) {

        if (mFilterId != null) {
            cachedItems = SportsApplication.getFetchManager().getCachedVideos(mFilterId);
        } else {
            cachedItems = SportsApplication.getFetchManager().getAllCachedVideos();
        }
        // The adapter is attached only when cached videos exist and the fragment is attached to an
        // activity; otherwise the row stays hidden.
        if (handleNoContent() && getActivity() != null) {
            cachedItemsAdapter = new HomeVideoAdapter(getActivity(), this, cachedItems, MainActivity.getImageFetcherInstance());
            listView.setAdapter(cachedItemsAdapter);
        }
    }

    /**
     * Returns true when cached videos exist. Otherwise it hides the cached row as a side effect
     * and returns false.
     */
    private boolean handleNoContent() {
        boolean vidCheck = true;
        if (cachedItems != null && !cachedItems.isEmpty()) {
            vidCheck = true;
        } else {
            cachedListView.setVisibility(View.GONE);
            vidCheck = false;
        }
        return vidCheck;
    }

    public void hideYourSelf() {
        cachedListView.setVisibility(View.GONE);
    }

    /**
     * Builds a schedule of the current filter's matches for today and puts it in
     * home_matches_fragment, replacing any schedule already there.
     */
    private void loadFragments() {
        ArrayList matches = new ArrayList();
        // The matches are copied into a new list before being handed to the schedule fragment.
        matches.addAll(SportsApplication.getFetchManager().getMatches(mFilterId, new Date()));

        mMatchFragment = MatchScheduleFragment.newInstance(matches, mFilterId, false);
        // replace removes any schedule fragment already in the container, so repeated calls leave
        // only one.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.home_matches_fragment, mMatchFragment).commit();
    }

    private void reloadFragments() {
        ArrayList matches = new ArrayList();
        matches.addAll(SportsApplication.getFetchManager().getMatches(mFilterId, new Date()));

        mMatchFragment = MatchScheduleFragment.newInstance(matches, mFilterId, false);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.home_matches_fragment, mMatchFragment).commit();
    }

    private void initDigestList() {
        fillDigestItems();
        // The adapter is created only when a Sherlock activity is attached.
        if (getSherlockActivity() != null) {
            mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems, MainActivity.getImageFetcherInstance(),
                    getSherlockActivity());
        }
        mItemsListView.setAdapter(mNewsVideosItemsAdapter);

    }

    private void fillDigestItems() {
        ArrayList<Match> videoItems = new ArrayList<Match>();
        ArrayList<Match> newsItems = new ArrayList<Match>();
        ArrayList<Match> adsItems;
        ArrayList<Match> news = new ArrayList<Match>();

        news = SportsApplication.getFetchManager().getChampionshipNews(mFilterId, -1, -1);
        videoItems = SportsApplication.getFetchManager().getChampionshipVideos(mFilterId, -1, -1);

        if (news != null) {
            newsItems.addAll(news);
        }
        if (videoItems != null) {
            newsItems.addAll(videoItems);
        }

        // Sorts newest first: compare returns 1 when o1 starts before o2. For start dates d1
        // earlier than d2, compare(d1, d2) is 1, so d2 comes first.
        Collections.sort(newsItems, new Comparator<Match>() {
            @Override
            public int compare(Match o1, Match o2) {
                return (o1.getStartDate().before(o2.getStartDate()) ? 1 : (o1.getStartDate().after(o2.getStartDate()) ? -1
                        : 0));
            }
        });

        // A premium value of 0 fetches News banner ads to interleave. Any other value interleaves
        // with an empty ad list, which keeps the same item handling.
        if (AppSettings.getPremiumPurchased() == 0) {
            adsItems = SportsApplication.getFetchManager().getAds("", "News", "banner");
            // mVideoAndAdsItems is replaced only when there are news or video items and, for
            // non-premium users, ads. Otherwise it keeps its current contents, which
            // setUpdateFinished has already cleared.
            if (adsItems != null && newsItems != null && !newsItems.isEmpty()) {
                mVideoAndAdsItems = SportsUtils.interleaveAds(newsItems, adsItems);
            }
        } else {
            if (newsItems != null && !newsItems.isEmpty()) {
                adsItems = new ArrayList();
                mVideoAndAdsItems = SportsUtils.interleaveAds(newsItems, adsItems);
            }

        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    final void updateChampionshipDigest() {
        // The schedule is rebuilt right away from the cached matches, not after the fetch
        // completes.
        mPullToRefreshListView.setRefreshing(true);
        SportsApplication.getFetchManager().fetchChampionshipDigest(mFilterId);
        reloadFragments();
    }


    @Override
    public void setUpdateFinished() {
        try {

            // Clearing first means an empty fill result leaves the list empty instead of showing
            // stale items.
            mVideoAndAdsItems.clear();
            fillDigestItems();
            if (getSherlockActivity() != null) {
                mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems, MainActivity.getImageFetcherInstance(),
                        getSherlockActivity());
                // A new adapter is needed because fillDigestItems may have swapped
                // mVideoAndAdsItems for a different list.
                mPullToRefreshListView.setAdapter(mNewsVideosItemsAdapter);
            }
            mPullToRefreshListView.onRefreshComplete();
            handleNoContentView();
        } catch (Exception e) {
            // Even on failure the spinner stops and the empty view updates, so the list never
            // stays stuck in the refreshing state.
            Log.e("HomeChampionshipFragment", "Digest list update failed", e);
            mPullToRefreshListView.onRefreshComplete();
            handleNoContentView();
        }
    }


    public void setMatchesUpdateFinished() {
        if (mMatchFragment != null) {
            mMatchFragment.setUpdateFinished();
        }
    }

    /**
     * Posts the dismissal to the UI thread, so callers on any thread may use it. It does nothing
     * when no dialog exists.
     */
    public void dismissProgressDialoge() {
        // Updating UI should originate from the main thread
        MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {
            public void run() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onStart() {
        EasyTracker.getInstance().setContext((Context) getActivity());
        SportsApplication.dataStore.sendView("Championship Home Screen");
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {

        // The receiver is unregistered and the dialog dismissed before super.onDestroy.
        mChampionDigestReceiver.unregister();
        dismissProgressDialoge();
        super.onDestroy();
    }

    /**
     * Checks only the digest list; cached videos and matches do not affect the no-content layout.
     */
    private void handleNoContentView() {
        if (mVideoAndAdsItems != null) {
            if (mVideoAndAdsItems.size() == 0) {
                mNoItems.setVisibility(View.VISIBLE);

            } else {
                mNoItems.setVisibility(View.GONE);
            }
        } else {
            mNoItems.setVisibility(View.VISIBLE);
        }
    }

}
