/*
 * Shows the event list of one match in a pull-to-refresh list. newInstance creates the fragment,
 * stores it in a static field, loads the cached match info and sets a static flag telling whether
 * the match status is "Played". onCreateView restores the match from the arguments when needed,
 * builds the list and adapter, and requests fresh match info. setUpdateFinished reloads the cached
 * info, swaps in a new adapter and ends the refresh indicator. onDestroy clears the static
 * reference only while it still points to this instance.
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

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.MatchEventAdapter;
import unnamed.MatchInfo;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class MatchEventsFragment extends MyFragment {
	private PullToRefreshListView mEventsList;
	private MatchEventAdapter mMatchEventsAdapter;
	private MatchInfo mMatchInfo;
	String mCurrentMatchId;
	static public MatchEventsFragment mMatchEventsFragment;
	View noItems;
	/**
	 * Taken from the application context at construction, so it is available before the fragment
	 * is attached.
	 */
	Resources mRes = SportsApplication.getAppContext().getResources();
	MatchSummary mMatch;
	ProgressDialog mProgressDialog;
	/**
	 * Static, so it holds the status of the last match given to newInstance, or the value from
	 * setMatchPlay, not a per-instance value.
	 */
	public static boolean mIsMatchPlayed = false;

	public MatchSummary getCurrentMatch() {
		return mMatch;
	}

	public void setCurrentMatch(MatchSummary currentMatch) {
		this.mMatch = currentMatch;

		// The match id is taken from getMatchId(), the same key used by the fetch manager calls
		// below.
		mCurrentMatchId = mMatch.getMatchId();
	}

	/**
	 * Returns a new instance of this fragment for the given match.
	 */
	public static MatchEventsFragment newInstance(MatchSummary aMatch) {

		mMatchEventsFragment = new MatchEventsFragment();

		if (mMatchEventsFragment.mMatchInfo != null) {
			mMatchEventsFragment.mMatchInfo.getEvents().clear();
		}
		mMatchEventsFragment.mMatchInfo = SportsApplication.getFetchManager().getMatchInfo(aMatch.getMatchId());
		mMatchEventsFragment.mMatch = aMatch;
		mMatchEventsFragment.mCurrentMatchId = aMatch.getMatchId();

		// The comparison is exact and case-sensitive, so any other status text, however close,
		// counts as not played.
		mIsMatchPlayed = mMatchEventsFragment.mMatch.getStatus().equals("Played");
		// The id is kept in the arguments too: a fragment that the framework makes again has only
		// those.
		Bundle args = new Bundle();
		args.putString("match_id", mMatchEventsFragment.mCurrentMatchId);
		mMatchEventsFragment.setArguments(args);
		return mMatchEventsFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// mMatch is null only when the fragment was not built by newInstance, so the match is
		// looked up again by the id in the arguments.
		if (mMatch == null && getArguments() != null) {
			setCurrentMatch(SportsApplication.getFetchManager().getMatch(getArguments().getString("match_id")));
			mMatchInfo = SportsApplication.getFetchManager().getMatchInfo(mCurrentMatchId);
		}
		View root = inflater.inflate(R.layout.live_score, container, false);

		noItems = root.findViewById(R.id.no_content_available_layout);

		initViews(root);
		setViewsValues();
		// This requests fresh info; setUpdateFinished is what reloads the cached info and rebuilds
		// the list.
		UpdateMatchInfoForFirstTime();
		handleNoContentView();
		return root;
	}

	private void handleNoContentView() {
		// A null info object, a null events list or an empty one all show the no-content view.
		if (mMatchInfo == null || mMatchInfo.getEvents() == null || mMatchInfo.getEvents().isEmpty())
			noItems.setVisibility(View.VISIBLE);
		else
			noItems.setVisibility(View.GONE);
	}

	private void UpdateMatchInfoForFirstTime() {
		SportsApplication.getFetchManager().updateMatchInfo(mCurrentMatchId);
	}

	private void setViewsValues() {
		if (mMatch != null) {
			setMatchInfo(SportsApplication.getFetchManager().getMatchInfo(mMatch.getMatchId()));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	public void initViews(View root) {

		mEventsList = (PullToRefreshListView) root.findViewById(R.id.eventsList);
		// The list starts in the refreshing state because onCreateView requests a fetch;
		// onRefreshComplete in setUpdateFinished clears it.
		mEventsList.setRefreshing(true);
		mEventsList.getRefreshableView().setVisibility(View.VISIBLE);
		mEventsList.scrollTo(0, -100);
		mEventsList.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				SportsApplication.getFetchManager().updateMatchInfo(mCurrentMatchId);

			}

		});
		// Falls back to the application context when the fragment is not attached to an activity.
		Context context = getActivity() == null ? SportsApplication.getAppContext() : getActivity();
		mMatchEventsAdapter = new MatchEventAdapter(context, mMatchInfo);
		mEventsList.setAdapter(mMatchEventsAdapter);

	}

	public MatchInfo getMatchInfo() {
		return mMatchInfo;
	}

	public void setMatchInfo(MatchInfo matchInfo) {

		this.mMatchInfo = matchInfo;
	}

	public void setUpdateFinished(boolean isAttach) {

		try {
			setViewsValues();
			mMatchEventsAdapter.setDataSource(mMatchInfo);
			Context context = getActivity() == null ? SportsApplication.getAppContext() : getActivity();
			mMatchEventsAdapter = new MatchEventAdapter(context, mMatchInfo);
			mEventsList.setAdapter(mMatchEventsAdapter);

			mEventsList.onRefreshComplete();

		} catch (Exception e) {
			// Ending the refresh here too stops the pull indicator even when rebuilding the list
			// throws.
			mEventsList.onRefreshComplete();
		}
		handleNoContentView();
	}

	void postMessage(final CharSequence title, final CharSequence msg) {
		// Does nothing when the fragment has no activity; otherwise the dialog work runs on the UI
		// thread.
		if (getActivity() != null)
			getActivity().runOnUiThread(new Runnable() {
				public void run() {

					try {
						// The shared activeDialog field means a new message first closes whatever
						// dialog was shown last; errors from dismissing are ignored.
						if (SportsApplication.activeDialog != null)
							SportsApplication.activeDialog.dismiss();
					} catch (Exception e) {
					}
					try {
						SportsApplication.activeDialog = new AlertDialog.Builder(getActivity()).setTitle(title)
								.setMessage(msg).setPositiveButton(getString(R.string.general_msg_positive_button), null)
								.create();
						SportsApplication.activeDialog.show();
					} catch (Exception e) {
					}
				}
			});
	}
	public static boolean isMatchPlayed(){
		return mIsMatchPlayed;
	}
	/**
	 * @param aIsMatchPlayed the mIsMatchPlayed to set
	 */
	public static void setMatchPlay(boolean aIsMatchPlayed) {
		MatchEventsFragment.mIsMatchPlayed = aIsMatchPlayed;
	}
	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Match Details Events Screen");
		super.onStart();
	}

	@Override
	public void onDestroy() {
		// The check stops the destruction of an older instance from clearing a newer one stored by
		// a later newInstance call.
		if (mMatchEventsFragment == this) {
			mMatchEventsFragment = null;
		}
		super.onDestroy();
	}
}
