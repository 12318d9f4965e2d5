/*
 * Activity where the user picks which championships they follow. On create it loads every
 * championship and the user's current list from the fetch manager, then binds both lists to a
 * LeagueListAdapter on the list view. addChampionship and removeChampionship edit the
 * myChampionships field, and the adapter is given that same reference. Saving writes the list back
 * only when it is non-empty. The back key and the cancel menu item both go through cancelChanges,
 * and each exit path refreshes MainActivity's left menu before finishing.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.fragments.SelectLeaguesFragment;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.LeagueListAdapter;
import unnamed.Logger;

public class EditMyChampionshipsActivity extends Activity {

	/**
	 * Its isChangesMade result decides whether cancelling or navigating away asks the user to
	 * confirm.
	 */
	LeagueListAdapter mSelectLeaguesAdapter;
	Context mContext;
	ListView mLeaguesListView;
	public SelectLeaguesFragment mFragment;
	ArrayList allChampionships;
	/**
	 * Holds championship strings. The add and remove methods check contains first, so they never
	 * create duplicates.
	 */
	ArrayList myChampionships;
	
	LinearLayout screenTitleLayout;
	TextView screenTitleTextView;
	
	@Override
	protected void onStop() {
		try {
			// Both this screen and MainActivity finish only when isAppInBackground is true. Errors
			// such as no MainActivity instance are logged, and super.onStop still runs.
			if(SportsApplication.isAppInBackground(EditMyChampionshipsActivity.this)){
				MainActivity.getMainActivityInstance().finish();			
				this.finish();
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		super.onStop();
	}	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_leagues_view);
		
		mContext = this;
		initializeUIComponents();
		// Must run before initLeaguesListView, because the adapter is built from both lists and
		// would otherwise receive nulls.
		loadChampionships();
		initLeaguesListView();
	}
	
	private void initializeUIComponents() {
		screenTitleLayout = (LinearLayout) this.findViewById(R.id.initial_setup_screen_title);
		mLeaguesListView = (ListView) this.findViewById(R.id.edit_leagues_list_view);
		screenTitleTextView = (TextView) this.findViewById(R.id.screen_title);
		screenTitleTextView.setText(this.getString(R.string.initial_settings_select_leagues));
		// The title bar area is hidden on this screen, although its text is still set above.
		screenTitleLayout.setVisibility(View.GONE);
		
	}	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.edit_my_champs_menu, menu);
	    return super.onCreateOptionsMenu(menu);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onOptionsItemSelected(android.view.MenuItem)
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean mRet = true;
		switch (item.getItemId()) {
			case R.id.menu_edit_my_champs_save: 
				saveChanges();
				break;
			case R.id.menu_edit_my_champs_cancel:
				cancelChanges();
				break;
			default:
				mRet = super.onOptionsItemSelected(item);
				break;
			}
		return mRet;
	}
	
    public void loadChampionships()
    {
        allChampionships = SportsApplication.getFetchManager().getUrlHelper();
        myChampionships = SportsApplication.getFetchManager().getMyLeagues();

    }

    public void addChampionship(String championship)
    {
        // Adding a championship that is already present does nothing, so repeated taps leave a
        // single entry.
        if(!myChampionships.contains(championship))
            myChampionships.add(championship);

    }

    public void removeChampionship(String championship)
    {
        // The contains check skips absent entries. remove then drops only the first match.
        if(myChampionships.contains(championship))
            myChampionships.remove(championship);
    }
	public void initLeaguesListView()
	{

		mSelectLeaguesAdapter = new LeagueListAdapter(mContext, allChampionships, myChampionships);
		mLeaguesListView.setAdapter(mSelectLeaguesAdapter);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is sent to the confirm-or-finish flow instead of the default finish. Every key
		// returns true, so other keys are consumed as well.
		if(keyCode == KeyEvent.KEYCODE_BACK)
			cancelChanges();
		
		return true;
	}	
	
	public void saveChanges() {
		// An empty selection is never saved. The screen stays open and shows an error dialog
		// instead.
		if(myChampionships.size() > 0){
			//Save new changes.
	        SportsApplication.getFetchManager().saveMyLeagues(myChampionships);
			finalizeScreen();
		}
		else{
			this.postMessage(SportsApplication.getAppContext().getResources().getString(R.string.noleaguesselected_error_title), 
					SportsApplication.getAppContext().getResources().getString(R.string.noleaguesselected_error_msg));
		}
	}
	
	public void cancelChanges()
	{
		// With no changes the screen closes at once. Otherwise a dialog the user cannot dismiss
		// asks whether to save. Choosing save can still hit the empty-list error and keep the
		// screen open.
		if(mSelectLeaguesAdapter.isChangesMade())
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle(this.getString(R.string.settings_confirm_title));
			builder.setMessage(this.getString(R.string.settings_confirm_msg))
					.setCancelable(false)
					.setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.action_bar_save), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							saveChanges();
						}
					})
					.setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.action_bar_cancel), 
							new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finalizeScreen();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else
			finalizeScreen();
	}	

	/**
	 * Checks if is allow user to navigate.
	 *
	 * @return true, if is allow user to navigate
	 */
	public boolean isAllowUserToNavigate() {
		// Returning false blocks navigation and opens the same confirmation used by cancel.
		if(mSelectLeaguesAdapter.isChangesMade() == true){
			cancelChanges();
			return false;
		}
		return true;
	}
	
	void finalizeScreen()
	{
		// Rebuilding MainActivity's left menu first means it reflects any list just saved.
		MainActivity.getMainActivityInstance().fillLeftMenu();
		this.finish();
	}

	void postMessage(final CharSequence title, final CharSequence message)
	{
	    this.runOnUiThread(new Runnable() 
	    {
			public void run() {
				
				try {
					// Any dialog already held in the shared activeDialog slot is dismissed first,
					// so only one message shows at a time. Failures in either step are ignored.
					if(SportsApplication.activeDialog != null)
						SportsApplication.activeDialog.dismiss();
				} catch (Exception e) {					
				}
				
				try {
					SportsApplication.activeDialog = new AlertDialog.Builder(mContext)
							.setTitle(title)
							.setMessage(message)
							.setPositiveButton(getString(R.string.general_msg_positive_button), null)
							.create();
					
					SportsApplication.activeDialog.show();
				} catch (Exception e) {
				}
			}
		});
	}		
	
	@Override
	public void onStart() {
		// The tracker context is set before the view is reported to analytics.
		EasyTracker.getInstance().setContext((Context) this);
		
		// Report to the analytics
		SportsApplication.dataStore.sendView("Select leagues Screen");
		super.onStart();
	}	
	
	public SelectLeaguesFragment newInstance()
	{
		// Each call creates a new fragment and replaces the one stored in mFragment.
		this.mFragment = new SelectLeaguesFragment();
		return this.mFragment;
	}

    public ArrayList getMyChampionships() {
        return myChampionships;
    }
}
