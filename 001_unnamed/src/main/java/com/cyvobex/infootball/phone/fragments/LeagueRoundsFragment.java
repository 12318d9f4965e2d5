/*
 * Shows a championship's match schedule grouped by round in a pull-to-refresh list. onCreateView
 * registers a broadcast receiver and starts in the refreshing state. It then asks the fetch
 * manager to update the rounds for the championship id given to newInstance. setUpdateFinished
 * reads the stored rounds, adds round-title rows with organizeMatchItems and sets a new adapter.
 * Tapping a match opens its details.
 */
package com.cyvobex.infootball.phone.fragments;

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
import com.cyvobex.infootball.phone.receivers.LeagueRoundsBroadcastReceiver;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.LeagueRoundsAdapter;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;

public class LeagueRoundsFragment extends MyFragment {

	/**
	 * Set only through newInstance; when it is null, updateMatchSchedule requests nothing.
	 */
	private String mCampionshipId;
	 private LeagueRoundsAdapter mLeagueRoundsAdapter;
	private PullToRefreshListView mMatchScheduleListView;
	/**
	 * Round-title strings and MatchSummary rows in display order; the click handler indexes it by
	 * row id.
	 */
	ArrayList mMatchSchedule = new ArrayList();

	private LeagueRoundsBroadcastReceiver mLeagueRoundsBroadcastReceiver;
	private View noItems;

	public static LeagueRoundsFragment newInstance(String mCampionshipId) {
		LeagueRoundsFragment instance = new LeagueRoundsFragment();
		instance.mCampionshipId = mCampionshipId;
		return instance;
	}

	/**
	 * Inserts each round title ahead of its run of consecutive matches with the same round title.
	 * For example, round titles [R1, R1, R2] give [R1, m1, m2, R2, m3]. Only adjacent equal round
	 * titles are grouped. Null or empty input gives an empty list.
	 */
	private ArrayList organizeMatchItems(ArrayList items) {

		ArrayList organizedItems = new ArrayList();
		if (items != null && !items.isEmpty()) {
			// The first item always starts a group, so the output always begins with its round
			// title.
			String lastRoundTitle = ((MatchSummary) items.get(0)).getRoundTitle();
			organizedItems.add(lastRoundTitle);
			organizedItems.add((MatchSummary) items.get(0));
			for (int i = 1; i < items.size(); i++) {
				if (!lastRoundTitle.equals(((MatchSummary) items.get(i)).getRoundTitle())) {
					lastRoundTitle = ((MatchSummary) items.get(i)).getRoundTitle();
					organizedItems.add(lastRoundTitle);
				}
				organizedItems.add((MatchSummary) items.get(i));
			}
		}
		return organizedItems;
	}

	@Override
	public void onDestroy() {
		mLeagueRoundsBroadcastReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.league_rounds_layout, container,
				false);
		mLeagueRoundsBroadcastReceiver = new LeagueRoundsBroadcastReceiver(
				this);
		mMatchScheduleListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_match_schedule);
		noItems = view.findViewById(R.id.no_content_available_layout);

		// Refreshing is shown at once because a fetch is requested at the end of onCreateView;
		// setUpdateFinished ends it.
		mMatchScheduleListView.setRefreshing(true);
		mMatchScheduleListView.getRefreshableView().setVisibility(View.VISIBLE);
		mMatchScheduleListView.scrollTo(0, -100);

		mMatchScheduleListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				updateMatchSchedule();
			}

		});
		mMatchScheduleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {

				// Round-title strings fail the instanceof check, so tapping a title row does
				// nothing; all taps are ignored while the main activity is frozen.
				if (!MainActivity.getMainActivityInstance().isFreezeMainActivity() && 
						mMatchSchedule.get((int) id) instanceof MatchSummary) {
					if (mMatchSchedule.get((int) id) instanceof MatchSummary) {

						MatchSummary match = (MatchSummary) mMatchSchedule
								.get((int) id);
						// Matches that are neither played nor live open details with 5, and played
						// or live matches open with 0.
						if (!match.isPlayed() && !match.isLive()) {

							SportsUtils.openMatchDetails(match, 5);
						} else {
							/*
							 * Match already played or live
							 */
							SportsUtils.openMatchDetails(match, 0);
						}
					}
				}

			}
		});

		// Falls back to the application context when no activity is attached.
		Context mContext;
		if (getActivity() == null) {
			mContext = SportsApplication.getAppContext();
		} else {
			mContext = getActivity();
		}
		// On a first creation mMatchSchedule is the empty field list, so this shows the empty view
		// and sets no adapter; setUpdateFinished supplies one later.
		if (handleNoContentView()) {
			mLeagueRoundsAdapter = new LeagueRoundsAdapter(mContext,
					mMatchSchedule);
			mMatchScheduleListView.setAdapter(mLeagueRoundsAdapter);
		}
		updateMatchSchedule();

		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	final void updateMatchSchedule() {
		if (mCampionshipId != null) {
			SportsApplication.getFetchManager()
					.updateLeagueRounds(mCampionshipId);

		}
	}

	@Override
	public void setUpdateFinished() {
		// Steps in order: stop the refresh, rebuild the grouped list from the stored rounds,
		// toggle the empty view, then set a new adapter over the new list.
		mMatchScheduleListView.onRefreshComplete();
		mMatchSchedule =  organizeMatchItems(SportsApplication
				.getFetchManager()
				.getLeagueRounds(mCampionshipId));
		
		handleNoContentView();
		mLeagueRoundsAdapter = new LeagueRoundsAdapter(getActivity(),
				mMatchSchedule);
		mMatchScheduleListView.setAdapter(mLeagueRoundsAdapter);

		
	}

	/**
	 * Returns true and hides the empty view when the schedule has rows; for a null or empty
	 * schedule it shows the view and returns false.
	 */
	private boolean handleNoContentView() {
		boolean renturnValue = false;
		if (mMatchSchedule == null || mMatchSchedule.size() == 0) {
			noItems.setVisibility(View.VISIBLE);

		} else {
			renturnValue = true;
			noItems.setVisibility(View.GONE);
		}
		return renturnValue;

	}

	@Override
	public void onStart() {
		EasyTracker.getInstance()
				.setContext((Context) getActivity());
		SportsApplication.dataStore.sendView(
				"Rounds Screen");
		super.onStart();
	}

}
