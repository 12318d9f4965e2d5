/*
 * Lists the supported UI languages and applies the one the user taps. Rows come from
 * LanguageConfig.SUPPORTED_LANGUAGES mapped through the notification helper's language names, so a
 * row's position indexes that array. A tap runs on a worker thread: it saves the language and sets
 * the app locale and notification language, then asks the main activity to reload on the UI
 * thread.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Map;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.LanguageAdapter;
import unnamed.LanguageConfig;
import unnamed.SportsUtils;

public class LanguageSelectionFragment extends MyFragment {

	/**
	 * Holds the instance most recently created by newInstance; onCreateView does not read it.
	 */
	private static LanguageSelectionFragment sLanguageSelectionFragment;

	private TextView screenTitleTextView;
	private ListView listView;
	
	private ArrayList supportedLanguages = new ArrayList();
	
	private LanguageAdapter mLanguageItemsAdapter; 

	LinearLayout screenTitleLayout;
	public static LanguageSelectionFragment newInstance() {
		sLanguageSelectionFragment = new LanguageSelectionFragment();
		return sLanguageSelectionFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.language_selection, container,
				false);

		screenTitleLayout = (LinearLayout) view.findViewById(R.id.initial_setup_screen_title);

		initViews(view);
		
		screenTitleLayout.setVisibility(View.GONE);
		
		return view;
	}

	private void initViews(View view) {
		listView = (ListView) view.findViewById(R.id.languages_list_view);

		View settingsHeader = view.findViewById(R.id.initial_setup_screen_title);
		settingsHeader.setVisibility(View.GONE); 
		initLanguageList(view);
	}

	private void initLanguageList(View view) {
		Map languageMap = SportsApplication.getNotificationHelper().getLanguageNames();
		// Clearing the list keeps a re-created view from adding a second set of rows to this
		// field-held list.
		supportedLanguages.clear();
		// Rows follow the order of LanguageConfig.SUPPORTED_LANGUAGES, so a row position maps straight to
		// CODES[position]. A code missing from the map adds a null row, which keeps positions
		// aligned.
		for (int i = 0; i < LanguageConfig.SUPPORTED_LANGUAGES.length; i++) { 
			supportedLanguages.add(languageMap.get(LanguageConfig.SUPPORTED_LANGUAGES[i]));
		}
		 mLanguageItemsAdapter=new LanguageAdapter(getActivity(),supportedLanguages);
		listView.setAdapter(mLanguageItemsAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 

			@Override
			public void onItemClick(AdapterView adapter, View view, final int position,
					long id) {
				// The activity is captured on the UI thread before the worker starts, and the
				// worker uses this reference.
				final Activity activity = getActivity();
				Thread thread = new Thread(new Runnable() {
					@Override
					public void run() {
						// Inside MainActivity the tap is ignored while that activity disallows
						// settings changes; other activities skip this check.
						if (activity instanceof MainActivity) {
							if (!((MainActivity) activity)
									.isAllowSettingsChange()) {
								return;
							}
						}

						// A position outside the array changes nothing.
						if (position < LanguageConfig.SUPPORTED_LANGUAGES.length) {
							// Steps in order: mark the language as user-changed, store it as the
							// UI default, set the app locale, set the notification helper's
							// language, then reload.
							AppSettings.setUserLanguageChanged(true);
							AppSettings
									.setUiDefaultLanguage(LanguageConfig.SUPPORTED_LANGUAGES[position]);
							SportsUtils.setAppLocale(
									LanguageConfig.SUPPORTED_LANGUAGES[position],
									activity);
							SportsApplication.getNotificationHelper().setLanguage(LanguageConfig.SUPPORTED_LANGUAGES[position]);
							// The reload is posted back to the UI thread and is skipped when no
							// main activity instance exists.
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (MainActivity
											.getMainActivityInstance() != null) 
									{		 
										MainActivity.getMainActivityInstance()
												.reloadOnLanguageChange(
														false);
									}
								}
							});
						}
					}
				});
				thread.start();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onStart() {
		EasyTracker.getInstance()
				.setContext((Context) getActivity());
		SportsApplication.dataStore.sendView(
				"Language Screen");
		super.onStart();
	}

}
