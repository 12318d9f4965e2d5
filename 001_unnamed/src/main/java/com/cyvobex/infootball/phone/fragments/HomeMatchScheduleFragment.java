/*
 * Shows a horizontal list of match summaries inside the home screen and opens match details when
 * one is tapped. onCreateView creates the broadcast receiver, sets up the views and asks the fetch
 * manager to refresh the schedule. setUpdateFinished then copies the fetch manager's schedule into
 * mMatchSchedule, rebinds the adapter and scrolls to the index chosen by
 * SportsUtils.findClosestMatchIndex. The progress bar is hidden once setUpdateFinished runs,
 * whether or not any matches came back.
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
import com.cyvobex.infootball.phone.receivers.HomeMatchScheduleBroadcastReceiver;
import com.cyvobex.inkora.phone.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;
import it.sephiroth.android.library.widget.AdapterView;
import unnamed.Logger;
import unnamed.MatchSummary;
import unnamed.ScheduleAdapter;
import unnamed.SportsUtils;

public class HomeMatchScheduleFragment extends MyFragment
{

	HListView mMatchScheduleListView;
	private HomeMatchScheduleBroadcastReceiver mMatchScheduleBroadcastReceiver;
	ArrayList mMatchSchedule = new ArrayList();
	private ProgressBar mProgressBar;
	private ScheduleAdapter mMatchScheduleAdapter;

	public HomeMatchScheduleFragment()
	{
	}

	public static HomeMatchScheduleFragment newInstance()
	{
		HomeMatchScheduleFragment fragment = new HomeMatchScheduleFragment();
		return fragment;
	}

	@Override
	public void onDestroy()
	{
		// Unregisters the receiver created in onCreateView.
		mMatchScheduleBroadcastReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.match_schedule_layout, container,
				false);

		mMatchScheduleBroadcastReceiver = new HomeMatchScheduleBroadcastReceiver(
				this);

		initViews(v);

		updateMatchSchedule();

		return v;
	}

	private void initViews(View v)
	{
		mProgressBar = ((ProgressBar) v
				.findViewById(R.id.listview_match_progressbar));

		mMatchScheduleListView = (HListView) v
				.findViewById(R.id.listview_match_schedule);

		// Taps are ignored while the main activity is frozen or the list is empty. Only
		// MatchSummary items open details, with 5 for matches neither played nor live and 0 for
		// the rest.
		mMatchScheduleListView.setOnItemClickListener(new OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				if (!MainActivity.getMainActivityInstance()
						.isFreezeMainActivity())
				{
					if ((mMatchSchedule != null) && (!mMatchSchedule.isEmpty()))
					{
						if (mMatchSchedule.get(position) instanceof MatchSummary)
						{
							if (mMatchSchedule.get(position) instanceof MatchSummary)
							{
								MatchSummary summary = ((MatchSummary) mMatchSchedule
										.get(position));
								// matches neither played nor live open at position 5
								if ((!summary.isPlayed())
										&& (!summary.isLive()))
								{
									SportsUtils.openMatchDetails(summary, 5);
								} else
								{
									SportsUtils.openMatchDetails(summary, 0);
								}

							}
						}
					}
				}
			}
		});

		// Falls back to the application context when the fragment is detached. A fresh instance
		// starts with an empty list, so this branch only binds an adapter when the view is
		// recreated with data already loaded.
		Context context = getActivity() == null ? SportsApplication
				.getAppContext() : getActivity();

		if ((mMatchSchedule != null) && (!mMatchSchedule.isEmpty()))
		{
			mMatchScheduleAdapter = new ScheduleAdapter(context, mMatchSchedule);

			mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);

			// Posted so the scroll runs after the list has laid out the new adapter's items.
			mMatchScheduleListView.post(new Runnable()
			{
				@Override
				public void run()
				{
					mMatchScheduleListView.smoothScrollToPosition(SportsUtils
							.findClosestMatchIndex(mMatchSchedule));
				}
			});
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return false;
	}

	public void updateMatchSchedule()
	{

		// A failing refresh is logged and swallowed, so view creation still returns a view; the
		// progress bar then stays until setUpdateFinished runs.
		try
		{
			SportsApplication.getFetchManager().refreshMatchSchedule();
		} catch (Exception e)
		{
			Logger.logException(e);
		}

	}

	@Override
	public void setUpdateFinished()
	{
		// getMatchSchedule must not return null, or the copy throws. The copy keeps later changes
		// to the fetch manager's list from reaching the adapter.
		mMatchSchedule = organizeMatchItemsToObjects(SportsApplication
				.getFetchManager().getMatchSchedule());

		// With no matches, handleNoContent hides the list and the old adapter stays in place. A
		// new adapter is built only when matches exist and an activity is attached.
		if (handleNoContent())
		{
			if (getActivity() != null)
			{
				mMatchScheduleAdapter = new ScheduleAdapter(getActivity(),
						mMatchSchedule);
				mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);

				mMatchScheduleListView.post(new Runnable()
				{
					@Override
					public void run()
					{
						mMatchScheduleListView.smoothScrollToPosition(SportsUtils
								.findClosestMatchIndex(mMatchSchedule));
					}
				});
			}

		}
	}

	/**
	 * Hides the progress bar in both branches, so an empty result shows neither list nor spinner.
	 */
	private boolean handleNoContent()
	{
		if ((mMatchSchedule != null) && (!mMatchSchedule.isEmpty()))
		{

			mMatchScheduleListView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.GONE);
			return true;
		} else
		{
			mMatchScheduleListView.setVisibility(View.GONE);
			mProgressBar.setVisibility(View.GONE);
			return false;
		}
	}

	/**
	 * Copies the given match schedule items into a new list.
	 * 
	 * @param mMatchSchedule
	 *            the match schedule items
	 * @return the new ArrayList of match schedule items
	 */
	private ArrayList organizeMatchItemsToObjects(
			ArrayList mMatchSchedule)
	{
		// A shallow copy that shares the element objects with the source list; a null source
		// throws.
		ArrayList mMatchScheduleItems = new ArrayList();

		for (int i = 0; i < mMatchSchedule.size(); i++)
		{
			mMatchScheduleItems.add(mMatchSchedule.get(i));

		}

		return mMatchScheduleItems;
	}

	@Override
	public void onStart()
	{
		// Reports the "Schedule Screen" view, so this child fragment is tracked separately from
		// the home screen.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Schedule Screen");
		super.onStart();
	}

}
