/*
 * Shows and edits the app's update, storage, notification, live score and battery preferences.
 * onCreateView reads the stored values into int fields and maps each to a radio button id, then
 * binds the layout, checks those buttons and positions the two seek bars, and only after that
 * attaches listeners that copy each new choice back into its field and set isChangesMade. Those
 * fields are the state shared by loading, the listeners and saveChanges, which writes them through
 * AppSettings and the fetch manager's settings helper before calling applySettings. saveChanges
 * runs from onDestroy, and fillTextValues re-applies every label, also through reload.
 */
package com.cyvobex.infootball.phone.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.util.ArrayList;
import java.util.Map;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AppSettings;
import unnamed.SettingOption;

public class SettingsPreferencesFragment extends MyFragment {
	/**
	 * Pending count of daily auto updates; loaded from AppSettings, overwritten by the radio
	 * listener and written back by saveChanges.
	 */
	int numberOfAutoUpdatesValue;
	/**
	 * Radio id to check at start; it stays 0 when the stored count matches none of the three daily
	 * options.
	 */
	int NumberOfAutoUpdatesId;
	
	/**
	 * Starts as the stored value, so saving without touching the group writes the same value back.
	 */
	int updateTypeNewValue;
	int updateTypeCheckedId;

	int maxStorageNewValue;
	int maxStorageCheckedId;

	int matchesNotificationsValue;
	int matchesNotificationsCheckedId;

	int matchesNotificationsSoundsValue;
	int matchesNotificationsSoundsCheckedId;

	/**
	 * Pending new content notification value; the listener changes it only for the two known
	 * button ids.
	 */
	int newContetnNotificationValue;
	int newContetnNotificationCheckedId;

	int newHour;
	int newMinute;

	int matchesLiveScoreUpdateFrequencyValue;

	int batteryLevelSuspendValue;

	LinearLayout screenTitleLayout;
	TextView screenTitleTextView;
	
	TextView numberOfAutoUpdates;
	TextView auto_update_type;
	TextView storage;
	TextView matches_notifications;
	TextView matches_notifications_sounds;
	TextView matches_live_socre_update_frequencey;
	TextView mLanguageTitle;
	
	TextView liveScoreUpdateFrequency;
	TextView batteryLevelToSuspendDownload;
	
	RadioButton update_wifi;
	RadioButton update_wifi3g;
	
	RadioButton max_storage_300;
	RadioButton max_storage_500;
	RadioButton max_storage_700;
	RadioButton max_storage_unlimited;
	
	RadioButton matches_notifications_enabled;
	RadioButton matches_notifications_disabled;
	
	RadioButton matches_notifications_sounds_enabled;
	RadioButton matches_notifications_sounds_disabled;
	
	RadioButton new_content_notifications_enabled;
	RadioButton new_content_notifications_disabled;
	
	/**
	 * Set by every listener; nothing in this class resets it to false, so it means a setting was
	 * touched at least once since creation.
	 */
	boolean isChangesMade = false;
	boolean isTimePickerDisplayed = false;

	/**
	 * Creates the fragment without arguments; all values are loaded later in onCreateView.
	 */
	public static SettingsPreferencesFragment newInstance() {
		return new SettingsPreferencesFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment's container attaches the returned view
		// itself.
		View view = inflater.inflate(R.layout.settings_preferences_view, container, false);

		// Must run before initRadioButtons, which checks the radio ids and seek bar positions
		// computed here.
		initPreferencesValues();
		initRadioButtons(view);
		// Language names are only collected when the host is MainActivity.
		if (getActivity() instanceof MainActivity) {
			initLanguageSpinner(view);
		}
		// Runs after initRadioButtons because that call assigns screenTitleLayout; called earlier,
		// the field would still be null.
		initializeTitle();
		return view;
	}

	public void initializeTitle() {
		// The settings layout contains a title bar that this screen never shows; reload hides it
		// again.
		screenTitleLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Collects the available language names; nothing is bound to the view.
	 * 
	 * @param view
	 *            The inflated settings layout.
	 */
	private void initLanguageSpinner(View view) {
		ArrayList<String> values = new ArrayList<String>();
		values.addAll(SportsApplication.getNotificationHelper().getLanguageNames().values());
	}

	/**
	 * Initialize preferences values, which will be displayed to user.
	 */
	void initPreferencesValues() {
		SportsApplication.getFetchManager().getSettingsHelper();
		numberOfAutoUpdatesValue = AppSettings.getNumberOfAutoUpdates();
		// Only the three daily options are matched; with any other stored count the id keeps its
		// default of 0.
		if (numberOfAutoUpdatesValue == SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_1.getValue()) {
			NumberOfAutoUpdatesId = R.id.auto_updates_1;
		} else if (numberOfAutoUpdatesValue == SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_2.getValue()) {
			NumberOfAutoUpdatesId = R.id.auto_updates_2;
		} else if (numberOfAutoUpdatesValue == SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_3.getValue()) {
			NumberOfAutoUpdatesId = R.id.auto_updates_3;
		}

		int updateType = SportsApplication.getFetchManager().getSettingsHelper().getUpdateType();
		// Any value other than Wi-Fi only, including an unknown one, selects the Wi-Fi plus 3G
		// button.
		if (updateType == SettingOption.UPDATE_TYPE_WIFI.getValue()) {
			updateTypeCheckedId = R.id.settings_pref_update_wifi;
		} else {
			updateTypeCheckedId = R.id.settings_pref_update_wifi3g;
		}

		updateTypeNewValue = updateType;

		int maxStorage = SportsApplication.getFetchManager().getSettingsHelper().getMaxStorage();
		// Three fixed sizes are matched and anything else shows as unlimited, while
		// maxStorageNewValue keeps the raw stored number until the user picks a button.
		if (maxStorage == SettingOption.MAX_STORAGE_1.getValue()) {
			maxStorageCheckedId = R.id.max_storage_300;
		} else if (maxStorage == SettingOption.MAX_STORAGE_2.getValue()) {
			maxStorageCheckedId = R.id.max_storage_500;
		} else if (maxStorage == SettingOption.MAX_STORAGE_3.getValue()) {
			maxStorageCheckedId = R.id.max_storage_700;
		} else {
			maxStorageCheckedId = R.id.max_storage_unlimited;
		}

		maxStorageNewValue = maxStorage;

		matchesNotificationsValue = SportsApplication.getFetchManager().getSettingsHelper().getMatchesNotifications();
		// An unrecognised stored value checks the enabled button, but matchesNotificationsValue
		// keeps that unrecognised number unless the user changes the group.
		if (matchesNotificationsValue == SettingOption.MATCHES_NOTIFICATIONS_ENABLED.getValue()) {
			matchesNotificationsCheckedId = R.id.matches_notifications_enabled;
		} else if (matchesNotificationsValue == SettingOption.MATCHES_NOTIFICATIONS_DISABLED.getValue()) {
			matchesNotificationsCheckedId = R.id.matches_notifications_disabled;
		} else {
			matchesNotificationsCheckedId = R.id.matches_notifications_enabled;
		}

		matchesNotificationsSoundsValue = AppSettings.getLiveScoreFrequency();
		if (matchesNotificationsSoundsValue == SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED.getValue()) {
			matchesNotificationsSoundsCheckedId = R.id.matches_notifications_sounds_enabled;
		} else if (matchesNotificationsSoundsValue == SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_DISABLED.getValue()) {
			matchesNotificationsSoundsCheckedId = R.id.matches_notifications_sounds_disabled;
		} else {
			matchesNotificationsSoundsCheckedId = R.id.matches_notifications_sounds_enabled;
		}
		
		batteryLevelSuspendValue = SportsApplication.getFetchManager().getSettingsHelper().getBatteryLevelSuspend();
		
		// Stored as the real frequency, starting at 1; initRadioButtons shifts it down by one for
		// the seek bar.
		matchesLiveScoreUpdateFrequencyValue = SportsApplication.getFetchManager().getSettingsHelper().getLiveScoreUpdateFrequency();
		
		newContetnNotificationValue = AppSettings.getUpdateFrequency();
		// Only the enabled option is matched; every other value checks the disabled button.
		if (newContetnNotificationValue == SettingOption.NEW_CONTENT_ENABLE.getValue()) {
			newContetnNotificationCheckedId = R.id.new_content_notifications_enabled;
		} else {
			newContetnNotificationCheckedId = R.id.new_content_notifications_disabled;
		}
	}

	/**
	 * Binds the preference controls to the current values and listens for changes.
	 * 
	 * @param view
	 *            The inflated settings layout.
	 */
	void initRadioButtons(View view) {
		// Assigned here so initializeTitle, called next in onCreateView, can hide it.
		screenTitleLayout = (LinearLayout) view.findViewById(R.id.initial_setup_screen_title);
		
		RadioGroup numberOfAutoUpdates = (RadioGroup) view.findViewById(R.id.number_of_auto_updates);
		RadioGroup updateType = (RadioGroup) view.findViewById(R.id.update_type);
		RadioGroup maxStorage = (RadioGroup) view.findViewById(R.id.max_storage);
		RadioGroup matchesNotifications = (RadioGroup) view.findViewById(R.id.matches_notifications);
		RadioGroup matchesNotificationsSounds = (RadioGroup) view.findViewById(R.id.matches_notifications_sounds);
		RadioGroup newContentNotifications = (RadioGroup) view.findViewById(R.id.new_content_notifications);

		SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
		// Bound before initUIControlsText so the label exists when fillTextValues later writes to
		// it.
		liveScoreUpdateFrequency = (TextView) view.findViewById(R.id.live_score_update_frequency);

		// Binds the label and radio fields, then calls fillTextValues. Its runnable is posted to
		// the UI thread, which is busy running onCreateView, so it runs only after this method
		// returns and batteryLevelToSuspendDownload below is bound.
		initUIControlsText(view);

		// Buttons are checked before any listener is attached, so these initial selections do not
		// set isChangesMade.
		numberOfAutoUpdates.check(NumberOfAutoUpdatesId);
		updateType.check(updateTypeCheckedId);
		maxStorage.check(maxStorageCheckedId);
		matchesNotifications.check(matchesNotificationsCheckedId);
		matchesNotificationsSounds.check(matchesNotificationsSoundsCheckedId);
		newContentNotifications.check(newContetnNotificationCheckedId);

		SeekBar batteryLevelToSuspendSeekBar = (SeekBar) view.findViewById(R.id.seekBar_battery);
		batteryLevelToSuspendDownload = (TextView) view.findViewById(R.id.batter_level_to_suspend);

		// The bar starts at 0 while the frequency starts at 1, so progress is the value minus one;
		// a stored 5 gives progress 4. Set before the listener exists, so it is not counted as a
		// change.
		seekBar.setProgress(matchesLiveScoreUpdateFrequencyValue - 1);
		// The same prefix, value and unit text is built again in the seek bar listener and in
		// fillTextValues; a format change must be made in all three places.
		StringBuilder liveScoreUpdateFrequencyTextView = new StringBuilder(getString(R.string.settings_preferences_matches_live_socre_update_frequencey));
		liveScoreUpdateFrequencyTextView.append(" ");
		liveScoreUpdateFrequencyTextView.append(matchesLiveScoreUpdateFrequencyValue);
		liveScoreUpdateFrequencyTextView.append(" ");
		liveScoreUpdateFrequencyTextView.append(getString(R.string.settings_preferences_matches_live_score_minute));
		liveScoreUpdateFrequency.setText(liveScoreUpdateFrequencyTextView.toString());

		// Battery progress equals the stored value, with no offset, unlike the live score bar.
		batteryLevelToSuspendSeekBar.setProgress(batteryLevelSuspendValue);
		StringBuilder batteryLevelToSuspendDownloadTextView = new StringBuilder(getString(R.string.settings_preferences_battery_level_seekbar_value));
		batteryLevelToSuspendDownloadTextView.append(" ");
		batteryLevelToSuspendDownloadTextView.append(batteryLevelSuspendValue);
		batteryLevelToSuspendDownloadTextView.append(" ");
		batteryLevelToSuspendDownloadTextView.append(getString(R.string.settings_preferences_battery_level));
		batteryLevelToSuspendDownload.setText(batteryLevelToSuspendDownloadTextView.toString());

		numberOfAutoUpdates.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				// Any id other than the first two buttons counts as three updates a day.
				if (checkedId == R.id.auto_updates_1) {
					numberOfAutoUpdatesValue = SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_1.getValue();
				} else if (checkedId == R.id.auto_updates_2) {
					numberOfAutoUpdatesValue = SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_2.getValue();
				} else {
					numberOfAutoUpdatesValue = SettingOption.NUMBER_OF_AUTO_UPDATES_DAILY_3.getValue();
				}
			}
		});

		updateType.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				// Two-way choice: any id other than the Wi-Fi only button saves the Wi-Fi plus 3G
				// value.
				if (checkedId == R.id.settings_pref_update_wifi) {
					updateTypeNewValue = SettingOption.UPDATE_TYPE_WIFI.getValue();
				} else {
					updateTypeNewValue = SettingOption.UPDATE_TYPE_WIFI3G.getValue();
				}
			}
		});

		maxStorage.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				// Mirrors the loading in initPreferencesValues: three sizes, and any other id
				// means unlimited.
				if (checkedId == R.id.max_storage_300) {
					maxStorageNewValue = SettingOption.MAX_STORAGE_1.getValue();
				} else if (checkedId == R.id.max_storage_500) {
					maxStorageNewValue = SettingOption.MAX_STORAGE_2.getValue();
				} else if (checkedId == R.id.max_storage_700) {
					maxStorageNewValue = SettingOption.MAX_STORAGE_3.getValue();
				} else {
					maxStorageNewValue = SettingOption.MAX_STORAGE_UNLIMITED.getValue();
				}
			}
		});

		matchesNotifications.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				// Ids outside the two buttons, such as -1 from a cleared group, leave the value
				// unchanged but still mark a change.
				if (checkedId == R.id.matches_notifications_enabled) {
					matchesNotificationsValue = SettingOption.MATCHES_NOTIFICATIONS_ENABLED.getValue();
				} else if (checkedId == R.id.matches_notifications_disabled) {
					matchesNotificationsValue = SettingOption.MATCHES_NOTIFICATIONS_DISABLED.getValue();
				}
			}
		});

		matchesNotificationsSounds.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				// Same rule as the matches notifications group: unknown ids keep the previous
				// value.
				if (checkedId == R.id.matches_notifications_sounds_enabled) {
					matchesNotificationsSoundsValue = SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED.getValue();
				} else if (checkedId == R.id.matches_notifications_sounds_disabled) {
					matchesNotificationsSoundsValue = SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_DISABLED.getValue();
				}
			}
		});

		newContentNotifications.setOnCheckedChangeListener(new android.widget.RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				isChangesMade = true;
				if (checkedId == R.id.new_content_notifications_enabled) {
					newContetnNotificationValue = SettingOption.NEW_CONTENT_ENABLE.getValue();
				} else if (checkedId == R.id.new_content_notifications_disabled) {
					newContetnNotificationValue = SettingOption.NEW_CONTENT_DISABLE.getValue();
				}
			}
		});

		// Only onProgressChanged does work; touch start and stop are ignored.
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// fromUser is not checked, so programmatic progress changes also count; the
				// initial setProgress ran before this listener was attached.
				isChangesMade = true;
				// Removes the offset: progress 0 means 1 and progress 9 means 10.
				matchesLiveScoreUpdateFrequencyValue = progress + 1;
				StringBuilder liveScoreUpdateFrequencyTextView = new StringBuilder(getString(R.string.settings_preferences_matches_live_socre_update_frequencey));
				liveScoreUpdateFrequencyTextView.append(" ");
				liveScoreUpdateFrequencyTextView.append(matchesLiveScoreUpdateFrequencyValue);
				liveScoreUpdateFrequencyTextView.append(" ");
				liveScoreUpdateFrequencyTextView.append(getString(R.string.settings_preferences_matches_live_score_minute));
				liveScoreUpdateFrequency.setText(liveScoreUpdateFrequencyTextView.toString());
			}
		});

		batteryLevelToSuspendSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				isChangesMade = true;
				// Stored directly, so the range is whatever maximum the layout gives this bar.
				batteryLevelSuspendValue = progress;
				StringBuilder batteryLevelToSuspendDownloadTextView = new StringBuilder(getString(R.string.settings_preferences_battery_level_seekbar_value));
				batteryLevelToSuspendDownloadTextView.append(" ");
				batteryLevelToSuspendDownloadTextView.append(batteryLevelSuspendValue);
				batteryLevelToSuspendDownloadTextView.append(" ");
				batteryLevelToSuspendDownloadTextView.append(getString(R.string.settings_preferences_battery_level));
				batteryLevelToSuspendDownload.setText(batteryLevelToSuspendDownloadTextView.toString());
			}
		});
	}

	/**
	 * Binds every label and radio field used by fillTextValues, then fills their text; until this
	 * has run, reload would dereference null fields.
	 */
	private void initUIControlsText(View view) {
		auto_update_type = (TextView) view.findViewById(R.id.auto_update_type);
		storage = (TextView) view.findViewById(R.id.storage);
		numberOfAutoUpdates = (TextView) view.findViewById(R.id.settings_number_of_auto_updates);
		matches_notifications = (TextView) view.findViewById(R.id.matches_notifications_text);
		matches_notifications_sounds = (TextView) view.findViewById(R.id.matches_notifications_sounds_text);
		matches_live_socre_update_frequencey = (TextView) view.findViewById(R.id.matches_live_socre_update_frequencey);
		
		update_wifi = (RadioButton) view.findViewById(R.id.settings_pref_update_wifi);
		update_wifi3g = (RadioButton) view.findViewById(R.id.settings_pref_update_wifi3g);

		max_storage_300 = (RadioButton) view.findViewById(R.id.max_storage_300);
		max_storage_500 = (RadioButton) view.findViewById(R.id.max_storage_500);
		max_storage_700 = (RadioButton) view.findViewById(R.id.max_storage_700);
		max_storage_unlimited = (RadioButton) view.findViewById(R.id.max_storage_unlimited);
		
		matches_notifications_enabled = (RadioButton) view.findViewById(R.id.matches_notifications_enabled);
		matches_notifications_disabled = (RadioButton) view.findViewById(R.id.matches_notifications_disabled);

		matches_notifications_sounds_enabled = (RadioButton) view.findViewById(R.id.matches_notifications_sounds_enabled);
		matches_notifications_sounds_disabled = (RadioButton) view.findViewById(R.id.matches_notifications_sounds_disabled);

		new_content_notifications_enabled = (RadioButton) view.findViewById(R.id.new_content_notifications_enabled);
		new_content_notifications_disabled = (RadioButton) view.findViewById(R.id.new_content_notifications_disabled);

		fillTextValues();
	}
	
	/**
	 * Re-applies every label and hides the title again; needs the view to exist, since both use
	 * fields bound in initRadioButtons and initUIControlsText.
	 */
	public void reload() {
		fillTextValues();
		initializeTitle();
	}
	
	/**
	 * The worker thread only posts back to the UI thread, and every view write happens inside
	 * runOnUiThread. The activity is taken when this method is called, so the fragment must be
	 * attached at that point.
	 */
	public void fillTextValues() {
		// Captured before the thread starts, so the worker uses this local activity instead of
		// asking the fragment later.
		final Activity activity = getActivity();
		Thread refreshThread = new Thread(new Runnable() {
			@Override
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						numberOfAutoUpdates.setText(R.string.settings_number_of_auto_updates);
						max_storage_300.setText(R.string.settings_preferences_storage_opt300);
						max_storage_500.setText(R.string.settings_preferences_storage_opt500);
						max_storage_700.setText(R.string.settings_preferences_storage_opt700);
						max_storage_unlimited.setText(R.string.settings_preferences_storage_unlimited);

						update_wifi.setText(R.string.settings_preferences_auto_update_type_wifi);
						update_wifi3g.setText(R.string.settings_preferences_auto_update_type_wifi3g);

						matches_notifications_enabled.setText(R.string.settings_preferences_matches_notifications_enable);
						matches_notifications_disabled.setText(R.string.settings_preferences_matches_notifications_disable);

						matches_notifications_sounds_enabled.setText(R.string.settings_preferences_matches_notifications_enable);
						matches_notifications_sounds_disabled.setText(R.string.settings_preferences_matches_notifications_disable);
						auto_update_type.setText(R.string.settings_preferences_auto_update_type);
						storage.setText(R.string.settings_preferences_storage);
						matches_notifications.setText(R.string.settings_preferences_matches_notifications);
						matches_notifications_sounds.setText(R.string.settings_preferences_notifications_sounds);

						new_content_notifications_enabled.setText(R.string.settings_preferences_matches_notifications_enable);
						new_content_notifications_disabled.setText(R.string.settings_preferences_matches_notifications_disable);
						matches_live_socre_update_frequencey.setText(R.string.settings_preferences_matches_live_socre_update_frequencey_title);

						// Uses the application context instead of the fragment's getString, so
						// building the text does not require the fragment to still be attached
						// when the runnable runs.
						StringBuilder liveScoreUpdateFrequencyTextView = new StringBuilder(SportsApplication.getAppContext().getString(R.string.settings_preferences_matches_live_socre_update_frequencey));
						liveScoreUpdateFrequencyTextView.append(" ");
						liveScoreUpdateFrequencyTextView.append(matchesLiveScoreUpdateFrequencyValue);
						liveScoreUpdateFrequencyTextView.append(" ");
						liveScoreUpdateFrequencyTextView.append(SportsApplication.getAppContext().getString(R.string.settings_preferences_matches_live_score_minute));
						liveScoreUpdateFrequency.setText(liveScoreUpdateFrequencyTextView.toString());

						StringBuilder batteryLevelToSuspendDownloadTextView = new StringBuilder(SportsApplication.getAppContext().getString(R.string.settings_preferences_battery_level_seekbar_value));
						batteryLevelToSuspendDownloadTextView.append(" ");
						batteryLevelToSuspendDownloadTextView.append(batteryLevelSuspendValue);
						batteryLevelToSuspendDownloadTextView.append(" ");
						batteryLevelToSuspendDownloadTextView.append(SportsApplication.getAppContext().getString(R.string.settings_preferences_battery_level));
						batteryLevelToSuspendDownload.setText(batteryLevelToSuspendDownloadTextView.toString());
					}
				});
			}
		});
		// The worker thread does nothing but post, so the writes always land on the UI thread
		// after the current UI work finishes.
		refreshThread.start();
	}
	
	/**
	 * Writes every pending field whether or not it changed, then calls applySettings last, after
	 * all setters have run.
	 */
	public void saveChanges() {
		SportsApplication.getFetchManager().getSettingsHelper();
		AppSettings.setNumberOfAutoUpdates(numberOfAutoUpdatesValue);
		SportsApplication.getFetchManager().getSettingsHelper().setUpdateType(updateTypeNewValue);
		SportsApplication.getFetchManager().getSettingsHelper().setMaxStorage(maxStorageNewValue);
		SportsApplication.getFetchManager().getSettingsHelper().setMatchesNotifications(matchesNotificationsValue);
		
		SportsApplication.getFetchManager().getSettingsHelper();
		
		AppSettings.setMatchNotificationSound(batteryLevelSuspendValue);
		
		AppSettings.setLiveScoreFrequency(matchesNotificationsSoundsValue);
		
		AppSettings.setUpdateFrequency(newContetnNotificationValue);
		SportsApplication.getFetchManager().getSettingsHelper().setLiveScoreUpdateFrequency(matchesLiveScoreUpdateFrequencyValue);
		SportsApplication.getFetchManager().applySettings();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	
	@Override
	public void onDestroy() {
		// Any exception from saving is discarded so super.onDestroy still runs; setters that ran
		// before the exception keep their effect.
		try{
			saveChanges();
		} catch (Exception e) {}
		
		super.onDestroy();
	}
	
	@Override
	public void onStart() {
		// The tracker gets the activity context before the screen view is sent; the cast needs the
		// fragment to be attached at onStart.
		EasyTracker.getInstance().setContext((Context) getActivity());
		SportsApplication.dataStore.sendView("Preferences Screen");
		super.onStart();
	}
	
	/**
	 * Reverse lookup that returns the key of the first entry whose value equals value, or null
	 * when none matches. value must be non-null because equals is called on it. With duplicate
	 * values the key returned follows the map's iteration order: for a HashMap holding both en and
	 * gb mapped to English, either key may come back.
	 */
	public String getLanguageValue(Map<String, String> mapOfValues, String value) {
		for (Map.Entry<String, String> e : mapOfValues.entrySet()) {
			if (value.equals(e.getValue())) {
				return e.getKey();
			}
		}
		return null;
	}

	/**
	 * Tells the host whether any setting was touched; picking a different option and then the
	 * original again still counts as a change.
	 */
	public boolean isChangesMade() {
		return isChangesMade;
	}
}
