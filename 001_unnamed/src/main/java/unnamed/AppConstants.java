/*
 * Holds app-wide values in static fields: permission names for the social login, request codes,
 * tab labels, preference keys, and run-time flags that any class can read and reassign. Only
 * FACEBOOK_PERMISSIONS is final; every other field can be changed at run time, so the same value
 * is visible everywhere in the process.
 */
package unnamed;

public class AppConstants {
	
	
	/**
	 * The array reference is final, but its elements can still be replaced by any caller.
	 */
	public final static String[] FACEBOOK_PERMISSIONS	= new String[]{"email", "user_birthday", "user_location", "publish_stream"};
	
	/**
	 * Request codes are not consecutive (100, 102 to 106, then 111 and 112), so code that switches
	 * on them must match each value exactly.
	 */
	public static int REQUEST_CODE_GENERIC = 100;	
	public static int REQUEST_CODE_FIRST = 102;
	public static int REQUEST_CODE_SECOND = 103;
	public static int REQUEST_CODE_THIRD = 104;
	public static int REQUEST_CODE_FOURTH = 105;
	public static int REQUEST_CODE_FIFTH = 106;
	public static int REQUEST_CODE_SIXTH = 111;
	public static int REQUEST_CODE_SEVENTH = 112;
	
	public static String NEWS_TAB = "News";
	public static String VIDEOS_TAB = "Videos";
	public static String MY_TEAMS_TAB = "My Teams";
	public static String FAVORITES_TAB = "Favorites";
	public static String STANDINGS_TAB = "Standings";
	public static String TEAM_SQUAD_TAB = "Team Squad";
	
	/**
	 * Key strings used to store and read settings; changing a value stops it from matching data
	 * already saved under the old key.
	 */
	public static String AUTO_CACHE_GOALS_KEY = "AUTOCACHING_GOALS";
	public static String SD_CARD_STORAGE_KEY = "SD_CARD_STORAGE";
	public static String CACHE_TYPE_PREF_KEY = "Cache_Type_Preference";
	public static String AUTO_UPDATE_HOUR_KEY = "AUTOMATIC_UPDATE_HOUR";
	public static String AUTO_UPDATE_MINUTE_KEY = "AUTOMATIC_UPDATE_MINUTE";
	public static String UPDATE_FREQUENCY_LABEL_KEY = "Updage_Frequency";
	public static String UPDATE_FREQUENCY_KEY = "UPDATE_FREQUENCY";
	public static String UPDATE_TYPE_KEY = "UPDATE_TYPE";	
	public static String GOALS_TO_CACHE_KEY = "GOALS_TO_CACHE";
	public static String MAX_STORAGE_KEY = "MAX_STORAGE";
	public static String MATCHES_NOTIFICATIONS_KEY = "MATCHES_NOTIFICATIONS";
	public static String LIVE_SCORE_UPDATE_FREQUENCY_KEY = "LIVE_SCORE_UPDATE_FREQUENCY";	
	public static String MATCHES_NOTIFICATIONS_SOUNDS_KEY = "MATCHES_NOTIFICATIONS_SOUNDS";
	
	/**
	 * Mutable process-wide flags that start false and stay false until other code sets them; they
	 * are not persisted here and reset when the process restarts.
	 */
	public static boolean isLoggedIn = false;
	public static boolean isFacebookLinked = false;
	public static boolean isAutoCacheEnabled = false;
	public static boolean isNotificationsEnabled = false;
	public static boolean isSoundEnabled = false; 
	public static boolean isCacheInProgress = false;
	
	public static int MAX_CONCURRENT_DOWNLOADS = 2;
	
	public static boolean isUpdateScheduled = false; 
	
	public static boolean isFirstRun = false;
	
	/**
	 * Index of the selected tab, starting at the first tab (0).
	 */
	public static int selectedTab = 0;
}
