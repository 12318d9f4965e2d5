/*
 * Builds the home screen: a pull-to-refresh list of digest items mixed with ads, a horizontal
 * strip of cached videos added as that list's header, and a child match-schedule fragment placed
 * in its own container. onCreateView creates the broadcast receiver, builds the views, adds the
 * child fragment and sets the empty-state view, in that order. The shared list mVideoAndAdsItems
 * is filled from the fetch manager, and both the adapter and the empty-state check read it.
 * Pulling down asks the fetch manager for new digest items and swaps in a fresh schedule fragment.
 * setUpdateFinished rebuilds the list and adapter and closes the refresh indicator.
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
import com.cyvobex.infootball.phone.receivers.NewsVideosDigestBroadcastReceiver;
import com.cyvobex.inkora.phone.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppConstants;
import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.ContentListAdapter;
import unnamed.Match;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;
import unnamed.VideoListAdapter;

public class HomeFragment extends MyFragment {
	private HomeMatchScheduleFragment mMatchFragment;
	ArrayList mAds = new ArrayList();
	ArrayList mVideoAndAdsItems = new ArrayList();
	private NewsVideosDigestBroadcastReceiver mNewsVideosDigestBroadcastReceiver;
	ListView mItemsListView;
	ContentListAdapter mNewsVideosItemsAdapter;
	String filterId;
	ProgressDialog mProgressDialog;
	public static int DEFAULT_INIT_SCROLL_POSITION = 0;
	/**
	 * Static, so every HomeFragment instance shares it; addVideosView uses it as the selection for
	 * the horizontal cached-videos list.
	 */
	private static int listScrollPosition = DEFAULT_INIT_SCROLL_POSITION;

	private ArrayList cachedItems;
	private VideoListAdapter cachedItemsAdapter;
	PullToRefreshListView mPullToRefreshListView;
	private HListView cachedListView;
	private String mFilterId;

	View noItems;

	public HomeFragment() {
	}

	public static HomeFragment newInstance() {
		HomeFragment fragment = new HomeFragment();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.home_news_videos_view, container,
				false);

		// Created here and unregistered in onDestroy, so the receiver's lifetime follows this
		// fragment's view creation.
		mNewsVideosDigestBroadcastReceiver = new NewsVideosDigestBroadcastReceiver(
				this);
		initializeUIComponents(v);

		loadFragments();

		displayLastUpdate();

		handleNoContentView();

		return v;
	}

	/**
	 * The header is added in addVideosView before initVideosList sets the adapter, because older
	 * Android ListView versions require header views to be added before setAdapter.
	 */
	private void initializeUIComponents(View v) {

		noItems = v.findViewById(R.id.no_content_available_layout);
		mPullToRefreshListView = ((PullToRefreshListView) v
				.findViewById(R.id.home_list));
		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

		mItemsListView = mPullToRefreshListView.getRefreshableView();

		addVideosView();

		initVideosList(mItemsListView);

		// Set a listener to be invoked when the list should be refreshed.
		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2() {
					@Override
					public void onPullDownToRefresh(PullToRefreshBase refreshView) {

						updateNewsVideoItems();
						// A pull-down refreshes both parts of the screen: the digest list through
						// the fetch manager, and the schedule through a new child fragment that
						// requests its own data.
						reloadFragments();
					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {

					}

				});

		// If the list is still empty after initVideosList, the refresh indicator is shown and a
		// fetch is started. If the fetch manager reports a digest update already running for the
		// current mode and filterId, only the indicator is shown. Otherwise any indicator is
		// closed.
		if (mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0) {
			mPullToRefreshListView.setRefreshing(true);
			mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
			// A negative y offset shifts the list content down by 100 pixels so the refresh header
			// is visible while loading.
			mPullToRefreshListView.scrollTo(0, -100);
			updateNewsVideoItems();

		} else if (SportsApplication.getFetchManager().isDigestUpdating(
				MainActivity.getMainActivityInstance().isSingleTeamMood(),
				filterId)) {

			mPullToRefreshListView.setRefreshing(true);
			mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
			mPullToRefreshListView.scrollTo(0, -100);

		} else {
			mPullToRefreshListView.onRefreshComplete();
		}

	}

	/**
	 * Inflates the cached-videos layout without a parent, because addHeaderView attaches it to the
	 * refreshable list.
	 */
	private void addVideosView() {
		ViewGroup v = (ViewGroup) getActivity().getLayoutInflater().inflate(
				R.layout.home_cached_videos_view, null);
		cachedListView = (HListView) v.findViewById(R.id.home_cached_list);
		initCachedListView(cachedListView);

		cachedListView.setSelection(listScrollPosition);

		mPullToRefreshListView.getRefreshableView()
				.addHeaderView(v);

	}

	/**
	 * Initializes the cached items horizontal ListView
	 * 
	 * @param mVideoListView
	 */
	private void initCachedListView(HListView mVideoListView) {

		// When mFilterId is set, only cached videos for that filter are loaded; otherwise all
		// cached videos are.
		if (mFilterId != null) {
			cachedItems = SportsApplication.getFetchManager().getCachedVideos(
					mFilterId);
		} else {
			cachedItems = SportsApplication.getFetchManager().getAllCachedVideos();
		}
		// handleNoContent hides the horizontal list and returns false when there are no cached
		// items, so no adapter is set then. An adapter is also skipped when the fragment has no
		// activity.
		if (handleNoContent()) {
			if (getActivity() != null) {
				cachedItemsAdapter = new VideoListAdapter(getActivity(), this,
						cachedItems, MainActivity.getImageFetcherInstance());
				mVideoListView.setAdapter(cachedItemsAdapter);
			}

		}
	}

	private boolean handleNoContent() {
		if ((cachedItems != null) && !cachedItems.isEmpty()) {

			return true;
		} else {
			cachedListView.setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * Looks up the last update time for the videos tab under the current filter's team update key.
	 * When no date is recorded, the text stays empty.
	 */
	private void displayLastUpdate() {
		String updateKey = null;
		if (MainActivity.getMainActivityInstance().isSingleTeamMood()) {
			updateKey = SportsApplication.getFetchManager().getTeamUpdateKey(
					MainActivity.getMainActivityInstance().getCurrentFilter());
		} else {
			updateKey = SportsApplication.getFetchManager().getTeamUpdateKey(
					MainActivity.getMainActivityInstance().getCurrentFilter());
		}

		Date lastUpdate = null;
		String lastupdate = "";

		lastUpdate = SportsApplication.getFetchManager().getLastUpdate(
				AppConstants.VIDEOS_TAB, updateKey);
		if (lastUpdate != null) {
			lastupdate = AppUtils.getDefaultValue()
					+ AppUtils.formatDate(lastUpdate);
		}

	}

	/**
	 * Uses add, so this runs once per view creation; reloadFragments uses replace so the container
	 * never holds two schedule fragments.
	 */
	private void loadFragments() {

		// matches time line fragment
		mMatchFragment = HomeMatchScheduleFragment.newInstance();
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.home_matches_fragment, mMatchFragment).commit();

	}

	final void reloadFragments() {

		mMatchFragment = HomeMatchScheduleFragment.newInstance();
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_matches_fragment, mMatchFragment).commit();
	}

	/**
	 * The adapter is given mVideoAndAdsItems itself, and it is only created when a Sherlock
	 * activity is attached.
	 */
	private void initVideosList(ListView mItemsListView) {
		fillNewsVideosItems();
		if (getSherlockActivity() != null) {
			mNewsVideosItemsAdapter = new ContentListAdapter(
					mVideoAndAdsItems,
					MainActivity.getImageFetcherInstance(),
					getSherlockActivity());
			mItemsListView.setAdapter(mNewsVideosItemsAdapter);
		}

	}

	/**
	 * This method is used to fill the items variable with the news and videos,
	 * and the ads only if premium has not been purchased
	 */
	private void fillNewsVideosItems() {

		new ArrayList();
		ArrayList mVideoItems = SportsApplication.getFetchManager()
				.getDigestItems();
		// Sorts newest first. For a match starting later than another, compare(later, earlier)
		// returns -1, so the later one comes first. Every digest item must be a Match with a
		// non-null start date.
		Collections.sort(mVideoItems, new Comparator<Match>() {
			public int compare(Match first, Match second) {

				if (first.getStartDate().before(second.getStartDate())) {
					return 1;
				} else if (first.getStartDate().after(second.getStartDate())) {
					return -1;
				} else {
					return 0;
				}
			}
		});

		// insert ads
		if (AppSettings.getPremiumPurchased() == 0)
		// not premium
		{

			mAds = SportsApplication.getFetchManager().getAds("", "News",
					"banner");

			if (mAds == null || mAds.isEmpty()) {
				SportsApplication.getFetchManager().requestAds("", "News",
						"banner");
			}

			if ((mAds != null) && (mVideoItems != null) && (!mVideoItems.isEmpty())) {

				mVideoAndAdsItems = SportsUtils.interleaveAds(mVideoItems, mAds);

			}
		} else {
			// Premium users get the same interleave call with an empty ad list, so the digest
			// items pass through SportsUtils without ads.
			mVideoAndAdsItems = SportsUtils.interleaveAds(mVideoItems,
					new ArrayList());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Only starts the fetch and shows the indicator; nothing here waits for a result.
	 * setUpdateFinished is what rebuilds the list and closes the indicator.
	 */
	final void updateNewsVideoItems() {
		mPullToRefreshListView.setRefreshing(true);

		SportsApplication.getFetchManager().refreshNewsVideos();

	}

	@Override
	public void setUpdateFinished() {
		try {
			// Clearing first means the list ends up empty when the non-premium branch finds no
			// ads. Without the clear, stale items would stay.
			mVideoAndAdsItems.clear();
			fillNewsVideosItems();
			if (getSherlockActivity() != null) {
				mNewsVideosItemsAdapter = new ContentListAdapter(
						mVideoAndAdsItems,
						MainActivity.getImageFetcherInstance(),
						getSherlockActivity());
				mPullToRefreshListView.setAdapter(mNewsVideosItemsAdapter);
			}
			mPullToRefreshListView.onRefreshComplete();

			displayLastUpdate();

			handleNoContentView();

		} catch (Exception e) {
			Log.e("HomeFragment", "setUpdateFinished failed", e);
			mPullToRefreshListView.onRefreshComplete();
		}
	}

	public void setMatchesUpdateFinished() {
		// Null-checked because the child fragment may not have been created yet.
		if (mMatchFragment != null) {
			mMatchFragment.setUpdateFinished();
		}
	}

	public void dismissProgressDialoge() {
		// Posted to the main activity's UI thread, so this can be called from any thread.
		MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
				}

			}
		});
	}

	@Override
	public void onStart() {
		// Sets the tracker context and reports the "Home Screen" view before the superclass start
		// runs.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Home Screen");
		super.onStart();
	}

	@Override
	public void onDestroy() {
		mNewsVideosDigestBroadcastReceiver.unregister();
		dismissProgressDialoge();
		super.onDestroy();
	}

	private void handleNoContentView() {

		// Shows the no-content layout whenever the combined list is null or empty.
		if ((mVideoAndAdsItems == null) || (mVideoAndAdsItems.size() == 0))

		{
			noItems.setVisibility(View.VISIBLE);
		} else {
			noItems.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides only the horizontal cached-videos header; the digest list and the schedule fragment
	 * stay visible.
	 */
	public void hideYourSelf() {
		cachedListView.setVisibility(View.GONE);
	}

}
