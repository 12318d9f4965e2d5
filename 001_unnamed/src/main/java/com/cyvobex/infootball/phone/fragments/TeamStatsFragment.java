/*
 * Shows a team's statistics in a pull-to-refresh expandable list, with a no-content view when no
 * rows are shown. The team id is kept in the fragment's arguments and restored in onCreate. On
 * creation it always requests fresh stats while showing whatever the fetch manager has cached, and
 * a pull-down also requests them. setUpdateFinished rebuilds the list from the stored stats
 * without fetching again, then resets the pull header.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.uiutils.CustomPullToRefreshExpendableListView;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.MatchStats;
import unnamed.TeamStatsLeaguesAdapter;
import unnamed.UpdateListener;

public class TeamStatsFragment extends MyFragment {

	TeamStatsLeaguesAdapter mStatsAdapter;
	private CustomPullToRefreshExpendableListView mStatsList;
	View noItems;
	ArrayList mStatsUIItems;
	/**
	 * Per instance, restored from the fragment arguments set in newInstance.
	 */
	String teamId;
	private static final String ARG_TEAM_ID = "teamId";
	
	public static TeamStatsFragment newInstance(String currTeamID) {
		TeamStatsFragment allStatsFragment = new TeamStatsFragment();
		Bundle args = new Bundle();
		args.putString(ARG_TEAM_ID, currTeamID);
		allStatsFragment.setArguments(args);
		allStatsFragment.teamId = currTeamID;
		return allStatsFragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			teamId = getArguments().getString(ARG_TEAM_ID);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.team_stats_league_view, container, false);

		initializeUI(view);

		// Called with forced and needUpdate both true, so a fetch starts on every creation even
		// when stats are cached. The cached stats are shown meanwhile.
		fillTeamStats(true, true);

		return view;
	}

	/**
	 * A fetch starts only when needUpdate is true and the stats are null, empty or forced.
	 * Example: (true, true) always fetches, while (false, false) never does, which keeps
	 * setUpdateFinished from starting another fetch. Only entries whose stats item has a UI item
	 * are listed, and the stats item itself goes to the adapter. The adapter is rebuilt on each
	 * call.
	 */
	private void fillTeamStats(boolean needUpdate, boolean forced) {

		ArrayList teamStats = SportsApplication.getFetchManager().getTeamStats(teamId);
		if ((teamStats == null || teamStats.isEmpty() || forced)
				&& needUpdate) {

			updateTeamStats();
		}

		mStatsUIItems = new ArrayList();
		if (teamStats != null) {
			for (int i = 0; i < teamStats.size(); i++) 
			{
				if((((MatchStats)teamStats.get(i)).getStatsItem().getUiItem()) != null){
					mStatsUIItems.add(((MatchStats)teamStats.get(i)).getStatsItem());
				}
			}
		}
		mStatsAdapter = new TeamStatsLeaguesAdapter(getActivity(), mStatsUIItems, mStatsList);
		mStatsList.setAdapter(mStatsAdapter);

		handleNoContentView();
	}

	private void initializeUI(View view) {
		noItems = view.findViewById(R.id.no_content_available_layout);

		mStatsList = (CustomPullToRefreshExpendableListView) view
				.findViewById(R.id.team_stats_expandable_list);
		mStatsList.setOnUpdateTask(new UpdateListener() {
			@Override
			public void updateBackground() {
				
				updateTeamStats();
				
			}
			@Override
			public void onUpdateStart() {
				
			}
		});
	}

	protected void updateTeamStats() {

		SportsApplication.getFetchManager().fetchTeamStats(teamId);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Team Stats Screen");
		super.onStart();
	}


	@Override
	public void setUpdateFinished() {
		fillTeamStats(false, false);
		mStatsList.refreshHeader.setState(0);
	}

	private void handleNoContentView() {

		if (mStatsUIItems == null || mStatsUIItems.size() == 0) {
			noItems.setVisibility(View.VISIBLE);
		} else {
			noItems.setVisibility(View.GONE);
		}

	}
}
