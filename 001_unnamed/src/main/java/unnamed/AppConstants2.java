/*
 * Central store of shared constants and process-wide state: keys, action strings, request codes,
 * preference keys, flags and option defaults. The static initialisers run on first use of the
 * class, calling AppUtils.getVersionCode, reading the external storage directory and asking
 * SettingOption for each default, so all of these values are fixed at that moment. Most fields are
 * not final, so any class can reassign them and every reader then sees the new value.
 */
package unnamed;

import android.os.Environment;

public class AppConstants2 {
	/**
	 * Key names under which an ad's type, id, date and app name are stored or passed; readers and
	 * writers must use the same string.
	 */
	public static String KEY_AD_TYPE = "adtype";
	public static String KEY_AD_ID = "ad_id";
	public static String KEY_DATE = "date";
	public static String KEY_APP_NAME = "app_name";

	/**
	 * Short values naming an ad event as either a view or a click.
	 */
	public static String ACTION_VIEW = "view";
	public static String ACTION_CLICK = "click";

	/**
	 * Three action names that share one prefix and differ only in their last part; they are
	 * compared as whole strings.
	 */
	public static String ACTION_LOG = "com.cyvobex.infootball.AdsReporter.ACTION_LOG";
	public static String ACTION_ADS_DATA_SENT_VIEWS = "com.cyvobex.infootball.AdsReporter.ACTION_ADS_DATA_SENT_VIEWS";
	public static String ACTION_ADS_DATA_SENT_CLICKS = "com.cyvobex.infootball.AdsReporter.ACTION_ADS_DATA_SENT_CLICKS";

	/**
	 * Distinct from each of the seven REQUEST_CODE_n values below (102 to 106, 111 and 112).
	 */
	public static int REQUEST_CODE = 321;

	/**
	 * Computed once when the class loads; a later change in what AppUtils.getVersionCode returns
	 * is not reflected here.
	 */
	public static final String API_LOCATION_TOKEN = AppUtils.getVersionCode();

	/**
	 * Captured once at class load; the two log paths append a file name, so a root of /sdcard
	 * gives /sdcard/sports.log and /sdcard/fr_com.log.
	 */
	public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().toString();
	public static final String SPORTS_LOG_PATH = EXTERNAL_STORAGE_PATH + "/sports.log";
	public static final String FR_LOG_PATH = EXTERNAL_STORAGE_PATH + "/fr_com.log";

	/**
	 * The array reference is final, but any caller can still change its elements.
	 */
	public static final String[] FACEBOOK_PERMISSIONS = { "email", "user_birthday", "user_location", "publish_stream" };
	// int
	public static int REQUEST_CODE_1 = 102;
	public static int REQUEST_CODE_2 = 103;
	public static int REQUEST_CODE_3 = 104;
	public static int REQUEST_CODE_4 = 105;
	public static int REQUEST_CODE_5 = 106;
	public static int REQUEST_CODE_6 = 111;
	public static int REQUEST_CODE_7 = 112;

	// String
	public static String SECTION_NEWS = "News";
	public static String SECTION_VIDEOS = "Videos";
	public static String SECTION_PBP = "PBP";
	// String
	public static String PREF_AUTOCACHING_GOALS = "AUTOCACHING_GOALS";
	public static String PREF_SD_CARD_STORAGE = "SD_CARD_STORAGE";
	public static String PREF_CACHE_TYPE = "Cache_Type_Preference";
	/**
	 * Key strings are matched exactly, so the spelling Updage_Frequency must stay as it is
	 * wherever it is already used.
	 */
	public static String PREF_UPDATE_FREQUENCY = "Updage_Frequency";
	public static String PREF_BUCKEYES_GAME_SCORING = "BUCKEYES_GAME_SCORING";
	public static String PREF_NEW_CONTENT = "NEW_CONTENT";
	public static String PREF_CHECK_IN_REMINDER = "CHECK_IN_REMINDER";
	public static String PREF_SCOREBOARD_UPDATE = "SCOREBOARD_UPDATE";
	public static String PREF_WEEKDAY = "WEEKDAY";
	public static String PREF_SPLASH_URL = "splash_url";
	public static String PREF_GAMEDAY_EXPERIENCE_CHECKIN = "GAMEDAY_EXPERIENCE_CHECKIN";
	public static String PREF_GAMEDAY_CHECKIN_OPENED = "GAMEDAY_CHECKIN_OPENED";
	public static String PREF_UPDATE_TYPE = "UPDATE_TYPE";
	public static String PREF_INSTAGRAM_LOGIN_STATUS = "INSTAGRAM_LOGIN_STATUS";
	public static String PREF_MAX_STORAGE = "MAX_STORAGE";

	public static String PREF_MATCHES_NOTIFICATIONS = "MATCHES_NOTIFICATIONS";
	public static String PREF_LIVE_SCORE_UPDATE_FREQUENCY = "LIVE_SCORE_UPDATE_FREQUENCY";
	public static String PREF_BATTERY_LEVEL_TO_SUSPEND = "BATTERY_LEVEL_TO_SUSPEND";
	public static String PREF_MATCHES_NOTIFICATIONS_SOUNDS = "MATCHES_NOTIFICATIONS_SOUNDS";
	// Boolean
	public static boolean FLAG_1 = false;
	public static boolean FLAG_2 = false;
	public static boolean FLAG_3 = false;
	public static boolean FLAG_4 = false;
	public static boolean FLAG_5 = false;
	public static boolean FLAG_6 = false;
	public static int MAX_ITEMS = 100;
	public static int MAX_RETRIES = 2;
	public static boolean FLAG_7 = false;
	public static boolean FLAG_8 = false;
	public static int CURRENT_STATE = 0;

	// Values for some options
	public static final int UPDATE_FREQ_DAILY = SettingOption.UPDATE_FREQ_DAILY.getValue();
	/**
	 * Each default is copied once from SettingOption.getValue when this class loads.
	 */
	public static final int GAMEDAY_VIDEOS_TO_CACHE_1 = SettingOption.GAMEDAY_VIDEOS_TO_CACHE_1.getValue();
	public static final int UPDATE_TYPE_WIFI = SettingOption.UPDATE_TYPE_WIFI.getValue();
	public static final int GOALS_TO_CACHE_1 = SettingOption.GOALS_TO_CACHE_1.getValue();
	public static final int MAX_STORAGE_3 = SettingOption.MAX_STORAGE_3.getValue();

	public static final int MATCHES_NOTIFICATIONS_ENABLED = SettingOption.MATCHES_NOTIFICATIONS_ENABLED.getValue();
	public static final int DEFAULT_MATCHES_LIVE_SCORE_UPDATE_FREQUENCY = SettingOption.DEFAULT_MATCHES_LIVE_SCORE_UPDATE_FREQUENCY.getValue();
	public static final int DEFAULT_BATTERY_LEVEL_TO_SUSPEND = SettingOption.DEFAULT_BATTERY_LEVEL_TO_SUSPEND.getValue();
	public static final int MATCHES_NOTIFICATIONS_SOUNDS_ENABLED = SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED.getValue();

	public static final int BUCKEYES_GAME_SCORING = SettingOption.BUCKEYES_GAME_SCORING.getValue();
	public static final int NEW_CONTENT = SettingOption.NEW_CONTENT.getValue();
	public static final int CHECK_IN_REMINDER = SettingOption.CHECK_IN_REMINDER.getValue();
	public static final int SCOREBOARD_UPDATE = SettingOption.SCOREBOARD_UPDATE.getValue();
	public static final int WEEKDAY = SettingOption.WEEKDAY.getValue();
	public static final int DEFAULT_INSTAGRAM_LOGIN_STATUS = SettingOption.DEFAULT_INSTAGRAM_LOGIN_STATUS.getValue();

	// Common day & week labels.
	public static final String[] DAY_LABELS = { "yesterday", "today", "tomorrow" };
	/**
	 * Like DAY_LABELS, ordered previous, current, next at indexes 0, 1 and 2.
	 */
	public static final String[] WEEK_LABELS = { "lastWeek", "currentWeek", "nextWeek" };
}
