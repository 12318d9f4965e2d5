/*
 * Runs the team-picking step of setup, working one league at a time. When an instance is created,
 * its field initializers read the saved team ids and the league list from the fetch manager.
 * onCreate maps each league name to its teams and fills a horizontal league strip. Selecting a
 * league, or the first league by default, shows that league's sorted teams in a grid. One
 * SelectTeamsAdapter is reused for every league. Before each switch, the adapter's picks are
 * copied back into selectedTeams, so picks made in different leagues add up. Next saves a
 * non-empty selection and opens the league screen.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;
import it.sephiroth.android.library.widget.AdapterView;
import unnamed.League;
import unnamed.SelectTeamsAdapter;
import unnamed.TeamSquadAdapter;
import com.google.analytics.tracking.android.EasyTracker;

public class InitialEditMyTeamsActivity extends Activity 
{
	Context mContext;

	/**
	 * This is read when the instance is constructed. getMyTeams and fillChampTeams later clear and
	 * refill the same list object in place.
	 */
	ArrayList selectedTeams = SportsApplication.getFetchManager().getTeamIds(); // To keep the previous selection.

	final ArrayList championships = SportsApplication.getFetchManager().getChampionships();
	
	/**
	 * Maps each league name, from getName, to the team list that getTeamsOfChampionship returns
	 * for it. A second league with the same name overwrites the first.
	 */
	HashMap teamsOfChampsMap = new HashMap();
	private static boolean sIsChangesMade = false;

	TeamSquadAdapter mChampsThumbsAdapter;
	SelectTeamsAdapter     mSelectTeamsTeamAdapter;

	GridView mTeamsGridView;
	HListView mLeaguesListView;

	LinearLayout screenTitleLayout;
	TextView screenTitleTextView;

	private Button mNextButton;
	private Button mBackButton;
	TextView selectedLeagueTitle;
	
	ImageView selectedView;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.initial_edit_teams);
		
		Intent intent = getIntent();
		if (intent != null && intent.getExtras() != null
				&& intent.getExtras().getBoolean("intial_setup_anim", true)) {
			overridePendingTransition(R.anim.login_in_animation_translate,
					R.anim.login_out_animation_translate);
		}
		
		
		mContext = this;
		initializeUIComponents();

		// The map must be filled before initLeaguesListView, because that method immediately calls
		// fillChampTeams, which reads from the map.
		fillTeamsOfChampsMap();

		
		initLeaguesListView(mLeaguesListView);
		
	}
	
	/**
	 * Replaces selectedTeams with the adapter's current picks. The adapter is created when
	 * fillChampTeams first runs; with no league it never does and the previous selection stays.
	 */
	public ArrayList getMyTeams()	
	{
		//Update selection.
		if (mSelectTeamsTeamAdapter != null)
		{
			selectedTeams.clear();
			selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());
		}
		
		return selectedTeams;
	}

	private void fillTeamsOfChampsMap() {
		for (int i = 0; i < championships.size(); i++) {

			// Teams are fetched once for each league, up front, so switching leagues later needs
			// no further fetch.
			teamsOfChampsMap.put(((League) championships.get(i)).getName(),
					SportsApplication.getFetchManager().getTeamsOfChampionship(
							((League) championships.get(i)).getName()));
		}
	}

	private void initializeUIComponents() 
	{

		
		screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
		 mLeaguesListView = (HListView) findViewById(R.id.leagues_gallery);
		 mTeamsGridView = (GridView) findViewById(R.id.teams);
		 screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
	     selectedLeagueTitle = (TextView) findViewById(R.id.select_teams_league_name);
		 screenTitleTextView = (TextView) findViewById(R.id.screen_title);
		 screenTitleTextView.setText(getString(R.string.initial_settings_select_teams));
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

	private void initLeaguesListView(HListView mLeaguesGallery) 
	{

		mChampsThumbsAdapter = new TeamSquadAdapter(this, championships);
		mLeaguesGallery.setAdapter(mChampsThumbsAdapter);
		mLeaguesGallery
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// A tap updates the title, moves the highlight and refreshes the adapter,
						// then swaps the grid contents to the tapped league.
						selectedLeagueTitle.setText(((League) championships.get(position))
								.getLocalizedName());
						mChampsThumbsAdapter.setSelectedPosition(position);
						mChampsThumbsAdapter.notifyDataSetChanged();
						fillChampTeams((League) championships.get(position));

					}
				});

		// With no leagues, no grid adapter is ever made: the grid and the league title stay empty.
		if (championships == null || championships.isEmpty()) {

		}else
		{
			fillChampTeams((League) championships.get(0));
			selectedLeagueTitle.setText(((League) championships.get(0))
					.getLocalizedName());
			
		}

	}



	void fillChampTeams(League league) 
	{
		String champName = league.getName();
		ArrayList teamsOfChamp = (ArrayList)teamsOfChampsMap.get(champName);
		// Sorts the map's own list in place by its elements' natural order, so the stored list
		// stays sorted on later visits.
		Collections.sort(teamsOfChamp);

		if (mSelectTeamsTeamAdapter == null) 
		{
			// The adapter gets a clone of selectedTeams, so ticking a team does not change
			// selectedTeams until the picks are copied back.
			mSelectTeamsTeamAdapter = new SelectTeamsAdapter(this, teamsOfChamp, (ArrayList)selectedTeams.clone());
			mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);
		} else 
		{

			//Update selection.
			selectedTeams.clear();
			// Example: the user ticks team A in the first league and taps the second.
			// selectedTeams becomes [A], and a clone of [A] goes to updateData, so A is still
			// ticked on returning to the first league.
			selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());
			
			
			mSelectTeamsTeamAdapter.updateData(teamsOfChamp, (ArrayList)selectedTeams.clone());
			mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);
			mSelectTeamsTeamAdapter.notifyDataSetChanged();

		}

	}

	
	public void saveChanges()
	{
		
		ArrayList mMyTeams = getMyTeams();

		// With no picks, a dialog is shown and nothing is saved.
		if (mMyTeams == null || mMyTeams.size() == 0) 
		{

			postMessage(SportsApplication.getAppContext().getResources().getString(R.string.noteamsselected_error_title), SportsApplication.getAppContext()
					.getResources().getString(R.string.noteamsselected_error_msg));
			return;
		}
					
		SportsApplication.getFetchManager().saveMyTeams(mMyTeams);

		
		finalizeScreen();
		
	}
	
	private void finalizeScreen()
	{
		
		
		// Moves forward to league selection with the entry animation on. Back on that screen
		// returns here with the animation off.
		Intent intent = new Intent(mContext, InitialEditMyChampionshipsActivity.class);
		intent.putExtra("intial_setup_anim", true);
		startActivity(intent);
		finish();
		
		
	}
	
	
	public void postMessage(final CharSequence title, final CharSequence msg) 
	{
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

	
	/**
	 * Only the default handling runs, which finishes this screen without opening another.
	 */
	@Override	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
		public void onStart() 
		{
			
			EasyTracker.getInstance().activityStart(this);
			
			 SportsApplication.dataStore.sendView("Initial Select teams Screen");
			 
			 super.onStart();
		}

	
	@Override
	public void onDestroy() {
		

		super.onDestroy();
	}

	/**
	 * Sets a static flag shared by all instances. Nothing in this class clears it.
	 */
	public static void changesHappened()
	{
		sIsChangesMade = true;
	}
}
