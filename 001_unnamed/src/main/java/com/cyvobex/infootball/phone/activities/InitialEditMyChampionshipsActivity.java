/*
 * Runs the league-picking step of the first-run setup. onCreate shows the layout, loads every
 * offered league and the user's current leagues from the fetch manager, and gives both lists to a
 * LeagueListAdapter. The same myChampionships list that goes to the adapter is the one saveChanges
 * checks and saves. Next saves a non-empty selection, sets the initial-setup flag and opens the
 * multi-sources screen. An empty selection shows a dialog instead. Back returns to the teams
 * screen. Two static flags with accessors hold setup state that is shared by all instances.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.fragments.SelectLeaguesFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.LeagueListAdapter;

public class InitialEditMyChampionshipsActivity extends Activity 
{

	Context mContext;
	private Button                       mBackButton;
	private Button                       mNextButton;
	
	public SelectLeaguesFragment mFragment;
	
	static boolean isParentInitialSetup = false;
	static boolean isDisableTeamChangeEffect = false;	
	
	ArrayList myChampionships;
	ArrayList allChampionships;
	
	LeagueListAdapter mSelectLeaguesAdapter;
	ListView mLeaguesListView;
	
	LinearLayout screenTitleLayout;
	
	TextView     screenTitleTextView; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);

		setContentView(R.layout.initial_edit_leagues);

		mContext = this;
		
		Intent intent = getIntent();
		// The animation extra defaults to true when the key is absent, but it is read only when
		// extras exist. With no extras at all, no custom entry transition runs. Every setup screen
		// writes the key with this same spelling.
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getBoolean("intial_setup_anim", true)) {
			overridePendingTransition(R.anim.login_in_animation_translate,
					R.anim.login_out_animation_translate);
		}

		initializeUIComponents();

		// This must run before initLeaguesListView, because the adapter is built from the two
		// lists loaded here.
		loadChampionships();
		
		initLeaguesListView();

	}
	
	
	private void initializeUIComponents()
	{
		 screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
		 mLeaguesListView = (ListView) findViewById(R.id.edit_leagues_list_view);
		 screenTitleTextView = (TextView) findViewById(R.id.screen_title);
		 screenTitleTextView.setText(getString(R.string.initial_settings_select_leagues));
		 
		 mNextButton = (Button) findViewById(R.id.initial_next_finish_button);
		 mBackButton = (Button) findViewById(R.id.initial_back_button);
		 
		
		 mNextButton.setOnClickListener(new View.OnClickListener() {
					
			@Override
			public void onClick(View v) {
				saveChanges();
					
			}
		});
		 
		 mBackButton.setOnClickListener(new View.OnClickListener() {
			 
			@Override
			public void onClick(View v) {
				onBackPressed();
				
			}
		});
	}

	
	public void loadChampionships()
	{
		// The full list of leagues offered comes from getUrlHelper. The user's present choice
		// comes from getMyLeagues.
		allChampionships = SportsApplication.getFetchManager().getUrlHelper();
		myChampionships = SportsApplication.getFetchManager().getMyLeagues();

		
	}
	
	
	/**
	 * The contains check keeps the list free of duplicates, so adding a name twice leaves one
	 * entry.
	 */
	public void addChampionship(String name)
	{
		if (!myChampionships.contains(name))
			myChampionships.add(name);		
	}

	/**
	 * remove(Object) drops only the first match. That is enough because addChampionship never
	 * stores duplicates.
	 */
	public void removeChampionship(String name)
	{
		if (myChampionships.contains(name))
			myChampionships.remove(name);		
	}

	
	public void initLeaguesListView()
	{
		// The adapter gets the myChampionships reference itself, not a copy, so saveChanges sees
		// whatever is in that list when Next is pressed.
		mSelectLeaguesAdapter = new LeagueListAdapter(mContext, allChampionships, myChampionships);
		mLeaguesListView.setAdapter(mSelectLeaguesAdapter);
		
	}

	
	@Override
	public void onBackPressed() {
		// The default handling finishes this screen. The exit animation is then set, and the teams
		// screen is reopened with the animation extra false, so it skips its own entry transition.
		super.onBackPressed();
		overridePendingTransition(R.anim.login_exit_in_animation_translate,
				R.anim.login_exit_out_animation_translate);
		Intent intent = new Intent(mContext, InitialEditMyTeamsActivity.class);
		intent.putExtra("intial_setup_anim", false);
		startActivity(intent);
		finish();

	}

	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	
	}
	
	public void saveChanges()
	{
		// With an empty list nothing is saved, and the user stays on this screen behind the error
		// dialog.
		if (myChampionships.size() > 0)
		{
			SportsApplication.getFetchManager().saveMyLeagues(myChampionships);
			finalizeScreen();
		}else
		{
	        postMessage(getResources().getString(R.string.noleaguesselected_error_title), getResources().getString(R.string.noleaguesselected_error_msg));
		}
	}
	
	void finalizeScreen()
	{
	
		// The setup flag is set to 1 only after the leagues have been saved.
		AppSettings.setInitialSetupFlag(1);
		
		Intent intent = new Intent(this, InitialEditMultiSourcesActivity.class);
		intent.putExtra("intial_setup_anim", true);
		startActivity(intent);
		finish();
	
		
	}

	
	void postMessage(final CharSequence title, final CharSequence msg) 
	{
		// The dialog is built on the UI thread. Any dialog stored in the shared
		// SportsApplication.activeDialog slot is dismissed first, so at most one is tracked at a
		// time. Exceptions from dismissing or showing are caught and ignored.
		runOnUiThread(new Runnable() 
		{
			public void run() {

				try {
					if (SportsApplication.activeDialog != null) {
						SportsApplication.activeDialog.dismiss();
					}
				} catch (Exception e) {
				}

				try {
					SportsApplication.activeDialog = new AlertDialog.Builder(
							mContext).setTitle(title).setMessage(msg)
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
	public void onStart() 
	{
		
		EasyTracker.getInstance().activityStart(this);
		
		 SportsApplication.dataStore.sendView("Initial Select leagues Screen");
		 
		 super.onStart();
	}

	
	/**
	 * These static setters and getters share one value across all instances. Nothing in this class
	 * reads either flag.
	 */
	public static void setIsParentInitialSetup(boolean value)
	{
		isParentInitialSetup = value;
	}
	
	public static boolean isParentInitialSetup()
	{
		return isParentInitialSetup;
	}
	
	public static void setDisableTeamChangeEffect(boolean value)
	{
		isDisableTeamChangeEffect = value;
	}
	
	public static boolean isDisableTeamChangeEffect()
	{
		return isDisableTeamChangeEffect;
	}
	
	/**
	 * Each call creates a new fragment and keeps only the latest one in mFragment.
	 */
	public SelectLeaguesFragment newInstance() {
		mFragment = new SelectLeaguesFragment();
		return mFragment;
	}
	
	public ArrayList getMyChampionships()
	{
		return myChampionships;
	}
	
}
