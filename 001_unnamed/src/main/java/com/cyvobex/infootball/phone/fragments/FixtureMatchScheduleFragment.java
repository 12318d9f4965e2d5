/*
 * Shows a pull-to-refresh match schedule for one tab, where the fragment tag ("SCR_Schedule" plus
 * a day or week label) decides the date sent with each request. updateMatchSchedule passes the
 * filter id, that date and the mIsWeek and mIsToday flags to the fetch manager. setUpdateFinished
 * takes the returned list, regroups it by competition when the main activity's filter is the
 * upcoming-matches label, and replaces the adapter. Requests go out on view creation, on every
 * resume and on pull-down, and tapping a match opens its details.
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
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppConstants2;
import unnamed.Logger;
import unnamed.MatchScheduleAdapter;
import unnamed.MatchSummary;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;
import unnamed.AppUtils;

public class FixtureMatchScheduleFragment extends MyFragment {

	/**
	 * Rows backing the adapter: MatchSummary items, String rows and, in upcoming mode, competition
	 * header entries.
	 */
	ArrayList mMatchSchedule = new ArrayList();	
	boolean mIsWeek = false;
	boolean mIsToday = false;

	private PullToRefreshListView mMatchScheduleListView;
	private MatchScheduleAdapter mMatchScheduleAdapter;
	private String mFilterId;
	
	private View noItems;


	/**
	 * A null schedule keeps the empty default list.
	 */
	public static FixtureMatchScheduleFragment newInstance(
			ArrayList matchSchedule, String filterId) {
		FixtureMatchScheduleFragment fragment = new FixtureMatchScheduleFragment();

		if (matchSchedule != null) {
			fragment.mMatchSchedule = organizeMatchItems(matchSchedule);
		}
		fragment.mFilterId = filterId;
		return fragment;
	}
	
	/**
	 * In upcoming mode, puts a competition header entry before the first match of each
	 * competition. String rows are kept in place and other item types are dropped. Other filters
	 * return the list unchanged.
	 */
	private static ArrayList organizeMatchItems(ArrayList matchSchedule) {
		 
		 if (MainActivity.getMainActivityInstance().getCurrentFilter().equals(AppUtils.getUpcomingMatchesLabel())) {
			 
		 	  ArrayList items = new ArrayList();
		 	  ArrayList matchHeaderIds = new ArrayList();;
		      for (int i = 0; i < matchSchedule.size(); i++) {
		    	  Object obj = matchSchedule.get(i);
		    	  if(obj instanceof MatchSummary) {
			    	  MatchSummary matchSummary = (MatchSummary) obj;
			    	  String competitionId = matchSummary.getCompetition();
			    	  if(!matchHeaderIds.contains(competitionId)) {
			    		  // A header is added only the first time a competition appears, and items
			    		  // are not reordered, so [A1, A2, B1, A3] becomes [hA, A1, A2, hB, B1,
			    		  // A3].
			    		  items.add(SportsApplication.getAlertHelper().findEntry(competitionId));
			    		  matchHeaderIds.add(competitionId);
			    	  }
			    	  
			    	  items.add(matchSummary);
		    	  }else if(obj instanceof String) {
		    		  items.add(obj);
		    	  }
		      }
		      return items;
		 }else {
			 return matchSchedule;
		 }
		 
	}

	@Override
	public void onResume() {
		// Each resume shows the refresh header and requests the schedule again.
		mMatchScheduleListView.setRefreshing(true);
		mMatchScheduleListView.getRefreshableView()
				.setVisibility(View.VISIBLE);
		mMatchScheduleListView.scrollTo(0, -100);
		updateMatchSchedule();
		super.onResume();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fixture_match_schedule_layout,
				container, false);
		mMatchScheduleListView = (PullToRefreshListView) view
				.findViewById(R.id.listview_match_schedule);
		noItems= view.findViewById(R.id.no_content_available_layout);
		handleNoContentView();
		
			mMatchScheduleListView.setRefreshing(true);
			mMatchScheduleListView.getRefreshableView()
					.setVisibility(View.VISIBLE);
			mMatchScheduleListView.scrollTo(0, -100);
		mMatchScheduleListView
				.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public void onRefresh(PullToRefreshBase refreshView) {
						updateMatchSchedule();
					}
				});
		mMatchScheduleListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(
								AdapterView<?> parent,
								View view, int position, long id) {

							// The row id is used as an index into mMatchSchedule. Headers and
							// String rows are ignored, and nothing opens while the main activity
							// is frozen. Played or live matches open with argument 0, others with
							// 5.
							if (!MainActivity.getMainActivityInstance().isFreezeMainActivity() 
									&& mMatchSchedule.get((int) id) instanceof MatchSummary) {
								MatchSummary item = (MatchSummary) mMatchSchedule	.get((int) id);
								
								if	(item instanceof MatchSummary){
									MatchSummary matchSummary = item;	
									if(matchSummary.isPlayed() || matchSummary.isLive() ){
										SportsUtils.openMatchDetails(matchSummary, 0);
									}else {
										SportsUtils.openMatchDetails(matchSummary, 5);
									}
									
								}
							}
						}
				});
		
		// Falls back to the application context when the fragment is not attached.
		Context context = getActivity();
		if(getActivity() == null) {
			context = SportsApplication.getAppContext();
		}
		mMatchScheduleAdapter = new MatchScheduleAdapter(context, mMatchSchedule);
		mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);

		
		// Week mode needs a week tag and a filter other than upcoming; day mode needs a day tag
		// and the upcoming filter.
		for (int i = 0; i < AppConstants2.WEEK_LABELS.length; i++) {
			if(getFragmentTag() != null && getFragmentTag().equals("SCR_Schedule" + AppConstants2.WEEK_LABELS[i]) 
					&& !mFilterId.equals(AppUtils.getUpcomingMatchesLabel())) {
				mIsWeek = true;
			}
		}
		
		for (int i = 0; i < AppConstants2.DAY_LABELS.length; i++) {
			if(getFragmentTag() != null && getFragmentTag().equals("SCR_Schedule" + AppConstants2.DAY_LABELS[i]) 
					&& mFilterId.equals(AppUtils.getUpcomingMatchesLabel())) {
				mIsToday = true;
			}
		}
		
		
		// First request for the tab; a failure is logged so the view is still returned.
		try{
			updateMatchSchedule();
		}catch (Exception e) {
			Logger.logException(e);
		}
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Starts from now. In upcoming mode, the yesterday and tomorrow tabs shift by one day.
	 * Otherwise week tabs shift by whole weeks: upcomingChampFixture and lastWeek move back one,
	 * currentWeek stays, nextWeek moves forward one. Any other tag keeps now. Any exception, such
	 * as from a null tag, is discarded and no request is sent.
	 */
	final void updateMatchSchedule() {
		
		try{
			
		Calendar cal = Calendar.getInstance();
		Date date = cal.getTime();
		if (MainActivity.getMainActivityInstance().getCurrentFilter().equals(AppUtils.getUpcomingMatchesLabel())) {
	
			if(getFragmentTag().equals("SCR_Scheduleyesterday")) {
				cal.add(Calendar.DAY_OF_YEAR, -1);
				date = cal.getTime();
			}else if (getFragmentTag().equals("SCR_Scheduletomorrow")) {
				cal.add(Calendar.DAY_OF_YEAR, 1);
				date = cal.getTime();
			}
		}else {
			
			if(getFragmentTag().equals("SCR_ScheduleupcomingChampFixture")) {
				cal.add(Calendar.WEEK_OF_YEAR, -1);
				date = cal.getTime();
			}else if (getFragmentTag().equals("SCR_SchedulelastWeek")) {
				cal.add(Calendar.WEEK_OF_YEAR, -1);
				date = cal.getTime();
			}else if (getFragmentTag().equals("SCR_SchedulecurrentWeek")) {
				cal.add(Calendar.WEEK_OF_YEAR, 0);
				date = cal.getTime();
			}else if (getFragmentTag().equals("SCR_SchedulenextWeek")) {
				cal.add(Calendar.WEEK_OF_YEAR, 1);
				date = cal.getTime();
			}
		}
		
		// No request is sent without a filter id.
		if (mFilterId != null) {
			SportsApplication.getFetchManager().requestMatchSchedule(mFilterId, date,
					mIsWeek,mIsToday);
		}
		
		}catch (Exception e) {}
	}
	

	/**
	 * Always ends the refresh animation; a null result keeps the current rows and adapter.
	 */
	public void setUpdateFinished(ArrayList matchSchedule) {
		mMatchScheduleListView.onRefreshComplete();
		if (matchSchedule != null) {
			mMatchSchedule = organizeMatchItems(matchSchedule);
			mMatchScheduleAdapter = new MatchScheduleAdapter(getActivity(), mMatchSchedule);
			mMatchScheduleListView.setAdapter(mMatchScheduleAdapter);
		}
		
		handleNoContentView();
		
	}
	
	/**
	 * Shows the placeholder when the rows are null or empty and hides it otherwise.
	 */
	private void handleNoContentView() {

		if (mMatchSchedule == null || mMatchSchedule.size() == 0) {
			noItems.setVisibility(View.VISIBLE);
		} else {
			noItems.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());

		
		SportsApplication.dataStore.sendView("Schedule Screen");
	
		super.onStart();
	}
}
