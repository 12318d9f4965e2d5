/*
 * Shows a horizontal list of match summaries and opens a match's details when one is tapped. A
 * schedule can be handed in through newInstance, or fetched later by updateMatchSchedule, which
 * asks the fetch manager for a team schedule or a dated match schedule. When a fetch completes,
 * one of the setUpdateFinished overloads replaces mMatchSchedule, rebuilds the adapter and scrolls
 * to the index chosen by SportsUtils.findClosestMatchIndex. handleNoContent decides whether the
 * list or nothing is shown, and always hides the progress bar.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.receivers.MatchScheduleBroadcastReceiver;
import com.cyvobex.inkora.phone.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;
import it.sephiroth.android.library.widget.AdapterView;
import unnamed.Logger;
import unnamed.MatchSummary;
import com.google.analytics.tracking.android.EasyTracker;
import unnamed.ScheduleAdapter;
import unnamed.SportsUtils;

public class MatchScheduleFragment extends MyFragment {

	/**
	 * Backs both the adapter and click lookups. It is replaced as a whole, never edited, and each
	 * replacement is followed by a new adapter built on the new list.
	 */
	ArrayList mMatchSchedule = new ArrayList();
	HListView mMatchScheduleListView;
	private ScheduleAdapter mMatchScheduleAdapter;
	private MatchScheduleBroadcastReceiver mMatchScheduleBroadcastReceiver;
	boolean mIsWeek = false;
	boolean mIsToday = false;
	private Date mDate;
	private String mFilterId;
	private boolean mIsTeamMode;
	private ProgressBar mProgressBar;

	/**
	 * A null matchSchedule keeps the empty list, so onCreateView binds no adapter and waits for
	 * setUpdateFinished.
	 */
	public static MatchScheduleFragment newInstance(ArrayList matchSchedule,
			String filterId, boolean isTeam) {
		MatchScheduleFragment fragment = new MatchScheduleFragment();

		if (matchSchedule != null) {
			fragment.mMatchSchedule = organizeMatchItems(matchSchedule);
		}
		fragment.mFilterId = filterId;
		fragment.mIsTeamMode = isTeam;
		return fragment;
	}

	/**
	 * Keeps only MatchSummary entries, in order; for example [summary A, a String, summary B]
	 * gives [A, B].
	 */
	private static ArrayList organizeMatchItems(ArrayList list) {
		ArrayList itemWithMatches = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			Object object = list.get(i);
			if (object instanceof MatchSummary)
				itemWithMatches.add(object);
		}
		return itemWithMatches;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		// The receiver is only assigned in onCreateView, so this needs the view to have been
		// created.
		mMatchScheduleBroadcastReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.match_schedule_layout, container,
				false);
		mMatchScheduleBroadcastReceiver = new MatchScheduleBroadcastReceiver(
				this);

		initViews(view);
		updateMatchSchedule();

		return view;
	}

	private void initViews(View view) {
		mProgressBar = (ProgressBar) view
				.findViewById(R.id.listview_match_progressbar);
		mMatchScheduleListView = (HListView) view
				.findViewById(R.id.listview_match_schedule);
		mMatchScheduleListView
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Taps are ignored while the main activity reports itself frozen.
						if (MainActivity.getMainActivityInstance()
								.isFreezeMainActivity())
							return;

						if (mMatchSchedule == null || mMatchSchedule.isEmpty())
							return;

						// The position indexes mMatchSchedule directly, which lines up with the
						// rows because the adapter was built on that same list.
						if (mMatchSchedule.get(position) instanceof MatchSummary) {

							if (mMatchSchedule.get(position) instanceof MatchSummary) {
								MatchSummary match = (MatchSummary) mMatchSchedule
										.get(position);

								// played or live matches open a different page
								// than upcoming ones
								if (match.isPlayed() || match.isLive()) {
									// Played or live matches pass 0 as the second argument; every
									// other match passes 5.
									SportsUtils.openMatchDetails(match, 0);
								} else {
									SportsUtils.openMatchDetails(match, 5);
								}
							}
						}
					}

				});
		Context context;
		// Falls back to the application context when the fragment is not yet attached to an
		// activity.
		if (getActivity() == null)
			context = SportsApplication.getAppContext();
		else
			context = getActivity();

		if (mMatchSchedule != null && !mMatchSchedule.isEmpty()) {
			mMatchScheduleAdapter = new ScheduleAdapter(context,
					mMatchSchedule);
			mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
			// Posting defers the scroll to the list's message queue, so it runs after the new
			// adapter's rows are laid out.
			mMatchScheduleListView.post(new Runnable() {

				@Override
				public void run() {
					mMatchScheduleListView.smoothScrollToPosition(SportsUtils
							.findClosestMatchIndex(mMatchSchedule));
				}
			});
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Team mode needs mFilterId as the team to request. Any exception from the fetch manager is
	 * logged rather than thrown.
	 */
	public void updateMatchSchedule() {
		try {
			if (mIsTeamMode) {
				SportsApplication.getFetchManager().requestTeamSchedule(
						mFilterId);
			} else {
				// Stored so that setUpdateFinished() can later read the matches for the same date.
				mDate = Calendar.getInstance().getTime();

				if(mFilterId != null)
				{
					mIsWeek = false;
					SportsApplication.getFetchManager().requestMatchSchedule(
							mFilterId, mDate, mIsWeek, mIsToday);
				}
				
				else{
					// With no filter, the request is for the current week (true) and not just
					// today (false).
					SportsApplication.getFetchManager().requestMatchSchedule(
							null, new Date(), true, false);
				}
				
				
	
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

	/**
	 * Takes the fetched list directly, without reading the fetch manager. A null list leaves the
	 * current schedule and views untouched.
	 */
	public void setUpdateFinished(ArrayList totalMatches) {
		if (totalMatches != null) {
			mMatchSchedule = organizeMatchItems(totalMatches);
			if (handleNoContent()) {
				if (getActivity() != null) {
					mMatchScheduleAdapter = new ScheduleAdapter(getActivity(),
							mMatchSchedule);
					mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
					mMatchScheduleListView.post(new Runnable() {

						@Override
						public void run() {
							mMatchScheduleListView.smoothScrollToPosition(SportsUtils
									.findClosestMatchIndex(mMatchSchedule));
						}
					});
				}
			}
		}
	}

	@Override
	public void setUpdateFinished() {
		if (!mIsTeamMode) {
			// This falls back to the main activity's general matches when there is no filter, or
			// when no date has been set yet, which happens if updateMatchSchedule has not run in
			// non-team mode.
			if (mFilterId == null || mDate == null) {
				mMatchSchedule = organizeMatchItems(MainActivity
						.getMainActivityInstance().getGeneralMatchesItems());
			} else {
				mMatchSchedule = organizeMatchItemsToObjects(SportsApplication
						.getFetchManager().getMatchesForDate(mFilterId, mDate));
			}

		} else {
			if (mFilterId != null) {
				mMatchSchedule = organizeMatchItemsToObjects(SportsApplication
						.getFetchManager().getMatches(mFilterId));
			} else {
				mMatchSchedule = organizeMatchItemsToObjects(SportsApplication
						.getFetchManager().getMatchSchedule());
			}
		}
		if (handleNoContent()) {
			if (getActivity() != null) {
				mMatchScheduleAdapter = new ScheduleAdapter(getActivity(),
						mMatchSchedule);
				mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
				mMatchScheduleListView.post(new Runnable() {

					@Override
					public void run() {
						mMatchScheduleListView.smoothScrollToPosition(SportsUtils
								.findClosestMatchIndex(mMatchSchedule));
					}
				});
			}
		}
	}

	/**
	 * Returns true only when there are items to bind; callers rebuild the adapter only in that
	 * case.
	 */
	private boolean handleNoContent() {
		if (mMatchSchedule == null || mMatchSchedule.isEmpty()) {
			mMatchScheduleListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			return false;
		} else {
			mMatchScheduleListView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			return true;
		}
	}

	/**
	 * Copies every item without filtering by type, unlike organizeMatchItems; a null list throws.
	 */
	private ArrayList organizeMatchItemsToObjects(ArrayList list) {
		ArrayList itemWithMatches = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			itemWithMatches.add(list.get(i));
		}
		return itemWithMatches;
	}

	@Override
	public void onStart() {
		// The tracker context is set before the "Schedule Screen" view is sent.
		EasyTracker.getInstance().setContext(
				(Context) getActivity());
		SportsApplication.dataStore.sendView("Schedule Screen");

		super.onStart();
	}
}
