/*
 * Lets the user pick which leagues to follow from a list, editing an in-memory list of selected
 * ids that saveChanges stores through the fetch manager. The view loads all championships and the
 * saved selection from the fetch manager and gives both to a LeagueListAdapter. When hosted in
 * MainActivity it shows save and cancel action buttons, and on leaving it returns to the previous
 * or the cancelled screen; under any other host it only sets the static initial-setup flag.
 * Leaving with pending changes goes through a confirmation dialog.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.LeagueListAdapter;

public class SelectLeaguesFragment extends MyFragment {
	
	public static SelectLeaguesFragment sFragment;
		    
    ListView mLeaguesListView;
    
    LeagueListAdapter mSelectLeaguesAdapter;
    
    TextView screenTitleTextView;
    
    LinearLayout screenTitleLayout;
    
    ArrayList allChampionships;
    
    ArrayList myChampionships;
    
    /**
     * Static, so the flag outlives the instance: it is set true when a host other than
     * MainActivity creates the view, and cleared in onDestroy.
     */
    static boolean isParentInitialSetup = false;
    
    /**
     * Cleared each time the view is created; apart from that, only the accessors here change it.
     */
    static boolean isDisableTeamChangeEffect = false;
    
	public static void setIsParentInitialSetup(boolean isParentInitialSetup) {
		SelectLeaguesFragment.isParentInitialSetup = isParentInitialSetup;
	}
	
	public static boolean isParentInitialSetup(){
		return SelectLeaguesFragment.isParentInitialSetup;
	}
	
	public static void setDisableTeamChangeEffect(boolean isDisableTeamChangeEffect) {
		SelectLeaguesFragment.isDisableTeamChangeEffect = isDisableTeamChangeEffect;
	}
	
	public static boolean isDisableTeamChangeEffect(){
		return SelectLeaguesFragment.isDisableTeamChangeEffect;
	}
	
	public static SelectLeaguesFragment newInstance(){
		sFragment = new SelectLeaguesFragment();
		
		return sFragment;
	}
	
	/**
	 * Returns the live selection list, so any change made through it shows up in what saveChanges
	 * stores.
	 */
	public ArrayList getMyChampionships() {
		return myChampionships;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.edit_leagues_view, container, false);
		
		screenTitleLayout = (LinearLayout) view.findViewById(R.id.initial_setup_screen_title);
		mLeaguesListView = (ListView) view.findViewById(R.id.edit_leagues_list_view);
            				
		screenTitleLayout.setVisibility(View.GONE);

		// Both lists must be loaded before initLeaguesListView, which passes them to the adapter.
		loadChampionships();
		
		initLeaguesListView();
		
		if (getActivity() instanceof MainActivity)
			MainActivity.getMainActivityInstance().showSaveCancelActionButtons();
		else
		   setIsParentInitialSetup(true);
		
		setDisableTeamChangeEffect(false);
		
		return view;
	}
	
	public void loadChampionships(){
		allChampionships = SportsApplication.getFetchManager().getUrlHelper();
		myChampionships = SportsApplication.getFetchManager().getMyLeagues();
	}
	
	/**
	 * Adding an id that is already selected does nothing, so these two methods never add a
	 * duplicate; removing an id that is not selected also does nothing.
	 */
	public void addChampionship(String champId){
		if(!myChampionships.contains(champId)){
			myChampionships.add(champId);
		}		
	}
	
	public void removeChampionship(String champId){
		if(myChampionships.contains(champId)){
			myChampionships.remove(champId);
		}		
	}
		
	public void initLeaguesListView(){
		mSelectLeaguesAdapter = new LeagueListAdapter(getActivity(), allChampionships, myChampionships);

		mLeaguesListView.setAdapter(mSelectLeaguesAdapter);		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void saveChanges(){
		
		// At least one league must stay selected; with none, an error dialog is shown and the
		// screen stays open.
		if(myChampionships.size() > 0){
			SportsApplication.getFetchManager().saveMyLeagues(myChampionships);
			finalizeScreen();
		} else {
			postMessage(SportsApplication.getAppContext().getResources().getString(R.string.noleaguesselected_error_title), SportsApplication.getAppContext().getResources().getString(R.string.noleaguesselected_error_msg));
		}
	}
	
	public void cancelChanges(){
		
		// With pending changes, the user must choose Save or Cancel in a dialog that cannot be
		// dismissed any other way. Save goes through saveChanges, so an empty selection still
		// shows the error, while Cancel leaves without calling saveMyLeagues.
		if (mSelectLeaguesAdapter.isChangesMade()){
		      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		      builder.setTitle(getString(R.string.settings_confirm_title));
		      builder.setMessage(getString(R.string.settings_confirm_msg))
		             .setCancelable(false)
		             .setPositiveButton(MainActivity.getMainActivityInstance().getString(R.string.action_bar_save), new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int id) {
		                    saveChanges();
		                 }
		             })
		             .setNegativeButton(MainActivity.getMainActivityInstance().getString(R.string.action_bar_cancel), new DialogInterface.OnClickListener() {
		                 public void onClick(DialogInterface dialog, int id) {
		                    finalizeScreen();
		                 }
		             });
		      AlertDialog alert = builder.create();
		      alert.show();
		   }
		else
			finalizeScreen();
	}
	
	public boolean isAllowUserToNavigate(){
		// Returns false and opens the confirmation dialog when the adapter reports changes, so the
		// caller must not navigate in that case.
		if(mSelectLeaguesAdapter.isChangesMade()){
			cancelChanges();
			return false;
		} else {
			return true;
		}
	}
	
	void finalizeScreen(){
		// Nothing happens under any other host. The filter is reset first; a cancelled screen of
		// Back_Pressed or the empty string returns to the previous screen, and any other value is
		// shown directly.
		if(getActivity() instanceof MainActivity){
			MainActivity.getMainActivityInstance().resetCurrentFilter();
			if (MainActivity.getMainActivityInstance().getCancelledScreen().equals("Back_Pressed") || MainActivity.getMainActivityInstance().getCancelledScreen().equals("")) {
				String screen = MainActivity.getMainActivityInstance().getPreviousScreen();
				MainActivity.getMainActivityInstance().showScreen(screen);
			} else
				MainActivity.getMainActivityInstance().showScreen(MainActivity.getMainActivityInstance().getCancelledScreen());
		}
		
	}

	@Override
	public void onDestroy() {
		// Clears the static setup flag so a later instance starts fresh, and hides the action
		// buttons that onCreateView showed.
		setIsParentInitialSetup(false);
		if(getActivity() instanceof MainActivity)
		   MainActivity.getMainActivityInstance().hideSaveCancelActionButtons();
		
		super.onDestroy();
	}
	
	void postMessage(final CharSequence title, final CharSequence message){
		// Runs on the UI thread. Any dialog already stored in SportsApplication.activeDialog is
		// dismissed first, and this new dialog then takes its place in that field.
		getActivity().runOnUiThread(new Runnable() {
		    public void run() {
		        try {
		           if (SportsApplication.activeDialog != null)
		              SportsApplication.activeDialog.dismiss();
		        } catch (Exception e) {
		        }
		        
			    try {
		           SportsApplication.activeDialog = new AlertDialog.Builder(getActivity()).setTitle(title).setMessage(message).setPositiveButton(getString(R.string.general_msg_positive_button), null).create();
		           SportsApplication.activeDialog.show();
			    } catch (Exception e) {
		        }
		    }
		});
	}
	
	
	@Override
	public void onStart() {
		// Records a screen view for analytics each time the fragment starts.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Select leagues Screen");
		super.onStart();
	}
				
}
