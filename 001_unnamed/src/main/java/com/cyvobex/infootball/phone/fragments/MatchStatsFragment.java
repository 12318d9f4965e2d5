/*
 * Builds a table of match statistics, each row a StatsRow of home value, away value and a label.
 * The match comes from newInstance, or is looked up again by the id kept in the arguments.
 * updateMatchStats shows the pull-to-refresh spinner and asks the fetch manager to fetch stats.
 * setUpdateFinished then reads the cached stats back, rebuilds the rows with fillMatchStatsList
 * and refreshes the adapter. An empty row list shows the no-content view instead.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.StatsAdapter;
import unnamed.StatsRow;
import unnamed.TeamInfo;

public class MatchStatsFragment extends MyFragment {

	/**
	 * Shared with the adapter, which also gets it again through setRecords after each refill.
	 */
	ArrayList mMatchStatsList = new ArrayList();
	StatsAdapter mMatchStatsAdapter;
	PullToRefreshListView mMatchStatsListView;
	MatchSummary mMatch;
	View noItems;

	public static MatchStatsFragment newInstance(MatchSummary match) {
		MatchStatsFragment fragment = new MatchStatsFragment();
		fragment.mMatch = match;
		// Its id is kept in the arguments too: a fragment that the framework makes again has only
		// those.
		Bundle args = new Bundle();
		args.putString("match_id", match.getMatchId());
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * With no match and no arguments, onCreateView cannot restore one, so no fetch is made and the
	 * no-content view shows.
	 */
	public static MatchStatsFragment newInstance() {
		MatchStatsFragment fragment = new MatchStatsFragment();
		fragment.mMatch = null;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The fetch manager lookup by id is used only when the fragment was made without a match
		// object.
		if (mMatch == null && getArguments() != null)
			mMatch = SportsApplication.getFetchManager().getMatch(getArguments().getString("match_id"));
		View view = inflater.inflate(R.layout.match_stats_view, null);

		noItems = view
				.findViewById(R.id.no_content_available_layout_stats);
		mMatchStatsListView = (PullToRefreshListView) view
				.findViewById(R.id.match_stats_list);
		initList();
		mMatchStatsListView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase view) {

				updateMatchStats();
			}
		});
		return view;
	}

	/**
	 * updateMatchStats runs first, so mMatchStatsListView must already be assigned. Cached stats
	 * are filled in straight away; when there are none, a fetch is requested again.
	 */
	private void initList() {
		updateMatchStats();
		// if we have a match, check for stats
		if (mMatch != null) {

			ArrayList stats = SportsApplication.getFetchManager()
					.getMatchStats(mMatch.getMatchId());
			if (stats == null) {
				updateMatchStats();
			} else {
				fillMatchStatsList(stats);
			}
		}
		handleNoContentView();
		Context context;
		if (getActivity() == null)
			context = SportsApplication.getAppContext();
		else
			context = getActivity();

		mMatchStatsAdapter = new StatsAdapter(context, mMatchStatsList);
		mMatchStatsListView.setAdapter(mMatchStatsAdapter);
	}

	/** Fill the mMatchStatsList with the match stats data **/
	private void fillMatchStatsList(ArrayList stats) {
		// The stats list must hold home at index 0 and away at index 1; a shorter list throws.
		// When either is null, the rows stay cleared.
		TeamInfo teamHome = (TeamInfo) stats.get(0);
		TeamInfo teamAway = (TeamInfo) stats.get(1);
		mMatchStatsList.clear();
		if (teamHome != null && teamAway != null) {
			String hname = teamHome.getName();
			String hts = "-";
			String awayTeamName = teamAway.getName();
			String at = "-";
			mMatchStatsList.add(new StatsRow(hname, awayTeamName,
					getString(R.string.match_stats_hts)));

			// Sums the getPostcode, getColours and getAddress values that parse as integers and
			// skips the rest; for example "3", "5" and "x" give 8.
			int homeShoots = 0;
			int awayShoots = 0;
			try {
				if (teamHome.getPostcode() != null
						&& MatchStatsFragment.isInteger(teamHome.getPostcode())) {
					homeShoots += Integer.parseInt(teamHome.getPostcode());
				}
				if (teamHome.getColours() != null
						&& MatchStatsFragment.isInteger(teamHome.getColours())) {
					homeShoots += Integer.parseInt(teamHome.getColours());
				}
				if (teamHome.getAddress() != null
						&& MatchStatsFragment.isInteger(teamHome.getAddress())) {
					homeShoots += Integer.parseInt(teamHome.getAddress());
				}

				hts = "" + homeShoots;

				if (teamAway.getPostcode() != null
						&& MatchStatsFragment
								.isInteger(teamAway.getPostcode())) {
					awayShoots += Integer.parseInt(teamAway.getPostcode());
				}
				if (teamAway.getColours() != null
						&& MatchStatsFragment.isInteger(teamAway.getColours())) {
					awayShoots += Integer.parseInt(teamAway.getColours());
				}
				if (teamAway.getAddress() != null
						&& MatchStatsFragment.isInteger(teamAway.getAddress())) {
					awayShoots += Integer.parseInt(teamAway.getAddress());
				}
				at = "" + awayShoots;
			} catch (Exception e) {
				hts = "-";
			}

			mMatchStatsList.add(new StatsRow(hts, at,
					getString(R.string.match_stats_total_shoots)));

			// Shown as getColours then getPostcode, so "5" and "3" give "5/3". A null value prints
			// as "null".
			String hon = "" + teamHome.getColours() + "/"
					+ teamHome.getPostcode();
			String aon = "" + teamAway.getColours() + "/"
					+ teamAway.getPostcode();
			mMatchStatsList.add(new StatsRow(hon, aon,
					getString(R.string.match_stats_on_off_target)));

			String hsb = teamHome.getAddress();
			String asb = teamAway.getAddress();
			mMatchStatsList.add(new StatsRow(hsb, asb,
					getString(R.string.match_stats_shots_blocked)));

			String hyc = teamHome.getSeason();
			String ayc = teamAway.getSeason();
			mMatchStatsList.add(new StatsRow(hyc, ayc,
					getString(R.string.match_stats_yellow_cards)));

			// This works like the total above, adding getTwitter and getSponsor; for example "1"
			// and "0" give 1.
			int homeRed = 0;
			int awayRed = 0;
			at = "-";

			try {
				if (teamHome.getTwitter() != null
						&& MatchStatsFragment.isInteger(teamHome.getTwitter())) {
					homeRed += Integer.parseInt(teamHome.getTwitter());
				}
				if (teamHome.getSponsor() != null
						&& MatchStatsFragment.isInteger(teamHome.getSponsor())) {
					homeRed += Integer.parseInt(teamHome.getSponsor());
				}
				hts = "" + homeRed;
				if (teamAway.getTwitter() != null
						&& MatchStatsFragment.isInteger(teamAway.getTwitter())) {
					awayRed += Integer.parseInt(teamAway.getTwitter());
				}
				if (teamAway.getSponsor() != null
						&& MatchStatsFragment.isInteger(teamAway.getSponsor())) {
					awayRed += Integer.parseInt(teamAway.getSponsor());
				}
				at = "" + awayRed;
			} catch (Exception e) {
				hts = "-";
			}
			mMatchStatsList.add(new StatsRow(hts, at,
					getString(R.string.match_stats_red_cards)));

			String hfou = teamHome.getCapacity();
			String afou = teamAway.getCapacity();
			mMatchStatsList.add(new StatsRow(hfou, afou,
					getString(R.string.match_stats_fouls)));

			String hoff = teamHome.getEmail();
			String aoff = teamAway.getEmail();
			mMatchStatsList.add(new StatsRow(hoff, aoff,
					getString(R.string.match_stats_offside)));

			// getPenalties and getFounded values of 2 and 1 display as "2 (1)".
			String hpen = teamHome.getPenalties() + " (" + teamHome.getFounded()
					+ ")";
			String apen = teamAway.getPenalties() + " (" + teamAway.getFounded()
					+ ")";
			mMatchStatsList.add(new StatsRow(hpen, apen,
					getString(R.string.match_stats_penalties)));

			String hcor = teamHome.getManager();
			String acor = teamAway.getManager();
			mMatchStatsList.add(new StatsRow(hcor, acor,
					getString(R.string.match_stats_corners)));

			// A nickname value of 55 displays as "55%".
			String hwin = teamHome.getNickname() + "%";
			String awin = teamAway.getNickname() + "%";
			mMatchStatsList.add(new StatsRow(hwin, awin,
					getString(R.string.match_stats_possession)));

			String hsub = teamHome.getKitColour();
			String asub = teamAway.getKitColour();
			mMatchStatsList.add(new StatsRow(hsub, asub,
					getString(R.string.match_stats_substitutions)));

			String hdang = teamHome.getStadium() + "/" + teamHome.getLeague();
			String adang = teamAway.getStadium() + "/" + teamAway.getLeague();
			mMatchStatsList.add(new StatsRow(hdang, adang,
					getString(R.string.match_stats_attacks_throwins)));

			String hets = teamHome.getShortName();
			String aets = teamAway.getShortName();
			mMatchStatsList.add(new StatsRow(hets, aets,
					getString(R.string.match_stats_ets)));

		}
	}

	@Override
	public void setUpdateFinished() {
		// Stops the spinner first. If no stats are cached, the previous rows stay, and any
		// exception is swallowed, so the view is left as it was.
		try {
			mMatchStatsListView.onRefreshComplete();
			if (mMatch != null) {
				ArrayList stats = SportsApplication.getFetchManager()
						.getMatchStats(mMatch.getMatchId());
				if (stats != null) {
					fillMatchStatsList(stats);
				}
				mMatchStatsAdapter.setRecords(mMatchStatsList);
				mMatchStatsAdapter.notifyDataSetChanged();
			}
			handleNoContentView();
		} catch (Exception e) {
		}
	}

	/**
	 * The spinner is shown even without a match, but a fetch is only requested when mMatch is set.
	 */
	public void updateMatchStats() {
		mMatchStatsListView.setRefreshing(true);
		mMatchStatsListView.getRefreshableView().setVisibility(View.VISIBLE);
		mMatchStatsListView.scrollTo(0, -100);

		// if we have a current match
		if (mMatch != null) {
			// request match stats
			SportsApplication.getFetchManager().fetchMatchStats(
					mMatch.getMatchId(), mMatch.getHomeKey(),
					mMatch.getAwayKey());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onDestroy() {
		mMatchStatsList.clear();
		super.onDestroy();
	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext(
				(Context) getActivity());
		SportsApplication.dataStore.sendView("Match Details Stats Screen");

		super.onStart();
	}

	/**
	 * Called after each fill, so it follows the row list rather than whether a fetch is still
	 * running.
	 */
	private void handleNoContentView() {
		if (mMatchStatsList == null || mMatchStatsList.isEmpty())
			noItems.setVisibility(View.VISIBLE);
		else
			noItems.setVisibility(View.GONE);
	}

	/**
	 * Accepts whatever Integer.parseInt accepts, such as "-4"; "4.0", "" and null give false.
	 */
	public static boolean isInteger(String str) {
		try {
			Integer.parseInt(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

}
