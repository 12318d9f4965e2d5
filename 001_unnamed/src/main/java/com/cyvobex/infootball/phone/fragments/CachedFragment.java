/*
 * Lists the videos the fetch manager reports as cached, shows an empty-state view when there are
 * none, and deletes them all after the user confirms. onCreateView inflates the layout, loads the
 * list, restores the shared scroll position and sets the empty view. onResume repeats the load and
 * the empty check, so the list picks up changes made while the fragment was hidden. The main
 * activity's delete-all button is shown whenever the loaded list is non-empty and is hidden after
 * a delete.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import unnamed.CachedVideoAdapter;
import unnamed.Logger;

public class CachedFragment extends MyFragment{
	public static int DEFAULT_INIT_SCROLL_POSITION = 0;
	ArrayList cachedItems;
	ListView cachedListView;
	CachedVideoAdapter cachedItemsAdapter;
	View noItems;
	/**
	 * Static, so a position set through setListScrollPosition carries into the next instance's
	 * onCreateView.
	 */
	private static int listScrollPosition = DEFAULT_INIT_SCROLL_POSITION;

	@Override
	public void onResume() {
		super.onResume();
		// Null until onCreateView has run, so a resume before the view exists skips the refresh.
		if (cachedListView != null){
			initCachedListView(cachedListView);
			handleNoContentView();
		}

	}

	public static CachedFragment newInstance(){
		CachedFragment fragment = new CachedFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.cached_view, container, false);
		cachedListView = (ListView)v.findViewById(R.id.cached_list);
		this.noItems = v.findViewById(R.id.no_content_available_layout);
		initCachedListView(cachedListView);
		cachedListView.setSelection(listScrollPosition);
		handleNoContentView();
		return v;
	}

	/**
	 * Needs noItems from onCreateView; a null or empty list counts as no content.
	 */
	final void handleNoContentView(){
		if (cachedItems == null || cachedItems.size() == 0){
			noItems.setVisibility(View.VISIBLE);
		}
		else{
			noItems.setVisibility(View.GONE);
		}

	}

	private void initCachedListView(ListView listview){
		// Each call re-queries the list and builds a new adapter, rather than updating the old one
		// in place.
		cachedItems = SportsApplication.getFetchManager().getAllCachedVideos();
        
        // If reaching the main activity fails, the error is logged and the adapter is still set.
        try {
            if (cachedItems != null && cachedItems.size() != 0) {
            	MainActivity.getMainActivityInstance().showDeleteAllButton();    		
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        
		cachedItemsAdapter = new CachedVideoAdapter(getActivity(), cachedItems, MainActivity.getImageFetcherInstance(), getSherlockActivity());
		listview.setAdapter(cachedItemsAdapter);

	}

	/**
	 * Returning false leaves the key event unhandled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
	
	/**
	 * Runs on the UI thread and dismisses the dialog held in the app-wide activeDialog before
	 * storing and showing the new one, so only one such message is tracked at a time. Errors in
	 * either step are ignored.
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


	public void deleteAllCachedItems() {
		// With nothing cached, no dialog appears. The dialog is not cancelable, so it closes only
		// through its two buttons, and only the confirm button changes anything.
		if (cachedItems != null && cachedItems.size() > 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.delete_all_title);
			builder.setMessage(R.string.delete_all_msg)
					 .setCancelable(false)
					 .setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_confirm), new DialogInterface.OnClickListener() {
						 
							public void onClick(DialogInterface dialog, int id) {
								// Clears the stored cache first, then empties the local list and
								// brings the adapter, button and empty view into line with it.
								SportsApplication.getFetchManager().clearCachedItems();
								cachedItems.clear();
								cachedItemsAdapter.setItems(cachedItems);
								cachedItemsAdapter.notifyDataSetChanged();
								MainActivity.getMainActivityInstance().hideDeleteAllButton();
								handleNoContentView();
							}
					 })
			        .setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.video_deletion_cancel), new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {

			            }
			        });
			AlertDialog d = builder.create();
			d.show();
		}
	}
	
	@Override
	public void onStart() {
		// The analytics context is set before the screen view is sent.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Cached Screen");
		super.onStart();
	}
	
		public static void setListScrollPosition(int index) {
			listScrollPosition = index;
		}

}
