/*
 * Shows a team's roster in a pull-to-refresh list, with a no-content view when the roster is null
 * or empty. The team id is set only by newInstance and kept in a field, not in the fragment's
 * arguments. onCreateView reads the cached roster from the fetch manager. If that roster is empty,
 * it asks for a fetch while the refresh indicator keeps spinning, and pulling down also fetches.
 * setUpdateFinished stops the indicator, re-reads the roster into the adapter and updates the
 * no-content view.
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
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.RosterAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

public class TeamSquadFragment extends MyFragment {

	RosterAdapter mItemsAdapter;
	private PullToRefreshListView mListView;
	ArrayList mItems = new ArrayList();
	String mTeamId;
	View noItems;
	public static TeamSquadFragment sFragment;

	public static TeamSquadFragment newInstance(String currTeamID) {
		sFragment = new TeamSquadFragment();

		sFragment.mTeamId = currTeamID;
		return sFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.team_roster_view, container, false);
		
		noItems = rootView.findViewById(R.id.no_content_available_layout);

		mListView = (PullToRefreshListView) rootView.findViewById(R.id.items_list);

		// The indicator shows from the start. Only onRefreshComplete stops it, called either in
		// initListView when cached items exist or in setUpdateFinished.
		mListView.setRefreshing(true);
		mListView.getRefreshableView().setVisibility(View.VISIBLE);
		mListView.scrollTo(0, -100);

		mListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				updateTeamSquad();
			}
		});

		fillItems();
		initListView();
		handleNoContentView();
		
		return rootView;
	}

	public void initListView() {

		// instanitating adapters
		mItemsAdapter = new RosterAdapter(getActivity(), mItems,
				MainActivity.getImageFetcherInstance());

		// setting adapters

		mListView.setAdapter(mItemsAdapter);

		// With no cached roster, the indicator stays up until the fetch completes and
		// setUpdateFinished runs.
		if (mItems == null || mItems.size() == 0) {
			updateTeamSquad();
		} else {
			mListView.onRefreshComplete();
		}
	}

	public void fillItems() {

		mItems = SportsApplication.getFetchManager().getRoster(mTeamId);
	}

	final void updateTeamSquad() {

		SportsApplication.getFetchManager().fetchRoster(mTeamId);
	}

	@Override
	public void setUpdateFinished() {
		try {
			mListView.onRefreshComplete();
			// The old list is cleared before fillItems replaces mItems with the fetch manager's
			// roster. The adapter is then handed the new list and told to redraw.
			mItems.clear();
			fillItems();

			mItemsAdapter.setPlayers(mItems);
			mItemsAdapter.notifyDataSetChanged();

			handleNoContentView();
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	private void handleNoContentView() {

		if (mItems == null || mItems.size() == 0) {
			noItems.setVisibility(View.VISIBLE);
		} else {
			noItems.setVisibility(View.GONE);
		}

	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Team Squad Screen");
		super.onStart();
	}
}
