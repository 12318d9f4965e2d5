/*
 * Shows league standings in a pull-to-refresh list, either for the user's teams or for the league
 * named by the main activity's current filter. Opening the view and each pull ask the fetch
 * manager for an update. The list is rebuilt only in setUpdateFinished, which reads the fetched
 * items, makes a new adapter, ends the refresh animation and toggles the empty-content view.
 * Tapping a team row switches the main activity to that team's home screen.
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.VideoEntry;
import unnamed.StandingsAdapter;

public class StandingsFragment extends MyFragment {

	/**
	 * Latest instance from newInstance; each call replaces it.
	 */
	private static StandingsFragment sStandingsFragment;

	PullToRefreshListView mStandingsListView;
	StandingsAdapter mStandingsAdapter;
	ProgressDialog mProgressDialog;

	/**
	 * Null until the first update finishes; handleNoContentView treats null like an empty list.
	 */
	ArrayList mStandingsItems;

	View noItems;
	
	public static StandingsFragment newInstance() {

		sStandingsFragment = new StandingsFragment();
		return sStandingsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View standingsView = inflater.inflate(R.layout.standings, container,
				false);
		
		noItems = standingsView.findViewById(R.id.no_content_available_layout);
		mStandingsListView = (PullToRefreshListView) standingsView
				.findViewById(R.id.standings_list);

		// Show the refreshing state while the first update is loading
		mStandingsListView.setRefreshing(true);
		mStandingsListView.getRefreshableView().setVisibility(View.VISIBLE);
		// A negative y offset of 100 moves the content down so the header above the list shows.
		mStandingsListView.scrollTo(0, -100);
		updateStandings();

		mStandingsListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				updateStandings();
				
			}
		});

		// On a fresh instance mStandingsItems is still null here, so the empty view shows until
		// setUpdateFinished runs.
		handleNoContentView();
		return standingsView;
	}

	private void initStandingsList() {

		String currentFilter = MainActivity.getMainActivityInstance()
				.getCurrentFilter();

		mStandingsItems = new ArrayList();
		// The filter doubles as a league key: the my-teams label selects the combined my-teams
		// standings, and any other value is passed on as the league name.
		if (currentFilter.equals(AppUtils.getMyTeamsStandingsLabel()))
			mStandingsItems = SportsApplication.getFetchManager().getMyTeamsStandings();
		else
			mStandingsItems = SportsApplication.getFetchManager()
					.getStandings(currentFilter);

		mStandingsAdapter = new StandingsAdapter(getActivity(),
				mStandingsItems, MainActivity.getImageFetcherInstance());
		mStandingsListView.setAdapter(mStandingsAdapter);

		mStandingsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position,
					long id) {

				// Uses id rather than position as the index. Only rows holding a VideoEntry
				// navigate; any other row is ignored.
				if (mStandingsItems.get((int) id) instanceof VideoEntry) {

					VideoEntry row = (VideoEntry) mStandingsItems
							.get((int) id);

					// The entry's fallback URL serves as both the team filter and the screen
					// argument, and its title names the section.
					MainActivity.getMainActivityInstance().setSingleTeamMood(
							true);
					MainActivity.getMainActivityInstance().setCurrentFilter(
							row.getFallbackUrl());

					MainActivity
							.getMainActivityInstance()
							.setSelectedSection("SCR_Team_Home", row.getTitle());
					MainActivity.getMainActivityInstance().showScreen(
							"SCR_Team_Home", row.getFallbackUrl());
				}

			}
		});

	}
	
	/**
	 * Only starts the fetch, for the same filter that initStandingsList later reads back; the
	 * results arrive through setUpdateFinished.
	 */
	final void updateStandings()
	{
		String currentFilter = MainActivity.getMainActivityInstance()
				.getCurrentFilter();

		if (currentFilter.equals(AppUtils.getMyTeamsStandingsLabel())) {
			SportsApplication.getFetchManager()
					.updateMyTeamsStandings();
		} else
			SportsApplication.getFetchManager().updateStandings(
					currentFilter);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public void setUpdateFinished() {
		// A failed rebuild is swallowed so the refresh indicator still stops and the empty view is
		// still updated.
		try {
			initStandingsList();
		} catch (Exception e) {
		}
		mStandingsListView.onRefreshComplete();
		handleNoContentView();
	}

	@Override
	public void onStart() {

		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Championship Standings Screen");

		super.onStart();
	}

	private void handleNoContentView() {
		// A null list and an empty list both show the no-content layout.
		if(mStandingsItems == null || (mStandingsItems != null && mStandingsItems.size() == 0)){
			noItems.setVisibility(View.VISIBLE);
			
		} else {
			noItems.setVisibility(View.GONE);
		}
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
		super.onDestroy();
	}

}
