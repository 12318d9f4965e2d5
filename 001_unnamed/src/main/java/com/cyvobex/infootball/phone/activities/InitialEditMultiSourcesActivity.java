/*
 * Runs the news sources step of the initial setup: sources from the fetch manager, grouped by
 * country, are shown in an expandable list whose adapter receives the current mySources list. Next
 * saves that list when it is not empty, marks the initial setup as done and opens the main
 * activity. Back returns to the championships step. Both directions start the next screen with the
 * intial_setup_anim extra, which on this screen decides whether the entry slide animation plays.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.CountryGroup;
import unnamed.Logger;
import unnamed.SourcesExpandableAdapter;

public class InitialEditMultiSourcesActivity extends Activity {

	private ExpandableListView mSourceLanguagesList;

	private Button mNextButton;
	private Button mBackButton;

	LinearLayout screenTitleLayout;
	TextView screenTitleTextView;
	
	Context mContext;
	
	SourcesExpandableAdapter sourcesAdapter;

	boolean isChangesMade = false;

	ArrayList mySources;
	ArrayList allSources;
	ArrayList pGroupCollection = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.initial_settings_multisources_view);
		
		mContext = this;
		
		Intent intent = getIntent();
		// The slide-in animation plays only when extras are present and the flag is absent or
		// true; an intent with no extras keeps the default transition.
		if ((intent != null) && (intent.getExtras() != null) && intent.getExtras().getBoolean("intial_setup_anim", true))
			overridePendingTransition(R.anim.login_in_animation_translate,
					R.anim.login_out_animation_translate);

		initializeUI();
		fillData();
	}
	
	public void reload() {
		fillData();
	}

	private void fillData() {

		// Turn the map of sources per country into a list of groups
		HashMap countrySourcesListMap = SportsApplication.getFetchManager().getGroupedSources();
		// Cleared first so that a call through reload rebuilds the groups rather than appending
		// duplicates.
		pGroupCollection.clear();

		Iterator mapIter = countrySourcesListMap.keySet().iterator();

		while (mapIter.hasNext()) {
			String country = (String) mapIter.next();

			try
			{
				// Each country key is shown under its display name from the notification helper's
				// source-name map; if building a group throws, the error is logged and only that
				// country is left out.
				pGroupCollection.add(new CountryGroup((String) SportsApplication
						.getNotificationHelper().getSourceNames().get(country),
						(ArrayList) countrySourcesListMap.get(country)));
			}
			catch(Exception e)
			{
				Logger.logException(e);
			}
		}

		// The adapter is recreated on each fill, and mySources is re-read from the fetch manager,
		// so reload discards the previous adapter.
		initSourcesGridView(mSourceLanguagesList, pGroupCollection);

	}

	private void initializeUI() {

		mSourceLanguagesList = (ExpandableListView) findViewById(R.id.sources_expandable_list);
		screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
		screenTitleTextView = (TextView) findViewById(R.id.screen_title);
		screenTitleTextView.setText(getString(R.string.initial_settings_select_sources));

		mNextButton = (Button) findViewById(R.id.initial_next_finish_button);
		mBackButton = (Button) findViewById(R.id.initial_back_button);

		mNextButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				saveChanges();
			}
		});

		mBackButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				
				onBackPressed();
			}
		});
	}

	private void initSourcesGridView(ExpandableListView _sourcesGridView,
			ArrayList _pGroupCollection) {
		mySources = SportsApplication.getFetchManager().getMySources();
		sourcesAdapter = new SourcesExpandableAdapter(this, _pGroupCollection, _sourcesGridView, mySources);

		_sourcesGridView.setAdapter(sourcesAdapter);
	}

	public boolean isChangesMade() {
		return isChangesMade;
	}

	public boolean isAllowExit()
	{
		// Exit is allowed only with at least one selected source; a null or empty list means no.
		return ((mySources != null) && (mySources.size() != 0));
	}
	
	public void setChangesMade(boolean isChangesMade) {
		this.isChangesMade = isChangesMade;
	}

	public ArrayList getMySources() {
		return mySources;
	}

	public void saveChanges() {
		// With no sources selected nothing happens, and the screen stays open without a message.
		if (isAllowExit())
		{
			SportsApplication.getFetchManager().saveMySources(mySources);
			
			finalizeScreen();
		}
	}

	public void postMessage(final CharSequence title, final CharSequence msg) {
		runOnUiThread(new Runnable() {
			public void run() {
				try
				{
					// Errors while building or showing the dialog are logged instead of thrown.
					new AlertDialog.Builder(mContext).setTitle(title)
							.setMessage(msg)
							.setPositiveButton(getString(R.string.general_msg_positive_button), null)
							.create().show();
				}
				catch(Exception e)
				{
					Logger.logException(e);
				}
			}
		});
	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext((Context) this);

		// Track the screen view
		SportsApplication.dataStore.sendView("Initial Select sources Screen");
		
		super.onStart();
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes this activity; the steps after it still run,
		// replacing the exit animation with a slide and reopening the championships step without
		// its entry animation.
		super.onBackPressed();

		// Slide left
		overridePendingTransition(R.anim.login_exit_in_animation_translate,
				R.anim.login_exit_out_animation_translate);

		Intent intent = new Intent(this,
				InitialEditMyChampionshipsActivity.class);
		intent.putExtra("intial_setup_anim", false);
		startActivity(intent);

		// Finish this activity
		finish();
	}
	

	void finalizeScreen() {
		// Mark the initial setup as done
		AppSettings.setInitialSetupFlag(1);

		// Call next activity
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("intial_setup_anim", true);
		startActivity(intent);

		// Finish this activity
		finish();

	}

}
