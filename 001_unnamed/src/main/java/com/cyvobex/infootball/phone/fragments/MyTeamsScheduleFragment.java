/*
 * Shows the matches for one filter id in a pull-to-refresh list. Creating the view asks the fetch
 * manager to request the team schedule, then reads the matches it already holds and hands that
 * list to the adapter. setUpdateFinished is the hook that rereads the matches, pushes them into
 * the adapter and ends the refresh indicator. Pulling the list repeats the request, and tapping a
 * match opens its details. A placeholder replaces the list whenever there are no items.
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

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.MatchSummary;
import unnamed.MyTeamsScheduleAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import unnamed.SportsUtils;

public class MyTeamsScheduleFragment extends MyFragment {

    /**
     * Holds the instance made by the latest newInstance call; each call replaces it.
     */
    public static MyTeamsScheduleFragment sFragment;
	View noItems;

	/**
	 * The filter id is stored in a field rather than in fragment arguments, so only instances made
	 * here have it set.
	 */
	public static MyTeamsScheduleFragment newInstance(String filter){
		sFragment = new MyTeamsScheduleFragment();
		sFragment.mFilterId = filter;
		
		return sFragment;
	}
	
	PullToRefreshListView mListView;
	
	MyTeamsScheduleAdapter mItemsAdapter;
	
	/**
	 * Starts empty and is replaced by the list that fillScheduleItems reads, so a reference taken
	 * earlier does not see the new matches.
	 */
	ArrayList mItems = new ArrayList();
		
	String mFilterId;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.my_teams_schedule_view, container, false);
		
		noItems = view.findViewById(R.id.no_content_available_layout);
		
		mListView = (PullToRefreshListView) view.findViewById(R.id.items_list);
		mListView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshBase view) {
            	
            	updateScheduleItems();
            }
        });
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    @Override
		    public void onItemClick(AdapterView parent, View v, int position, long id) {
		    	// The row id is used as the index into mItems. Rows that are not a MatchSummary are
		    	// ignored.
		    	if(mItems.get((int) id) instanceof MatchSummary){
		    		// Taps are ignored while the main activity reports that it is frozen.
		    		if (!MainActivity.getMainActivityInstance().isFreezeMainActivity()) {
		    		MatchSummary m  = (MatchSummary) mItems.get((int) id);
		    		// Played or live matches open their details with 0 as the second argument, and
		    		// all other matches with 5.
		    		if(m.isPlayed() || m.isLive()) {
		    			SportsUtils.openMatchDetails(m, 0);
		    		} else {
		    			SportsUtils.openMatchDetails(m, 5);
		    		}
		    		}				    	
		    	}		        
		    }
		});
		// The refresh indicator is shown straight away because a schedule request is sent below,
		// and setUpdateFinished is what calls onRefreshComplete.
		mListView.setRefreshing(true);
		mListView.getRefreshableView().setVisibility(View.VISIBLE);
		mListView.scrollTo(0, -100);
		
		// The request goes out first, and then the list is read from what the fetch manager
		// already holds; fillScheduleItems must run before initListView because the adapter is
		// built from mItems.
		updateScheduleItems();
		fillScheduleItems();
		
		initListView();
		
		handleNoContentView();
		
		return view;
	}
	
	public void initListView(){
		mItemsAdapter = new MyTeamsScheduleAdapter(getActivity(), mItems, mFilterId);
		mListView.setAdapter(mItemsAdapter);		
	}
	
	public void fillScheduleItems(){		
		mItems = SportsApplication.getFetchManager().getMatches(mFilterId);
	}
	
	final void updateScheduleItems(){
		 SportsApplication.getFetchManager().requestTeamSchedule(mFilterId);
	}
	
	@Override
	public void setUpdateFinished() {
		try {			
		 // Empties the old list, reads the current matches, hands them to the adapter and tells it
		 // to redraw before the refresh indicator is stopped.
		 mItems.clear();
		 fillScheduleItems();
		 mItemsAdapter.setMatches(mItems);
		 mItemsAdapter.notifyDataSetChanged();
		 mListView.onRefreshComplete();
		 
		 handleNoContentView();
		} catch (Exception e) {
			}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	/**
	 * A null list counts as empty, so the placeholder shows both when nothing was read and when no
	 * matches exist.
	 */
	private void handleNoContentView(){
		if (mItems == null || mItems.size() == 0) {
			noItems.setVisibility(View.VISIBLE);			 
		} else {
			noItems.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Records a screen view for analytics each time the fragment starts, before the framework's
	 * own start handling.
	 */
	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("My Teams Schedule Screen");
		super.onStart();
	}

}
