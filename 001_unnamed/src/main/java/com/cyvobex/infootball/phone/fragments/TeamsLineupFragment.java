/*
 * Shows the line-ups of one match in a pull-to-refresh list, with a no-content view when there is
 * no lineup. newInstance stores the match summary, reads the cached match info and sets the static
 * played flag that all instances share. onCreateView builds the list from the events the match DAO
 * holds, then requests fresh match info from the fetch manager, and pulling down requests it
 * again. Both setUpdateFinished methods re-read the data, rebuild the adapter and stop the refresh
 * indicator.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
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
import unnamed.Logger;
import unnamed.MatchInfo;
import unnamed.MatchLineupAdapter;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * Displays the line-ups of the players in a match.
 */
public class TeamsLineupFragment extends MyFragment{

	/**
	 * Set by each newInstance call to the newly created instance. setUpdateFinished reads the
	 * match from it and writes the re-read lineup into it.
	 */
	private static TeamsLineupFragment mTeamsLinupsFragment;
	ArrayList mLineUp = new ArrayList();
	/**
	 * Shared by all instances. newInstance sets it from the latest match's status, and
	 * setMatchPlay can overwrite it.
	 */
	public static boolean mIsMatchPlayed = false;
	public MatchSummary getCurrentMatch() {
		return mMatch;
	}

	private ArrayList mTeamsLineup;

	private PullToRefreshListView mEventsList;

	private MatchLineupAdapter mTeamsLineupAdapter;

	ProgressDialog mProgressDialog;
	/**
	 * Set only by newInstance and not saved in the arguments. While it is null, the lineup is not
	 * read and no match info is requested.
	 */
	MatchSummary mMatch;
	ArrayList mRedCardsTeam1Ids;
	ArrayList mRedCardsTeam2Ids;

	View noItems;
	private MatchInfo mMatchInfo;
	String mCurrentMatchId;
	Resources mRes = SportsApplication.getAppContext().getResources();

	/**
	 * Instantiates new instance with MatchSummary
	 * @param parentMatch - the match to query info for
	 * @return new TeamsLineupFragment
	 */
	public static TeamsLineupFragment newInstance(
			MatchSummary parentMatch) {

		// The key used for every lineup and match-info request here is parentMatch.getMatchId().
		mTeamsLinupsFragment = new TeamsLineupFragment();
		mTeamsLinupsFragment.mMatch = parentMatch;
		if(mTeamsLinupsFragment.mMatchInfo != null){
			mTeamsLinupsFragment.mMatchInfo.getMatchEvents().clear();
		}
		mTeamsLinupsFragment.mMatchInfo = SportsApplication.getFetchManager().getMatchInfo(parentMatch.getMatchId());
		mTeamsLinupsFragment.mCurrentMatchId = parentMatch.getMatchId();
		// True only for the exact status "Played"; "played" or "Finished" gives false.
		mIsMatchPlayed = mTeamsLinupsFragment.mMatch.getStatus().equals("Played");
		return mTeamsLinupsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.match_teams_lineup, container,false);
		noItems = rootView.findViewById(R.id.no_content_available_layout);

		
		initViews(rootView);
		fillLineUpList();
		UpdateMatchInfoForFirstTime();
		handleNoContentView();

		return rootView;
	}
	
	/*
	 * Requests fresh match info for the current match.
	 */
	private void UpdateMatchInfoForFirstTime(){
		
		// Runs after fillLineUpList, so cached rows show before the new info arrives through
		// setUpdateFinished.
		if(mMatch!=null){
			SportsApplication.getFetchManager().fetchMatchInfo(mMatch.getMatchId());
		}
		
	}

	private void handleNoContentView() {

		if (mTeamsLineup == null || mTeamsLineup.isEmpty()) {
			noItems.setVisibility(View.VISIBLE);
		} else {
			noItems.setVisibility(View.GONE);
		}

	}
	
	/**
	 * Reads this instance's match. Previous match events are cleared before
	 * new info replaces them, and exceptions are logged. The adapter is replaced only for a
	 * non-empty lineup, so an empty result keeps the previous one. A detached fragment falls back
	 * to the application context.
	 */
	private void fillLineUpList() {

		if (mMatch != null) {
			try {
				
				mTeamsLineup= SportsApplication
						.getConfigManager().getMatchDao()
						.getEvents(mMatch.getMatchId());
				
				if(mMatchInfo != null){
					mMatchInfo.getMatchEvents().clear();
				}
					mMatchInfo = SportsApplication.getFetchManager().getMatchInfo(mMatch.getMatchId());
				
			} catch (Exception e) {
				Logger.logException(e);
			}
			if (null != mTeamsLineup && mTeamsLineup.size() > 0) {
				Context con = getActivity()==null ? SportsApplication.getAppContext():getActivity();
				mTeamsLineupAdapter = new MatchLineupAdapter(mTeamsLineup,
						con, mMatch, mMatchInfo.getMatchEvents());
				mEventsList.setAdapter(mTeamsLineupAdapter);

			} 
		}
	 	
	}
	
	public void initViews(View view) {
		mEventsList = (PullToRefreshListView) view.findViewById(R.id.eventsList_lineup);

		// The indicator starts spinning here and is stopped only by onRefreshComplete in the
		// setUpdateFinished methods.
		mEventsList.setRefreshing(true);
		mEventsList.getRefreshableView().setVisibility(View.VISIBLE);
		mEventsList.scrollTo(0, -100);

		mEventsList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				if (mMatch != null) {
					SportsApplication.getFetchManager().fetchMatchInfo(mMatch.getMatchId());
				}
			}
		});

	}

	/**
	 * Rebuilds the list from the stored data. onRefreshComplete runs on both the normal and the
	 * exception path, so an exception does not leave the indicator spinning, and the no-content
	 * view is updated either way.
	 */
	public void setUpdateFinished(boolean res) {

		try {
			fillLineUpList();
			mEventsList.onRefreshComplete();
		} catch (Exception e) {
			Logger.logException(e);
			mEventsList.onRefreshComplete();
		}
		handleNoContentView();

	}

	@Override
	public void setUpdateFinished() {

		try {
			fillLineUpList();
			// Reads the events again, for the match of the instance from the latest newInstance
			// call.
			mTeamsLinupsFragment.mTeamsLineup = SportsApplication
					.getConfigManager().getMatchDao()
					.getEvents(mTeamsLinupsFragment.mMatch.getMatchId());

			if (null != mTeamsLineup && mTeamsLineup.size() > 0) {
				mTeamsLineupAdapter = new MatchLineupAdapter(mTeamsLineup,
						getActivity(), mMatch, mMatchInfo.getMatchEvents());
				mEventsList.setAdapter(mTeamsLineupAdapter);

			} 
			mEventsList.onRefreshComplete();
		} catch (Exception e) {
			mEventsList.onRefreshComplete();
		}
		handleNoContentView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Runs on the UI thread and only while attached. A single dialog is kept, in
	 * SportsApplication.activeDialog. Any dialog already there is dismissed, then the new one with
	 * title, message and a plain confirm button replaces it. Failures in either step are ignored.
	 */
	void postMessage(final CharSequence title, final CharSequence msg) {
		if (getActivity() != null)
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						if (SportsApplication.activeDialog != null)
							SportsApplication.activeDialog.dismiss();
					} catch (Exception e) {
					}
					try {
						SportsApplication.activeDialog = new AlertDialog.Builder(
								getActivity()).setTitle(title).setMessage(msg)
								.setPositiveButton(
										getString(R.string.general_msg_positive_button),
										null).create();
						SportsApplication.activeDialog.show();
					} catch (Exception e) {
					}

				}
			});
	}
	
	public static boolean isMatchPlayed() {
		return mIsMatchPlayed;
	}

	public static void setMatchPlay(boolean mMatchPlayed) {
		mIsMatchPlayed = mMatchPlayed;
	}
	
	@Override
	public void onStart() {
		
		EasyTracker.getInstance().setContext((Context) getActivity());
		
		SportsApplication.dataStore.sendView("Match Details Lineup Screen");
		super.onStart();
	}
	
	

}
