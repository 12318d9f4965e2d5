/*
 * Shows a pull-to-refresh list of news and video items, narrowed by a championship spinner and a
 * team spinner that depends on it. A spinner choice stores a league name or team key in
 * mCurrentChampionshipsId or mCurrentTeamId and calls initDigestList. That rebuilds
 * mVideoAndAdsItems from the fetch manager's cached data, sorted newest first and, for non-premium
 * users, mixed with banner ads. When the cached data is empty or its newest item is over a week
 * old, updateChampionshipDigest asks the fetch manager for fresh data. setUpdateFinished, when
 * called, rebuilds the list without starting another fetch and ends the refresh animation; the
 * no-content view follows whether the rows are empty.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.receivers.FilteredNewsBroadcastReceiver;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.ContentListAdapter;
import unnamed.FilteredNewsSpinnerAdapter;
import unnamed.League;
import unnamed.LocalizedName;
import unnamed.Match;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;

public class FilteredNewsFragment extends MyFragment {

	
	private ListView mItemsListView;

	private ArrayList mAds = new ArrayList();
	/**
	 * Rows shown by the list adapter: sorted items with ads mixed in. The fill methods clear this
	 * list and often replace it with a new one, so the adapter must be re-created after each fill
	 * rather than notified.
	 */
	private ArrayList mVideoAndAdsItems = new ArrayList();
	private ContentListAdapter mNewsVideosItemsAdapter;
	private PullToRefreshListView mPullToRefreshListView;

	private View mNoItems;

	Spinner mTeamsSpinner;
	private Spinner mChampionshipSpinner;


	private List mChampsTitles;
	private MatchScheduleFragment mMatchFragment;
	/**
	 * Created in onCreateView with this fragment and unregistered in onDestroy.
	 */
	private FilteredNewsBroadcastReceiver mFilteredNewsBroadcastReceiver;

	public static FilteredNewsFragment newInstance() {
		return new FilteredNewsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.filtered_news_videos_view,
				container, false);
		mFilteredNewsBroadcastReceiver = new FilteredNewsBroadcastReceiver(this);

		initViews(view);
		
		handleNoContentView();
		return view;
	}

	private void initViews(View v) {
		mNoItems = v.findViewById(R.id.filtered_no_content_available);
		
		
		mTeamsSpinner = (Spinner) v.findViewById(R.id.filtered_teams_spinner);
		
		// Teams depend on a championship, so this spinner stays disabled until a championship
		// other than the leading "All" entry is chosen.
		mTeamsSpinner.setEnabled(false);
		
		mChampionshipSpinner = (Spinner) v
				.findViewById(R.id.filtered_champs_spinner);
		mChampionshipSpinner
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView arg0, View arg1,
							int index, long arg3) {
						// Position 0 is the "All" entry, so position n maps to mAllChamps entry
						// n-1; for example, position 3 selects the third league.
						if (index > 0) {
							mCurrentChampionshipsId = ((League) mAllChamps
									.get(index - 1)).getName();
							// A team chosen earlier belongs to the old championship, so it is
							// dropped before the team list is rebuilt.
							mCurrentTeamId = null;
							mTeamsSpinner.setEnabled(true);

							List champsTitles = new ArrayList();

							// Team titles are built in the same order as mCurrentTeams with "All"
							// in front, so the team listener can use the same index-1 mapping.
							mCurrentTeams = SportsApplication.getFetchManager()
									.getTeamsOfChampionship(((League) mAllChamps.get(index - 1))
											.getName());
							champsTitles.add(getActivity().getString(
									R.string.news_filter_all));
							for (int i = 0; i < mCurrentTeams.size(); i++) {
								champsTitles
										.add(((LocalizedName) mCurrentTeams
												.get(i)).getLocalizedName());
							}

							FilteredNewsSpinnerAdapter spinnerArrayAdapter = new FilteredNewsSpinnerAdapter(
									getActivity(),
									android.R.layout.simple_list_item_1,
									champsTitles);
							mTeamsSpinner.setAdapter(spinnerArrayAdapter);
						} else {
							// Choosing "All" clears both filters, so fillDigestItems falls back to
							// the combined digest.
							mTeamsSpinner.setEnabled(false);
							mCurrentChampionshipsId = null;
							mCurrentTeamId = null;
						}

						// reload the digest for the selected filter
						initDigestList();
					}

					@Override
					public void onNothingSelected(AdapterView adapter) {

					}
				});

		mTeamsSpinner
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView arg0, View arg1,
							int index, long arg3) {
						if (index > 0) {
							// The team filter stores the team key, while the championship filter
							// stores the league name.
							mCurrentTeamId = ((LocalizedName) mCurrentTeams.get(index - 1)).getKey();
						} else {
							mCurrentTeamId = null;
						}

						// reload the digest for the selected filter
						initDigestList();
					}

					@Override
					public void onNothingSelected(AdapterView adapter) {

					}

				});
		updateSpinnersData();

		// The list view must be assigned before initDigestList, because fillDigestItems may start
		// a refresh on it.
		mPullToRefreshListView = (PullToRefreshListView) v
				.findViewById(R.id.filtered_home_list);
		mPullToRefreshListView.setScrollingWhileRefreshingEnabled(true);


		mItemsListView = mPullToRefreshListView.getRefreshableView();

		initDigestList();

		mPullToRefreshListView
				.setOnRefreshListener(new OnRefreshListener2() {
								@Override
								public void onPullDownToRefresh(PullToRefreshBase refreshView) {
							
									// Pull-down starts a fetch for the current filter; pull-up
									// does nothing.
									updateChampionshipDigest();

								}

								@Override
								public void onPullUpToRefresh(
										PullToRefreshBase refreshView) {
								}
						});
		
		// If the cached data produced no rows, the refresh header is shown (scrolled 100 pixels
		// into view) and fresh data is requested at once.
		if((mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0)  ) {
			mPullToRefreshListView.setRefreshing(true);
			mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
			mPullToRefreshListView.scrollTo(0, -100);
			updateChampionshipDigest();
		}
	}

	/**
	 * Fills the championship spinner with "All" plus every league title. The team spinner gets a
	 * lone "All" entry until a championship is chosen.
	 */
	private void updateSpinnersData() {

		mAllChamps = SportsApplication.getFetchManager().getChampionships();
		
		mChampsTitles = new ArrayList();

		mChampsTitles.add(getActivity().getString(R.string.news_filter_all));
		for (int i = 0; i < mAllChamps.size(); i++) {
			mChampsTitles.add(((League) mAllChamps.get(i))
					.getLocalizedName());
		}
		FilteredNewsSpinnerAdapter spinnerArrayAdapter = new FilteredNewsSpinnerAdapter(
				getActivity(), android.R.layout.simple_list_item_1,
				mChampsTitles);
		mChampionshipSpinner.setAdapter(spinnerArrayAdapter);

		List champsTitles = new ArrayList();

		champsTitles.add(getActivity().getString(R.string.news_filter_all));
		FilteredNewsSpinnerAdapter spinnerArrayAdapter2 = new FilteredNewsSpinnerAdapter(
				getActivity(), android.R.layout.simple_list_item_1, champsTitles);
		mTeamsSpinner.setAdapter(spinnerArrayAdapter2);
	}

	
	
	/**
	 * Rebuilds the rows for the current filters and attaches a new adapter. When the fragment has
	 * no activity, the adapter step is skipped and the old adapter stays in place.
	 */
	final void initDigestList() {
		fillDigestItems();
		
		if(getSherlockActivity() != null) {
			mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems,
					MainActivity.getImageFetcherInstance(),
					getSherlockActivity());

			mItemsListView.setAdapter(mNewsVideosItemsAdapter);
		}
	}
	
	
	/**
	 * Picks cached data by filter, with team taking precedence over championship. With neither
	 * filter, the combined digest list is used and videos and news stay empty, so adding them
	 * changes nothing.
	 */
	private void fillDigestItems() {
		mVideoAndAdsItems.clear();
		
		
		ArrayList matches = new ArrayList();
	
		ArrayList ads = new ArrayList();
		ArrayList videos = new ArrayList();
		ArrayList news = new ArrayList();
		
		if(mCurrentChampionshipsId == null && mCurrentTeamId == null) {
			matches = SportsApplication.getFetchManager().getDigestItems();
		}else if(mCurrentTeamId != null) {
			 videos = SportsApplication.getFetchManager().getTeamVideos(mCurrentTeamId, -1, -1);
			 news = SportsApplication.getFetchManager().getTeamNews(mCurrentTeamId, -1, -1);
		}else if(mCurrentChampionshipsId != null) {
			 videos = SportsApplication.getFetchManager().getChampionshipVideos(mCurrentChampionshipsId, -1, -1);
			 news = SportsApplication.getFetchManager().getChampionshipNews(mCurrentChampionshipsId, -1, -1);
		}
		  
		
		 	if(videos != null) {
		 		matches.addAll(videos);
		 	}
		 	if(news != null) {
		 		matches.addAll(news);
		 	}
		 	
		 	// newest first
		 	Collections.sort(matches, new Comparator<Match>() {
			    @Override
			    public int compare(Match lhs, Match rhs) {
			        // Comparing rhs to lhs gives descending order: an item starting on day 5 sorts
			        // before one starting on day 1.
			        return rhs.getStartDate().compareTo(lhs.getStartDate());
			    }
			});
		

		
		// Ads are mixed in only while the premium flag is 0. Premium users get their items through
		// interleaveAds with an empty ad list.
		if (AppSettings.getPremiumPurchased() == 0) {
			ads = SportsApplication.getFetchManager().getAds("", "News", "banner");

			if (ads != null && matches != null) {
				if (!matches.isEmpty()) {
					mVideoAndAdsItems = SportsUtils.interleaveAds(matches, ads);
				}
				// The short-circuit || means isOldDigestItems only runs on a non-empty list. An
				// empty or stale list starts a fetch through updateChampionshipDigest.
				if(matches.isEmpty() || isOldDigestItems(matches)) {
					mPullToRefreshListView.setRefreshing(true);
					mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
					mPullToRefreshListView.scrollTo(0, -100);
					updateChampionshipDigest();
				}
			}
		} else if (matches != null) {
			if (!matches.isEmpty()) {
				mVideoAndAdsItems = SportsUtils.interleaveAds(matches,
						new ArrayList());

			}
			if(matches.isEmpty() || isOldDigestItems(matches)) {
				mPullToRefreshListView.setRefreshing(true);
				mPullToRefreshListView.getRefreshableView().setVisibility(View.VISIBLE);
				mPullToRefreshListView.scrollTo(0, -100);
				updateChampionshipDigest();
			}
		}
	}

	/**
	 * Treats the list as stale when its first item, the newest after sorting, started more than
	 * seven days before now. For example, a newest item 8 days old returns true and one 6 days old
	 * returns false. Needs a non-empty list.
	 */
	private boolean isOldDigestItems(ArrayList matches) {
		Match item = (Match) matches.get(0);
		Date date = item.getStartDate();

		Calendar currDate = Calendar.getInstance();
		currDate.setTime(new Date(System.currentTimeMillis()));
		currDate.add(Calendar.DAY_OF_YEAR, -7);			
		return date.before(currDate.getTime());
	}

	/**
	 * Same selection, sort and ad mixing as fillDigestItems, but it never starts a refresh.
	 * Rebuilding after a fetch therefore cannot trigger another fetch, even when the data is still
	 * empty or old. When no ads are cached, it requests them from the fetch manager.
	 */
	private void fillDigestItemsUpdateFinished() {
		mVideoAndAdsItems.clear();
		
		
		ArrayList matches = new ArrayList();
	
		SportsApplication.getFetchManager().getAds("", "News", "banner");
		ArrayList videos = new ArrayList();
		ArrayList news = new ArrayList();
		
		if(mCurrentChampionshipsId == null && mCurrentTeamId == null) {
			matches = SportsApplication.getFetchManager().getDigestItems();
		}else if(mCurrentTeamId != null) {
			 videos = SportsApplication.getFetchManager().getTeamVideos(mCurrentTeamId, -1, -1);
			 news = SportsApplication.getFetchManager().getTeamNews(mCurrentTeamId, -1, -1);
		}else if(mCurrentChampionshipsId != null) {
			 videos = SportsApplication.getFetchManager().getChampionshipVideos(mCurrentChampionshipsId, -1, -1);
			 news = SportsApplication.getFetchManager().getChampionshipNews(mCurrentChampionshipsId, -1, -1);
		}
		  
		
		 	if(videos != null) {
		 		matches.addAll(videos);
		 	}
		 	if(news != null) {
		 		matches.addAll(news);
		 	}
		 	
		 	// newest first
		 	Collections.sort(matches, new Comparator<Match>() {
			    @Override
			    public int compare(Match lhs, Match rhs) {
			        return rhs.getStartDate().compareTo(lhs.getStartDate());
			    }
			});
		

		 if (AppSettings.getPremiumPurchased() == 0) {
			ArrayList ads = SportsApplication.getFetchManager().getAds("", "News", "banner");
			if (ads == null || ads.isEmpty()) {
				SportsApplication.getFetchManager().requestAds("", "News", "banner");
			}
			if (ads != null && matches != null && !matches.isEmpty()) {
				mVideoAndAdsItems = SportsUtils.interleaveAds(matches, ads);
			}
		} else {
			// In the premium case, rows are built even when matches is empty.
			mVideoAndAdsItems = SportsUtils.interleaveAds(matches,
					new ArrayList());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	ArrayList mAllChamps;
	ArrayList mCurrentTeams;
	/**
	 * Filter state shared by the spinner listeners, both fill methods and
	 * updateChampionshipDigest; a null id means no filter at that level.
	 */
	String mCurrentChampionshipsId;
	String mCurrentTeamId;
	ProgressDialog mProgressDialog;

	/**
	 * Requests data for the narrowest active filter: team first, then championship, otherwise the
	 * general news and videos. It only shows the refreshing state and issues the request; it does
	 * not rebuild the list.
	 */
	final void updateChampionshipDigest() {
			
			mPullToRefreshListView.setRefreshing(true);
			if (mCurrentTeamId != null) {
				SportsApplication.getFetchManager().fetchTeamDigest(mCurrentTeamId);
				
			} else if (mCurrentChampionshipsId != null) {
				SportsApplication.getFetchManager()
						.fetchChampionshipDigest(mCurrentChampionshipsId);
				
			} else {
				SportsApplication.getFetchManager().refreshNewsVideos();
		
			}
			
	}

	@Override
	public void setUpdateFinished() {
		// Any exception is discarded. onRefreshComplete and handleNoContentView still run in
		// the finally block.
		try{
			mVideoAndAdsItems.clear();
			fillDigestItemsUpdateFinished();
			
			if(getSherlockActivity() != null) {
				mNewsVideosItemsAdapter = new ContentListAdapter(mVideoAndAdsItems,
						MainActivity.getImageFetcherInstance(),
						getSherlockActivity());
	
				mPullToRefreshListView.setAdapter(mNewsVideosItemsAdapter);
			}
		}catch(Exception e) {
		} finally {
			mPullToRefreshListView.onRefreshComplete();
			handleNoContentView();
		}
		}

	/**
	 * Forwards completion to the schedule fragment, but only when mMatchFragment has been set.
	 */
	public void setMatchesUpdateFinished() {
		if (mMatchFragment != null) {
			mMatchFragment.setUpdateFinished();
		}
	}
	
	
	/**
	 * Posts to the UI thread through the main activity, so it can be called from any thread; it
	 * does nothing when there is no dialog.
	 */
	public void dismissProgressDialoge() {
		MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(mProgressDialog != null) {
					mProgressDialog.dismiss();
				}
			}
		});
		
	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("News Screen");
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
		// The receiver is created in onCreateView, so this relies on the view having been created.
		mFilteredNewsBroadcastReceiver.unregister();
		dismissProgressDialoge();
		super.onDestroy();
	}
	
	
	/**
	 * Shows the placeholder when the rows are null or empty and hides it otherwise; it runs after
	 * view creation and after each finished update.
	 */
	private void handleNoContentView() {

		if (mVideoAndAdsItems == null || mVideoAndAdsItems.size() == 0) {
			mNoItems.setVisibility(View.VISIBLE);
		} else {
			mNoItems.setVisibility(View.GONE);
		}
	}
}
