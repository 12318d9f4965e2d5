/*
 * Shows one league's statistics as an expandable pull-to-refresh list. onCreateView reads the
 * league id from the arguments, wires the list's pull action to a fetch request, then
 * fillTeamStats builds up to four titled groups from the fetch manager's stats map and asks for
 * fresh data. When an update completes, setUpdateFinished rebuilds the groups from the map without
 * starting another request and tells the list's update controller to finish. An empty result shows
 * the no-content layout instead of rows.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.uiutils.CustomPullToRefreshExpendableListView;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Division;
import unnamed.LeagueStatsAdapter;
import unnamed.LeagueStatsGroup;
import unnamed.StatsTable;
import unnamed.Tournament;
import com.google.analytics.tracking.android.EasyTracker;
import unnamed.UpdateListener;
import unnamed.CardStats;

public class LeagueStatsFragment extends MyFragment {
	private CustomPullToRefreshExpendableListView mStatsList;
	View noItems;
	ArrayList mLeagueUiItems;
	LeagueStatsAdapter mStatsAdapter;
	ArrayList mGroupCollection = new ArrayList();
	/**
	 * Read from the fragment's arguments, so each instance keeps its own league id.
	 */
	String mLeagueId;

	/**
	 * Returns a new instance of this fragment for the given league.
	 */
	public static LeagueStatsFragment newInstance(String id) {
		LeagueStatsFragment fragment = new LeagueStatsFragment();
		// The id is stored in the fragment's arguments so it survives a restore.
		Bundle args = new Bundle();
		args.putString("league_id", id);
		fragment.setArguments(args);
		// Setting the field as well gives the instance its id before onCreateView, which then
		// reads it back from the arguments.
		fragment.mLeagueId = id;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null)
			mLeagueId = getArguments().getString("league_id");
		View root = inflater.inflate(R.layout.league_stats, container, false);
		initializeUI(root);
		// isAttach is true here, so an update is requested even when stats are already in the map.
		fillTeamStats(true, true);
		return root;
	}

	/**
	 * isAsync decides whether a fetch may be started at all; isAttach forces one even when groups
	 * were found. setUpdateFinished passes false, false, so rebuilding after an update never
	 * requests another.
	 */
	private void fillTeamStats(boolean isAsync, boolean isAttach) {
		HashMap leagueStatsMap = SportsApplication.getFetchManager().getLeagueStats(mLeagueId);
		String[] statsGroupIds = new String[] { StatsTable.GENERAL_LABEL, StatsTable.SCORERS_LABEL,
				StatsTable.ASSISTS_LABEL, StatsTable.CARDS_LABEL };
		mLeagueUiItems = new ArrayList();
		ArrayList group;
		// Any exception ends group building but keeps the groups added so far. For example, a null
		// map throws at the first get, leaving the list empty so the no-content view appears.
		try {
			for (int i = 0; i < statsGroupIds.length; i++) {
				group = (ArrayList) leagueStatsMap.get(statsGroupIds[i]);
				if (group != null && !group.isEmpty()) {
					// each group starts with a header row built from the type of its first entry
					group.add(0, getHeader(group.get(0)));
					// The title is a string resource id, not text; the adapter receives the id.
					mLeagueUiItems.add(new LeagueStatsGroup(getGroupString(statsGroupIds[i]), group));
				}
			}
		} catch (Exception e) {
		}

		// mLeagueUiItems is never null here because it was just assigned. Traced: (true, true)
		// always fetches; (true, false) fetches only when no group was built; (false, x) never
		// fetches.
		if ((mLeagueUiItems == null || mLeagueUiItems.isEmpty() || isAttach) && isAsync)
			updateStatsItems();

		// A new adapter is built on every call, so the list always reflects the latest
		// mLeagueUiItems.
		mStatsAdapter = new LeagueStatsAdapter(getActivity(), mLeagueUiItems, mStatsList);
		mStatsList.setAdapter(mStatsAdapter);
		handleNoContentView();
	}

	private void initializeUI(View root) {
		noItems = root.findViewById(R.id.no_content_available_layout);
		mStatsList = (CustomPullToRefreshExpendableListView) root.findViewById(R.id.league_stats_expandable_list);
		// A pull on the list reaches updateBackground, which only sends the fetch request;
		// onUpdateStart does nothing.
		mStatsList.setOnUpdateTask(new UpdateListener() {

			@Override
			public void onUpdateStart() {
			}

			@Override
			public void updateBackground() {
				updateStatsItems();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
		// The tracker gets the activity context before the screen view is sent.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("League Stats Screen");
		super.onStart();
	}

	@Override
	public void setUpdateFinished() {
		fillTeamStats(false, false);
		// Finishing comes after the adapter is replaced, so the refresh ends with the new rows in
		// place.
		mStatsList.updateController.finishUpdate(0);
	}

	final void updateStatsItems() {
		SportsApplication.getFetchManager().updateLeagueStats(mLeagueId);
	}

	private int getGroupString(String tableType) {
		// Labels are compared with equals; any label other than these three, including
		// GENERAL_LABEL, gets the general title.
		if (tableType.equals(StatsTable.SCORERS_LABEL))
			return R.string.league_stats_scorer_title;
		else if (tableType.equals(StatsTable.ASSISTS_LABEL))
			return R.string.league_stats_assists_title;
		else if (tableType.equals(StatsTable.CARDS_LABEL))
			return R.string.league_stats_cards_title;
		else
			return R.string.league_stats_general_title;
	}

	/**
	 * The header type follows the first entry. Anything that is not a Division, Tournament or
	 * CardStats gets the seven-column team header.
	 */
	private Object getHeader(Object object) {
		Resources res = SportsApplication.getAppContext().getResources();
		// Each header is an instance of the same class as the entries, filled with column titles
		// from resources in place of values.
		if (object instanceof Division) {
			return new Division(res.getString(R.string.league_stats_player_name),
					res.getString(R.string.league_stats_attacks), res.getString(R.string.league_stats_team_name));
		}
		if (object instanceof Tournament) {
			return new Tournament(res.getString(R.string.league_stats_player_name),
					res.getString(R.string.league_stats_assists), res.getString(R.string.league_stats_team_name));
		}
		if (object instanceof CardStats) {
			return new CardStats(res.getString(R.string.league_stats_player_name),
					res.getString(R.string.league_stats_yellow_cards), res.getString(R.string.league_stats_red_cards),
					res.getString(R.string.league_stats_points), res.getString(R.string.league_stats_team_name));
		}
		return new StatsTable(res.getString(R.string.league_stats_team_name),
				res.getString(R.string.league_stats_team_number), res.getString(R.string.league_stats_possession),
				res.getString(R.string.league_stats_shots_on_target), res.getString(R.string.league_stats_shots_off_target),
				res.getString(R.string.league_stats_corners), res.getString(R.string.league_stats_penalties));
	}

	private void handleNoContentView() {
		if (mLeagueUiItems == null || mLeagueUiItems.size() == 0)
			noItems.setVisibility(View.VISIBLE);
		else
			noItems.setVisibility(View.GONE);
	}
}
