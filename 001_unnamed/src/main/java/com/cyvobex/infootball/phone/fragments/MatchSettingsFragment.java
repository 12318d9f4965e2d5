/*
 * Edits the per-match alarm flags held in a JSONObject, which maps each key of
 * MatchSettings.MATCH_KEYS to 0 or 1. Each list row toggles one key, and the select-all row sets
 * every key to the same value. The select-all checkbox tracks mIsAllSelected, which follows
 * isAllSelected(). The JSONObject is changed in place, and onStop either saves it for the match or
 * deletes the match's settings when no flag is 1.
 */
package com.cyvobex.infootball.phone.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.inkora.phone.R;

import org.json.JSONObject;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.MatchSettings;
import unnamed.MatchSummary;
import unnamed.SettingsAdapter;

public class MatchSettingsFragment extends MyFragment {
	/**
	 * Set to true in onCreate and onResume, and false in onPause and onStop, so it reflects
	 * whether the screen is in the foreground.
	 */
	public static boolean sIsDisplaying = false;
	/**
	 * Holds the most recently created instance; newInstance overwrites it.
	 */
	public static MatchSettingsFragment sMatchSettingsFragment = null;
	ListView mSettingsListView;
	SettingsAdapter mMatchSettingsAdapter;
	TextView mMatchAlarmsTextView;
	MatchSummary mCurrentMatch;
	/**
	 * This is the caller's JSONObject itself, so toggles made here show in that object too.
	 */
	JSONObject mSettingsJSON;
	LinearLayout mSelectAllLayout;
	CheckBox mSelectAllCheckBox;

	boolean mIsAllSelected;

	public static MatchSettingsFragment newInstance(MatchSummary match,
			JSONObject stringArray) {
		MatchSettingsFragment fragment = new MatchSettingsFragment();
		fragment.mCurrentMatch = match;
		fragment.mSettingsJSON = stringArray;
		sMatchSettingsFragment = fragment;
		// This is computed before any view exists, so that initViews can set the checkbox to the
		// right state.
		fragment.mIsAllSelected = fragment.isAllSelected();
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		sIsDisplaying = true;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.match_alarms_settings, container,
				false);
		initViews(view);
		initClickListeners();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		sIsDisplaying = true;
	}

	@Override
	public void onPause() {
		super.onPause();
		sIsDisplaying = false;
	}

	public void initViews(View view) {
		mSettingsListView = (ListView) view
				.findViewById(R.id.match_settings_listview);
		mMatchAlarmsTextView = (TextView) view
				.findViewById(R.id.match_alarm_settings_column);
		mMatchAlarmsTextView.setText(R.string.match_settings_title);

		mSelectAllLayout = (LinearLayout) view
				.findViewById(R.id.match_alarm_settings_select_all_layout);
		mSelectAllCheckBox = (CheckBox) view
				.findViewById(R.id.match_settings_select_all_checkbox);
		setSelectAllUIChanges(mIsAllSelected);

		mMatchSettingsAdapter = new SettingsAdapter(getActivity(),
				MatchSettings.MATCH_KEYS, mSettingsJSON);
		mSettingsListView.setAdapter(mMatchSettingsAdapter);
	}

	public void initClickListeners() {

		mSelectAllLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This flips the whole set; for example, when everything is selected, every key
				// becomes 0 and the checkbox is cleared.
				setAllOptionsSelected(!mIsAllSelected);
				setSelectAllUIChanges(mIsAllSelected);

			}
		});

		mSettingsListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						try {
							int mVal;
							// A missing or non-integer key throws here and the tap is ignored.
							// Otherwise the value flips: 1 sends false to the adapter and stores
							// 0, and 0 sends true and stores 1.
							mVal = mSettingsJSON
									.getInt(MatchSettings.MATCH_KEYS[position]);
							mMatchSettingsAdapter.setValue(position, (mVal != 1));
							mMatchSettingsAdapter.notifyDataSetChanged();
							mSettingsJSON.put(
									MatchSettings.MATCH_KEYS[position],
									mVal == 1 ? 0 : 1);

							// Checkbox state is only touched when this toggle changed the
							// all-selected answer, such as turning the last 0 to 1.
							if (mIsAllSelected != isAllSelected()) {
								mIsAllSelected = !mIsAllSelected ? true : false;
								setSelectAllUIChanges(mIsAllSelected);
							}
						} catch (Exception e) {
						}
					}

				});
	}

	@Override
	public void onStop() {
		sIsDisplaying = false;

		// Settings are saved only if at least one flag is 1; otherwise the stored settings for
		// this match are deleted. getMatchId() must hold a decimal integer string, or parseInt
		// throws here.
		if (isMatchFollowed()) {
			try {
				// The flag is written before saving; if put fails, the save still goes ahead.
				mSettingsJSON.put("match_automatically_added", 0);
			} catch (Exception e) {
			}
			MatchSettings.saveMatchSettings(
					Integer.parseInt(mCurrentMatch.getMatchId()), mSettingsJSON);
		} else {
			MatchSettings.deleteMatchSettings(Integer.parseInt(mCurrentMatch
					.getMatchId()));
		}
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// NOT SUPORTED //
		return false;
	}

	/**
	 * Returns true on the first key equal to 1. Also refreshes mIsAllSelected from isAllSelected().
	 */
	public boolean isMatchFollowed() {
		try {
			for (int position = 0; position < MatchSettings.MATCH_KEYS.length; position++) {
				int mVal;

				mVal = mSettingsJSON
						.getInt(MatchSettings.MATCH_KEYS[position]);
				if (mVal == 1) {
					mIsAllSelected = isAllSelected();
					return true;
				}
			}
		} catch (Exception e) {
		}
		mIsAllSelected = isAllSelected();
		return false;
	}

	/**
	 * mIsAllSelected changes only if every put succeeds, but the adapter is updated either way.
	 */
	public void setAllOptionsSelected(boolean isAllSelected) {
		try {
			for (int position = 0; position < MatchSettings.MATCH_KEYS.length; position++) {
				mSettingsJSON.put(MatchSettings.MATCH_KEYS[position],
						isAllSelected ? 1 : 0);
			}
			mIsAllSelected = isAllSelected;

		} catch (Exception e) {
		}
		mMatchSettingsAdapter.setAll(isAllSelected);
		mMatchSettingsAdapter.notifyDataSetChanged();

	}

	/**
	 * The scan stops at the first 0. Values other than 0 count as selected, and an exception such
	 * as a missing key ends the scan with true; an empty key array also gives true.
	 */
	public boolean isAllSelected() {
		try {
			for (int position = 0; position < MatchSettings.MATCH_KEYS.length; position++) {
				int mVal;

				mVal = mSettingsJSON
						.getInt(MatchSettings.MATCH_KEYS[position]);
				if (mVal == 0) {
					return false;
				}
			}
		} catch (Exception e) {
		}
		return true;
	}

	public void setSelectAllUIChanges(boolean isAllSelected) {
		mSelectAllCheckBox.setChecked(isAllSelected);

	}

	@Override
	public void onStart() {
		EasyTracker.getInstance().setContext(
				(Context) getActivity());
		SportsApplication.dataStore.sendView("Matches Settings Screen");

		super.onStart();
	}
}
