/*
 * Runs the first setup screen, where the user picks the language. Language names are looked up in
 * order of LanguageConfig.SUPPORTED_LANGUAGES, so list row i stands for code i. A tap stores the
 * code, changes the app and notification language on a background thread, then reloads the list
 * and the screen texts on the UI thread. Next opens team selection.
 */
package com.cyvobex.infootball.phone.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Map;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.LanguageAdapter;
import unnamed.LanguageConfig;
import unnamed.SportsUtils;
import unnamed.AppSettings;
import unnamed.AppUtils;

public class LanguageSelectionActivity extends Activity 
{

	Context mContext;
	private ListView listView; 
	
	private ArrayList supportedLanguages = new ArrayList();
	
	LanguageAdapter mLanguageItemsAdapter;
	
	private Button                       mBackButton;	
	private Button                       mNextButton;
	
	private TextView                      mScreentitleTextView;
	
	LinearLayout screenTitleLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.initial_setup_language_layout);
		
		mContext = this;
		
		// The views must be found here before fillUITexts, which sets text on them.
		initializeUIComponents();
		
		fillLanguagesList();
		
		fillUITexts();
		
	}
	
	private void initializeUIComponents()
	{
		 screenTitleLayout = (LinearLayout) findViewById(R.id.initial_setup_screen_title);
		 mScreentitleTextView = (TextView) findViewById(R.id.screen_title);
		 listView = (ListView) findViewById(R.id.languages_list_view);
		 mNextButton = (Button) findViewById(R.id.initial_next_finish_button);
		 mBackButton = (Button) findViewById(R.id.initial_back_button);
		            
		 // Only Next gets a click listener. It replaces this screen with team selection and turns
		 // the entry animation on.
		 mNextButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(mContext, InitialEditMyTeamsActivity.class);
				intent.putExtra("intial_setup_anim", true);
				startActivity(intent);
				finish();
				
			}
		});
		 
		
	}
	
	/**
	 * It is called again after each language change, so the title and button texts are looked up
	 * afresh by resource id.
	 */
	final void fillUITexts()
	{
		
		mScreentitleTextView.setText(R.string.initial_settings_select_language);
		mNextButton.setText(R.string.initial_setup_next_button);
		mBackButton.setText(R.string.initial_setup_back_button);
		
	}
	
	private void fillLanguagesList()
	{
		Map languageMap = SportsApplication.getNotificationHelper().getLanguageNames();
		
		// Clearing first means a repeated call rebuilds the list rather than adding the same names
		// again.
		supportedLanguages.clear();
		
		// The list order follows LanguageConfig.SUPPORTED_LANGUAGES, so row i stands for codes[i]. A code with no
		// entry in the map adds null.
		for (int i = 0; i < LanguageConfig.SUPPORTED_LANGUAGES.length; i++)
		{
			supportedLanguages.add((String) languageMap.get(LanguageConfig.SUPPORTED_LANGUAGES[i]));

		}
		
		
		 mLanguageItemsAdapter = new LanguageAdapter(this, supportedLanguages);
         listView.setAdapter(mLanguageItemsAdapter);
         
         listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             public void onItemClick(AdapterView parent, View view, final int position, long id) 
             {
            	 
            	 // Apply the chosen language off the UI thread, then refresh the list and texts.
            	 Thread languageThread = new Thread(new Runnable() 
            	 {
     				@Override
     				public void run() {

	    				 // Rows are built one per code, so this check passes for every row the
	    				 // list shows.
	    				 if (position < LanguageConfig.SUPPORTED_LANGUAGES.length)
	    				 {
							
	    					// The steps run in this order: mark the language as user-chosen, store
	    					// it as the UI default, set the app locale, tell the notification
	    					// helper, then refresh the language list.
	    					AppSettings.setUserLanguageChanged(true);
	    					
	    					AppSettings.setUiDefaultLanguage(LanguageConfig.SUPPORTED_LANGUAGES[position]);
	    					
							SportsUtils.setAppLocale(LanguageConfig.SUPPORTED_LANGUAGES[position], mContext);
							
	    					SportsApplication.getNotificationHelper().setLanguage(LanguageConfig.SUPPORTED_LANGUAGES[position]);
							
	    					AppUtils.updateLanguageList();
							
							
							// Adapter and view updates are posted back to the UI thread, because
							// this code runs on the background thread.
							runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
									mLanguageItemsAdapter.loadCurrentLanguage();
									mLanguageItemsAdapter.notifyDataSetChanged();
									
									fillUITexts();
									
								}
							});
	    					
	    				 }
	    				 
     				}});
            	 
            	 languageThread.start();
             }
         });
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning false without calling super skips the Activity's default key handling, so the
		// Back key does not close this screen.
		return false;
	}
	
	@Override
	public void onStart() 
	{
		
		EasyTracker.getInstance().activityStart(this);
		
		 SportsApplication.dataStore.sendView("Intial Language Screen");
		 
		super.onStart();
	}
	
}
