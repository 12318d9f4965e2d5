/*
 * Builds a team's home screen from three parts: a horizontal header row of cached videos, a
 * pull-to-refresh list of news and videos, and a child match-schedule fragment. The list is sorted
 * newest first, and banner ads are mixed in for users who have not bought premium. onCreateView
 * reads the current filter from the main activity, builds the header and list from stored data,
 * and starts a digest fetch when the list is empty. A pull-down fetches the digest again and
 * replaces the schedule fragment. setUpdateFinished rebuilds the list from the fetch manager's
 * stored data and toggles the no-content view.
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

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.ContentListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.Match;
import unnamed.SportsUtils;
import unnamed.TeamVideoListAdapter;

public class HomeTeamFragment extends MyFragment {

	/**
	 * Rows of the main list, which are news and video items with ad items placed among them by
	 * SportsUtils.interleaveAds; setUpdateFinished clears it before each rebuild.
	 */
	private ArrayList mVideoAndAdsItems = new ArrayList();
	private ArrayList mAds = new ArrayList();
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mItemsListView;
	private ContentListAdapter mNewsVideosItemsAdapter;
	
	private ChampionDigestReceiver mChampionDigestReceiver;

	public static int DEFAULT_INIT_SCROLL_POSITION = 0;
	/**
	 * Static, so every instance of this fragment shares it; addVideosView selects this position in
	 * the cached-videos row, and nothing in this class changes it from 0.
	 */
	private static int listScrollPosition = DEFAULT_INIT_SCROLL_POSITION;
	// cached items list 
	private HListView cachedListView;
	private TeamVideoListAdapter cachedItemsAdapter;
	private ArrayList cachedItems;
	/**
	 * Filter taken from the main activity when the view is created; when it is null the cached row
	 * shows all cached videos.
	 */
	private String mFilterId;
	
	private MatchScheduleFragment mMatchFragment;
	
	private View mNoItems;

	ProgressDialog mProgressDialog;

	public static HomeTeamFragment newInstance() {
		HomeTeamFragment homeFragment = new HomeTeamFragment();
		return homeFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.home_news_videos_view, container,
				false);
		mChampionDigestReceiver = new ChampionDigestReceiver(this);
		mFilterId = MainActivity.getMainActivityInstance().getCurrentFilter();
		initializeUIComponents(view);
		loadFragments();
		// Must run after initializeUIComponents, which assigns mNoItems and fills
		// mVideoAndAdsItems from stored data.
		handleNoContentView();
		return view;
	}

	/***
	 * Initialize the UI components and show loading screen if no content is
	 * available
	 * 
	 * @param view
	 */
	private void initializeUIComponents(View view) {
		mNoItems = view.findViewById(R.id.no_content_available_layout);
		mPullToRefreshListView = (PullToRefreshListView) view
				.findViewById(R.id.home_list);
		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);
		mItemsListView = mPullToRefreshListView.getRefreshableView();

		// add headerView here containing the list of cached videos
		addVideosView();

		// initialize list with updated items
		initDigestList();

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {
						updateChampionshipDigest();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase refreshView) {
					}

				});

		// An empty list after initDigestList means nothing is stored, so the view shows refreshing
		// and fetches. Otherwise it shows refreshing only while the fetch manager reports a digest
		// update in progress for this mode and filter.
		if (mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0) {
			mPullToRefreshListView.setRefreshing(true);
			mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
			// Shifts the list content 100 pixels down from the top while the refresh runs.
			mPullToRefreshListView.scrollTo(0, -100);
			updateChampionshipDigest();
		} else {
			if (SportsApplication
					.getFetchManager()
					.isDigestUpdating(MainActivity.getMainActivityInstance()
							.isSingleTeamMood(), mFilterId)) {
				mPullToRefreshListView.setRefreshing(true);
				mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
				mPullToRefreshListView.scrollTo(0, -100);
			} else {
				mPullToRefreshListView.onRefreshComplete();
			}
		}

	}

	private void addVideosView() {
		ViewGroup cached = (ViewGroup) getActivity()
				.getLayoutInflater()
				.inflate(
						com.cyvobex.inkora.phone.R.layout.home_cached_videos_view,
						null);
		cachedListView = (HListView) cached
				.findViewById(com.cyvobex.inkora.phone.R.id.home_cached_list);
		// The header is added to the inner ListView, so the cached row scrolls together with the
		// digest rows.
		initCachedListView(cachedListView);
		cachedListView.setSelection(listScrollPosition);
		mPullToRefreshListView.getRefreshableView()
				.addHeaderView(cached);
	}

	private void initCachedListView(HListView cachedListView) {
		if (mFilterId != null) {
			cachedItems = SportsApplication.getFetchManager()
					.getCachedVideos(mFilterId);

		} else {
			cachedItems = SportsApplication.getFetchManager()
					.getAllCachedVideos();
		}

		// handleNoContent returns true only when cached items exist; the adapter is also skipped
		// when the fragment has no activity.
		if (handleNoContent() && getActivity() != null) {
			cachedItemsAdapter = new TeamVideoListAdapter(getActivity(), this,
					cachedItems, MainActivity.getImageFetcherInstance());
			cachedListView.setAdapter(cachedItemsAdapter);
		}
	}

	/**
	 * Returns true when cachedItems holds at least one item; for null or empty items it hides the
	 * cached row and returns false.
	 */
	private boolean handleNoContent() {

		boolean noItems = true;
		if (cachedItems == null || cachedItems.isEmpty()) {

			cachedListView.setVisibility(View.GONE);
			noItems = false;
		}
		return noItems;
	}

	public void hideYourSelf() {
		cachedListView.setVisibility(View.GONE);

	}


	/**
	 * Copies the stored matches for the filter into a new list and places a new
	 * MatchScheduleFragment in home_matches_fragment; reloadFragments repeats this on each
	 * refresh.
	 */
	private void loadFragments() {
		ArrayList matches = new ArrayList();
		matches.addAll(SportsApplication.getFetchManager()
				.getMatches(mFilterId));

		mMatchFragment = MatchScheduleFragment.newInstance(matches, mFilterId, true);

		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_matches_fragment, mMatchFragment).commit();
	}
	
	private void reloadFragments() {
		ArrayList matches = new ArrayList();
		matches.addAll(SportsApplication.getFetchManager()
				.getMatches(mFilterId));

		mMatchFragment = MatchScheduleFragment.newInstance(matches, mFilterId, true);

		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.home_matches_fragment, mMatchFragment).commit();
	}
	
	private void initDigestList() {
		fillDigestItems();

		// When no activity is attached, the list gets no adapter until setUpdateFinished.
		if (getSherlockActivity() != null) {
			mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems,
					MainActivity.getImageFetcherInstance(),
					getSherlockActivity());
			mItemsListView.setAdapter(mNewsVideosItemsAdapter);
		}

	}

	/**
	 * Merges the stored news and videos for the filter, sorts them, and then builds
	 * mVideoAndAdsItems.
	 */
	private void fillDigestItems() {
		ArrayList<Match> mItems = new ArrayList<Match>();
		ArrayList<Match> upcoming = new ArrayList<Match>();
		ArrayList<Match> old = new ArrayList<Match>();

		upcoming = SportsApplication
				.getFetchManager()
				.getTeamNews(mFilterId, -1, -1);
		old = SportsApplication.getFetchManager()
				.getTeamVideos(mFilterId, -1, -1);

		if (upcoming != null) {
			mItems.addAll(upcoming);
		}

		if (old != null) {
			mItems.addAll(old);
		}

		/* Sort list items to show the newest first */
		Collections.sort(mItems, new Comparator<Match>() {

			@Override
			public int compare(Match lhs, Match rhs) {
				// Descending by start date: an item starting at time 200 sorts ahead of one at
				// 100, because comparing the 100 item with the 200 item returns 1.
				if (lhs.getStartDate().before(rhs.getStartDate())) {
					return 1;
				} else if (lhs.getStartDate().after(rhs.getStartDate())) {
					return -1;
				}
				return 0;
			}
		});

		// For a non-premium user, ads are interleaved only when both ads and items exist;
		// otherwise mVideoAndAdsItems keeps its earlier contents, which is an empty list after the
		// clear in setUpdateFinished.
		if (AppSettings.getPremiumPurchased() == 0) {
			mAds = SportsApplication.getFetchManager().getAds("",
					"News", "banner");
			if ((mAds != null) && (mItems != null) && (!mItems.isEmpty())) {
				// Re-arrange the items array, inserting ads
				mVideoAndAdsItems = SportsUtils.interleaveAds(mItems, mAds);
			}
		} else {
			// premium user, don't need to show ads
			mVideoAndAdsItems = SportsUtils.interleaveAds(mItems,
					new ArrayList());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * The fetch runs through the fetch manager, and the schedule fragment is replaced at once with
	 * the stored matches; the digest rows are rebuilt later in setUpdateFinished.
	 */
	final void updateChampionshipDigest() {
		mPullToRefreshListView.setRefreshing(true);
		SportsApplication.getFetchManager().fetchChampionshipDigest(mFilterId);
		reloadFragments();
	}
	
	@Override
	public void setUpdateFinished() {
		try {
			// The list is cleared first because fillDigestItems can leave it untouched. On any
			// exception the error is logged, the refresh indicator still ends, and the no-content
			// view is updated.
			mVideoAndAdsItems.clear();

			fillDigestItems();
			mPullToRefreshListView.onRefreshComplete();

			if (getSherlockActivity() != null) {
				mNewsVideosItemsAdapter = new ContentListAdapter(
						mVideoAndAdsItems,
						MainActivity.getImageFetcherInstance(),
						getSherlockActivity());
				mPullToRefreshListView.setAdapter(mNewsVideosItemsAdapter);
			}
			handleNoContentView();
		} catch (Exception e) {
			Log.e("HomeTeamFragment", "Digest list update failed", e);
			if (mPullToRefreshListView != null) {
				mPullToRefreshListView.onRefreshComplete();
			}
			if (mNoItems != null) {
				handleNoContentView();
			}
		}
	}


	public void setMatchesUpdateFinished() {
		// Forwards the end of a matches update to the current schedule fragment, if one has been
		// created.
		if (mMatchFragment != null) {
			mMatchFragment.setUpdateFinished();
		}
	}
	
	
	
	public void dismissProgressDialoge() {
		// Dismissal is posted to the UI thread, so this may be called from any thread.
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
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Team Home Screen");
		super.onStart();
	}

	@Override
	public void onDestroy() {
		mChampionDigestReceiver.unregister();
		dismissProgressDialoge();
		super.onDestroy();
	}
	
	private void handleNoContentView() {
		if (mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0) {
			mNoItems.setVisibility(View.VISIBLE);

		} else {
			mNoItems.setVisibility(View.GONE);
		}
	}


}
