/*
 * Lists the fetch manager's favourite items and shows an empty-state view when there are none. The
 * list is loaded and the shared scroll position restored only in onCreateView; onResume does not
 * reload it. onStart reports a screen view to analytics, and postMessage shows a one-button dialog
 * on the main activity's UI thread.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.NewsVideoAdapter;

public class FavoritesFragment extends MyFragment {
	
	public static int DEFAULT_INIT_SCROLL_POSITION = 0;
	
	/**
	 * Static and shared by all instances; setListScrollPosition sets it, and the next onCreateView
	 * applies it.
	 */
	static int listScrollPosition = DEFAULT_INIT_SCROLL_POSITION;
	
	 ArrayList mFavoritesItems;
	 NewsVideoAdapter mFavoritesItemsAdapter;
	 ListView mFavoritesListView;
	 View noItems;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	public static FavoritesFragment newInstance(){
		FavoritesFragment fragment = new FavoritesFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.favorites_view, container, false);
		mFavoritesListView = (ListView)v.findViewById(R.id.favorites_list);
		this.noItems = v.findViewById(R.id.no_content_available_layout);
		initFavoritesList(mFavoritesListView);
		mFavoritesListView.setSelection(listScrollPosition);
		handleNoContentView();
		return v;
	}

	/**
	 * Runs after onCreateView has found both views; a null or empty list counts as no content.
	 * When there are items, the list is also made visible explicitly.
	 */
	private void handleNoContentView(){
		if (mFavoritesItems == null || mFavoritesItems.size() == 0){
			noItems.setVisibility(View.VISIBLE);
		}
		else{
			noItems.setVisibility(View.GONE);
			mFavoritesListView.setVisibility(View.VISIBLE);
		}
		
	}
	
	private void initFavoritesList(ListView listview){
		mFavoritesItems = SportsApplication.getFetchManager().getFavoritesItems();
		// The adapter gets the same list reference that handleNoContentView checks.
		mFavoritesItemsAdapter = new NewsVideoAdapter(getActivity(), mFavoritesItems, MainActivity.getImageFetcherInstance(), getSherlockActivity());
		listview.setAdapter(mFavoritesItemsAdapter);
			
	}
	
	/**
	 * Returning false leaves the key event unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}

	
	/**
	 * Dismisses the dialog held in the app-wide activeDialog before storing and showing the new
	 * one; failures in either step are ignored.
	 */
	void postMessage(final CharSequence title, final CharSequence message) {
		MainActivity.getMainActivityInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (SportsApplication.activeDialog != null)
						SportsApplication.activeDialog.dismiss();
				} catch (Exception e) {
				}

				try {
					SportsApplication.activeDialog = new AlertDialog.Builder(
							MainActivity.getMainActivityInstance())
					.setTitle(title)
					.setMessage(message)
					.setPositiveButton(
							getString(R.string.general_msg_positive_button),
							null).create();
					SportsApplication.activeDialog.show();
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void onStart() {
		// The analytics context is set before the screen view is sent.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Favorites Screen");
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public static void setListScrollPosition(int index) {
		listScrollPosition = index;
	}



}
