/*
 * Lets the user choose favourite teams championship by championship: a horizontal list shows the
 * championships, and a grid shows the teams of the one picked, starting with the first. Team lists
 * are loaded once per championship name into teamsOfChampsMap. The grid adapter works on a copy of
 * selectedTeams, and its picks are copied back into selectedTeams whenever the championship
 * changes or the selection is read. Saving from the menu stores the ids and rebuilds the main
 * activity's left menu. Cancel or Back asks for confirmation only if the static change flag was
 * set through changesHappened.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.League;
import unnamed.Logger;
import unnamed.TeamListAdapter;
import unnamed.TeamSquadAdapter;
import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.AdapterView.OnItemClickListener;

public class EditMyTeamsActivity extends Activity {

	LinearLayout screenTitleLayout;
	TextView screenTitleTextView;
	
	TextView selectedLeagueTitle;
	HListView mLeaguesListView;
	GridView mTeamsGridView;
	ImageView selectedView;

	Context mContext;
	
	// Teams currently selected
	ArrayList selectedTeams = SportsApplication.getFetchManager().getTeamIds();
	final ArrayList championships = SportsApplication.getFetchManager().getChampionships();
	
	TeamSquadAdapter mChampsThumbsAdapter;
	TeamListAdapter mSelectTeamsTeamAdapter;

	/**
	 * Maps each championship's getName() value to its team list; it is filled once in onCreate and
	 * read by fillChampTeams.
	 */
	HashMap teamsOfChampsMap = new HashMap();

	
	/**
	 * Static, so the flag outlives a single instance of this screen; only the two buttons of the
	 * confirmation dialog clear it.
	 */
	static boolean sIsChangesMade = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.select_teams_initial_setup_view);

		mContext = this;

		// Views are looked up first and the team map is filled before the list is bound, because
		// initLeaguesListView at once calls fillChampTeams, which uses both.
		initializeUIComponents();
		fillTeamsOfChampsMap();
		initLeaguesListView(mLeaguesListView);

	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.edit_my_teams_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

	/**
	 * mSelectTeamsTeamAdapter exists only once at least one championship was loaded; without it
	 * the previous selection stays.
	 */
	public ArrayList getMyTeams() {
		// Replace the selection with the ids of the teams selected in the adapter
		if (mSelectTeamsTeamAdapter != null) {
			selectedTeams.clear();
			selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());
		}

		return selectedTeams;
	}
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// Cancel and save report the event as handled; any other item falls through to the default
    	// handling.
    	boolean retVal = true;
        switch (item.getItemId())
        {
	        case R.id.menu_edit_my_team_cancel :
	        	cancelChanges();
	        break;
	        case R.id.menu_edit_my_team_save :
	        	saveChanges();
	        	break;
	        default :
	            retVal = super.onOptionsItemSelected(item);
        }
        return retVal;
    }

	private void fillTeamsOfChampsMap() {
		// A repeated championship name replaces the earlier entry, so both championships would
		// look up the same team list.
		for (int i = 0; i < championships.size(); i++) {
			String champName = ((League) championships
					.get(i)).getName();
			teamsOfChampsMap.put(champName,
					SportsApplication.getFetchManager().getTeamsOfChampionship(champName));
		}
	}

	private void initializeUIComponents() {

		mLeaguesListView = (HListView) findViewById(R.id.leagues_gallery);
		mTeamsGridView = (GridView) findViewById(R.id.teams);
		screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
		selectedLeagueTitle = (TextView) findViewById(R.id.select_teams_league_name);
		screenTitleTextView = (TextView) findViewById(R.id.screen_title);
		screenTitleTextView.setText(getString(R.string.initial_settings_select_teams));
		screenTitleLayout.setVisibility(View.GONE);

	}

	private void initLeaguesListView(HListView gallery) {
		mChampsThumbsAdapter = new TeamSquadAdapter(this, championships);
		gallery.setAdapter(mChampsThumbsAdapter);

		// A tap shows the localized name, highlights the item and reloads the grid; the map itself
		// is keyed by getName, not by the localized name.
		gallery.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectedLeagueTitle
						.setText(((League) championships
								.get(position)).getLocalizedName());
				mChampsThumbsAdapter.setSelectedPosition(position);
				mChampsThumbsAdapter.notifyDataSetChanged();
				fillChampTeams((League) championships
						.get(position));
			}
		});
		
		// The first championship is shown up front; with no championships the grid gets no
		// adapter, and getMyTeams returns the selection loaded at start.
		if ((championships != null) && (!championships.isEmpty()))
		{
			fillChampTeams((League) championships
					.get(0));
			
			selectedLeagueTitle
			.setText(((League) championships
					.get(0)).getLocalizedName());
		}

	}

	void fillChampTeams(League champ) {
		ArrayList teamsOfChamp = null;

		String name = champ.getName();

		teamsOfChamp = (ArrayList) teamsOfChampsMap
				.get(name);
		// Sorts the list stored in the map in place, so later visits to the same championship find
		// it already ordered.
		Collections.sort(teamsOfChamp);

		// The first call creates the adapter with a copy of selectedTeams, so taps in the grid
		// leave selectedTeams alone until it is refreshed from getSelectedIds.
		if (mSelectTeamsTeamAdapter == null) {
			mSelectTeamsTeamAdapter = new TeamListAdapter(this, teamsOfChamp,
					(ArrayList) selectedTeams.clone());
			mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);
		} else {

			// We need to save the selected teams
			selectedTeams.clear();
			// Example: picking two teams in the first championship and then tapping a second
			// championship copies those two ids here, and the new team list is given a copy that
			// still holds both.
			selectedTeams.addAll(mSelectTeamsTeamAdapter.getSelectedIds());

			mSelectTeamsTeamAdapter.updateData(teamsOfChamp,
					(ArrayList) selectedTeams.clone());

			// Now set them in the grid adapter
			mTeamsGridView.setAdapter(mSelectTeamsTeamAdapter);

			// Now notify changes
			mSelectTeamsTeamAdapter.notifyDataSetChanged();

		}

	}

	public void saveChanges() {
		ArrayList myTeams = getMyTeams();

		// An empty selection shows an error dialog and leaves the screen open; nothing is saved.
		if ((myTeams == null) || (myTeams.size() == 0)) {
			postMessage(SportsApplication.getAppContext()
					.getResources().getString(
							R.string.noteamsselected_error_title),
					SportsApplication.getAppContext()
							.getResources()
							.getString(
									R.string.noteamsselected_error_msg));
		} else {

			SportsApplication.getFetchManager().saveMyTeams(myTeams);
			finalizeScreen();

		}
	}

	public void cancelChanges() {

		// Check if changes have happened and prompt the user whether they want
		// to save changes
		// before exiting or just exit
		if (sIsChangesMade) {
			// The dialog can't be dismissed without a choice, since setCancelable(false) ignores
			// Back while it is shown.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.settings_confirm_title));
			builder.setMessage(getString(R.string.settings_confirm_msg))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.action_bar_save),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									saveChanges();
									sIsChangesMade = false; // Here it does not
															// matter anymore,
															// disable the flag
															// in this case
								}
							})
					.setNegativeButton(getString(R.string.action_bar_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Discard the changes and leave
									sIsChangesMade = false;

									finish();
								}
							});

			AlertDialog alert = builder.create();

			alert.show();
		} else // If no changes are recorded, just exit
		{
			finish();
		}
	}

	private void finalizeScreen() {
		// Rebuilds the main activity's left menu so it reflects the saved teams before this screen
		// closes; this relies on the static main activity instance being present.
		MainActivity.getMainActivityInstance().fillLeftMenu();

		finish();
	}

	public void postMessage(final CharSequence title, final CharSequence msg) {
		// Posted to the UI thread so the method may be called from any thread.
		runOnUiThread(new Runnable() {
			public void run() {
				// Any dialog already held in the shared SportsApplication.activeDialog is
				// dismissed first, so at most one such message is on screen; failures while
				// dismissing or showing are ignored.
				try {
					if (null != SportsApplication.activeDialog) {
						SportsApplication.activeDialog.dismiss();
					}
				} catch (Exception e) {
				}
				
				try
				{
					SportsApplication.activeDialog = new AlertDialog.Builder(mContext).setTitle(title)
						.setMessage(msg)
						.setPositiveButton(getString(R.string.general_msg_positive_button), null)
						.create();
					
					SportsApplication.activeDialog.show();
				}
				catch(Exception e)
				{
					
				}
			}
		});
	}

	public boolean isAllowUserToNavigate() {
		boolean retVal = true;

		// Returns false while the confirmation dialog is pending; the dialog's buttons then decide
		// whether the screen saves or closes.
		if (sIsChangesMade) {
			cancelChanges();

			// Changes will be saved or cancelled once the user
			// responds to the dialog
			retVal = false;
		}

		return retVal;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Back goes through cancelChanges instead of closing directly, and every key, Back or not,
		// is reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			cancelChanges();
		}
		return true;
	}

	@Override
	protected void onStop() {
		try {
			// When the app is in the background, MainActivity is closed together with this screen.
			// A missing MainActivity instance ends in the logged exception.
			if (SportsApplication.isAppInBackground(this)) {
				MainActivity.getMainActivityInstance().finish();

				finish();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		// super.onStop runs last, whether the screens were finished or an exception was logged.
		super.onStop();
	}
	
	@Override
	public void onStart() {
		// The tracker gets this activity as its context before the screen view is sent.
		EasyTracker.getInstance().setContext((Context) this);

		// Track the screen view
		SportsApplication.dataStore
				.sendView("Select teams Screen");

		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static void changesHappened() {
		// Marks the selection as edited, so that cancelChanges and isAllowUserToNavigate ask
		// before leaving.
		sIsChangesMade = true;
	}

}
