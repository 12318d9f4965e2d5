/*
 * Persists app-wide settings as key/value pairs through PreferenceHelper, mostly as one getter and
 * setter per key, with each getter supplying its own default when the key was never written. The
 * class holds no instance state: every value lives in the preference store, so static and instance
 * accessors can be mixed and any AppSettings instance sees the same data. Most methods reach the
 * store through SportsApplication.getAppContext(), so that context must exist before they run; the
 * rest take a Context from the caller. Keys are raw strings or AppConstants2 names, and a getter
 * sees a setter's value only when both use the same key.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;

import com.cyvobex.infootball.SportsApplication;

public class AppSettings {

	public static String halfDailyUpdateHourKey = "HALF_DAILY_AUTOMATIC_UPDATE_HOUR";
	public static String halfDailyUpdateMinuteKey = "HALF_DAILY_AUTOMATIC_UPDATE_MINUTE";
	/**
	 * Drawn once when the class initializes, so it stays fixed for the whole process but can
	 * differ after a restart. It is what getVideoDeletionHour returns until a value is stored
	 * under videoDeletionHourKey.
	 */
	public final static int defaultUpdateHour = AppUtils.randomInt(0, 23);
	/**
	 * The same one-time draw for the minute, used as the default by getVideoDeletionMinute.
	 */
	public final static int defaultUpdateMinute = AppUtils.randomInt(0, 59);

	/**
	 * These key fields are not final, so reassigning one changes which stored value
	 * getVideoDeletionHour and getVideoDeletionMinute read.
	 */
	public static String videoDeletionMinuteKey = "DAILY_AUTOMATIC_VIDEO_DELETION_MINUTE";
	public static String videoDeletionHourKey = "DAILY_AUTOMATIC_VIDEO_DELETION_HOUR";
	
	/**
	 * Returns the stored premium initial check value
	 */
	public static int getPremiumInitialCheck() {
		// Returns 0 until setPremiumInitialCheck has stored a value.
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), "premium_initial_check_key", 0);
	}
	
	/**
	 * Returns if the user purchased the premium version locally 
	 */
	public static int getPremiumPurchased() {
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), "premium_is_purchased_key", 0);
	}
	
	public static void setPremiumInitialCheck(int currentTime) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), "premium_initial_check_key", currentTime);
	}
	
	public static void setPremiumPurchased(int purchased) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), "premium_is_purchased_key", purchased);
	}

	/**
	 * Static, unlike getUpdateType and getMaxStorage below, which need an instance even though
	 * they touch no fields. Falls back to AppConstants2.NEW_CONTENT.
	 */
	public static int getUpdateFrequency() {
		return PreferenceHelper.getInt(
				SportsApplication.getAppContext(),
				AppConstants2.PREF_NEW_CONTENT,
				AppConstants2.NEW_CONTENT);
	}

	public int getUpdateType() {

		return PreferenceHelper.getInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_UPDATE_TYPE,
				AppConstants2.UPDATE_TYPE_WIFI);
	}

	public int getMaxStorage() {
		return PreferenceHelper.getInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_MAX_STORAGE,
				AppConstants2.MAX_STORAGE_3);
	}

	public static void setUpdateFrequency(int updateFrequencyNumber) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_NEW_CONTENT, updateFrequencyNumber);
	}

	public void setMaxStorage(int storageLimit) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_MAX_STORAGE, storageLimit);
	}

	public static void setInitialSetupFlag(int flag) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), "INITIAL_SETUP_FLAG", flag);
	}

	public int getInitialSetupFlag() {
		return PreferenceHelper.getInt(SportsApplication.getAppContext(),
				"INITIAL_SETUP_FLAG", 0);
	}

	public static void setInitialLanguageSetupFinished(boolean flag) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(),
				"initial_language_setup_finished_flag", flag);
	}

	/**
	 * Defaults to true, so until setInitialLanguageSetupFinished(false) is stored, the setup
	 * reports as finished.
	 */
	public static boolean isInitialLanguageSetupFinished() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(),
				"initial_language_setup_finished_flag", true);
	}

	/**
	 * Returns the string "-1" when nothing was stored, so callers test for that value rather than
	 * null.
	 */
	public String getCurrentGcmKey() {
		return PreferenceHelper.getString(SportsApplication.getAppContext(),
				"current_gcm_key", "-1");
	}

	public void setCurrentGcmKey(String key) {
		PreferenceHelper.putString(SportsApplication.getAppContext(),
				"current_gcm_key", key);
	}

	/**
	 * Uses the caller's Context rather than the application context; the flag reads as false until
	 * set.
	 */
	public void setGcmKeySent(Context context, boolean gcmKeySent) {
		PreferenceHelper.putBoolean(context, "IS_GCM_KEY_SENT", gcmKeySent);
	}

	public boolean isGcmKeySent(Context context) {
		return PreferenceHelper.getBoolean(context, "IS_GCM_KEY_SENT", false);
	}

	public int getVideoDeletionHour(Context c) {
		return PreferenceHelper.getInt(c, videoDeletionHourKey, defaultUpdateHour);
	}

	public int getVideoDeletionMinute(Context c) {
		return PreferenceHelper.getInt(c, videoDeletionMinuteKey, defaultUpdateMinute);
	}

	public static int getClickSnippetAdsCounter(Context c) {
		return PreferenceHelper.getInt(c, "click_snippet_ads_counter_key", 0);
	}

	public static void setClickSnippetAdsCounter(Context c, int counter) {
		PreferenceHelper.putInt(c, "click_snippet_ads_counter_key", counter);
	}

	/**
	 * Reads the default SharedPreferences directly instead of going through PreferenceHelper as
	 * its setter does. Unset reads as 3.
	 */
	public static int getClickSnippetAdsMaxCounter(Context c) {
		return PreferenceManager.getDefaultSharedPreferences(c)
				.getInt("click_snippet_ads_max_counter_key", 3);
	}

	public static void setClickSnippetAdsMaxCounter(Context c, int maxCounter) {
		PreferenceHelper.putInt(c, "click_snippet_ads_max_counter_key",
				maxCounter);
	}

	public static int getClickAdsCounter(Context c) {
		return PreferenceHelper.getInt(c, "click_ads_counter_key", 0);
	}

	public static void setClickAdsCounter(Context c, int counter) {
		PreferenceHelper.putInt(c, "click_ads_counter_key", counter);
	}

	/**
	 * Unset reads as 5, while getClickAdsCounter starts at 0, so a fresh counter begins below this
	 * limit.
	 */
	public static int getClickAdsMaxCounter(Context c) {
		return PreferenceHelper.getInt(c, "click_ads_max_counter_key", 5);
	}

	public static void setClickAdsMaxCounter(Context c, int maxCounter) {
		PreferenceHelper.putInt(c, "click_ads_max_counter_key", maxCounter);
	}

	/**
	 * Returns null when no location was stored.
	 */
	public static String getLocation(Context c) {
		return PreferenceHelper.getString(c, "location_value", null);
	}

	public static void setLocation(Context c, String location) {
		PreferenceHelper.putString(c, "location_value", location);
	}

	public void setMatchesNotifications(int matchRefreshCount) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_MATCHES_NOTIFICATIONS, matchRefreshCount);
	}

	public int getMatchesNotifications() {
		return PreferenceHelper.getInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_MATCHES_NOTIFICATIONS,
				AppConstants2.MATCHES_NOTIFICATIONS_ENABLED);
	}

	public static long getSponsorAdRetryTime(Context c) {
		return PreferenceHelper.getLong(c, "sponsor_ad_retry_time_key", 0L);
	}

	public static void setSponsorAdRetryTime(Context c, long retryTime) {
		PreferenceHelper.putLong(c, "sponsor_ad_retry_time_key", retryTime);
	}

	/**
	 * The key keeps its existing spelling, and renaming it would leave previously stored values
	 * unread. Unset reads as 3, the same default as getAdNetworkStartIndex.
	 */
	public static int getAdNetworkPlacement(Context c) {
		return PreferenceHelper.getInt(c, "ad_network_placment_key", 3);
	}

	public static void setAdNetworkPlacement(Context c, int counter) {
		PreferenceHelper.putInt(c, "ad_network_placment_key", counter);
	}

	public static int getAdNetworkStartIndex(Context c) {
		return PreferenceHelper.getInt(c, "ad_network_start_index", 3);
	}

	public static void setAdNetworkStartIndex(Context c, int counter) {
		PreferenceHelper.putInt(c, "ad_network_start_index", counter);
	}
	
	/**
	 * Falls back to "en" when no language was stored.
	 */
	public static String getUiDefaultLanguage() {
		return PreferenceHelper.getString(SportsApplication.getAppContext(), 
				"ui_default_language", "en");
	}
	
	public static void setUiDefaultLanguage(String language) {
		PreferenceHelper.putString(SportsApplication.getAppContext(), 
				"ui_default_language", language);
	}
	
	/**
	 * Returns the selected option for current game setting.
	 * @return match notification option
	 */
	public int getLiveScoreUpdateFrequency(){
		return PreferenceHelper.getInt( SportsApplication.getAppContext(),
				AppConstants2.PREF_LIVE_SCORE_UPDATE_FREQUENCY, AppConstants2.DEFAULT_MATCHES_LIVE_SCORE_UPDATE_FREQUENCY);
	}
	
	/**
	 * Set selected option for match notification.
	 * @param op option for match notification
	 */
	public void setLiveScoreUpdateFrequency(int op){
		PreferenceHelper.putInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_LIVE_SCORE_UPDATE_FREQUENCY, op);
	}
	
	/**
	 * Sets sound of current match notification.
	 * @param index sound option for match notification
	 */
	public static void setMatchNotificationSound(int index){
		// The sound index is stored under the PREF_BATTERY_LEVEL_TO_SUSPEND key, and
		// getBatteryLevelSuspend reads the same key; the setter and getter must change
		// together.
		PreferenceHelper.putInt(SportsApplication.getAppContext(), 
				AppConstants2.PREF_BATTERY_LEVEL_TO_SUSPEND, index);
	}
	
	/**
	 * Sets selected frequency for live score polling.
	 * @param minutes polling frequency
	 */
	public static void setLiveScoreFrequency(int minutes){
		PreferenceHelper.putInt(SportsApplication.getAppContext(), 
				AppConstants2.PREF_MATCHES_NOTIFICATIONS_SOUNDS, minutes);
	}
	
	/**
	 * Returns selected frequency for live score polling.
	 */
	public static int getLiveScoreFrequency(){
		// Reads the key that setLiveScoreFrequency writes, and falls back to
		// AppConstants2.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED.
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), 
				AppConstants2.PREF_MATCHES_NOTIFICATIONS_SOUNDS, 
				AppConstants2.MATCHES_NOTIFICATIONS_SOUNDS_ENABLED);
	}
	
	/**
	 * Gets sound of current match notification. 
	 * @return sound option for match notification
	 */
	public int getBatteryLevelSuspend(){	
		// Falls back to DEFAULT_BATTERY_LEVEL_TO_SUSPEND when setMatchNotificationSound has never
		// stored a value.
		return PreferenceHelper.getInt(SportsApplication.getAppContext(),
				AppConstants2.PREF_BATTERY_LEVEL_TO_SUSPEND, AppConstants2.DEFAULT_BATTERY_LEVEL_TO_SUSPEND);
	}

	public static void setUpgradeMessageDismissable(boolean b) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(),
				"upgrade_message_dismissable", b);
	}

	public static void setMatchNotificationAutoEnabled(boolean b) {
		// The key string must stay exactly as written, because the setter and
		// isMatchNotificationAutoEnabled share it. The flag defaults to true.
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(),
				"match_notification_auto_enabeled", b);
	}
	
	public boolean isMatchNotificationAutoEnabled() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(),
				"match_notification_auto_enabeled", true);
	}
	
	/**
	 * Returns the share and rate preference counter value
	 */
	public static int getShareAndRateCounter() {
		// Unset reads as 0; the matching limit from getShareAndRateMaxCounter defaults to 10.
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), "share_and_rate_counter_key", 0);
	}
	
	public static void setShareAndRateCounter(int counter) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), "share_and_rate_counter_key", counter);
	}
	
	/**
	 * Returns the stored in app payment public key
	 */
	public static String getInAppPk() {
		return PreferenceHelper.getString(SportsApplication.getAppContext(), "IN_APP_PK", "");
	}
	
	public static void setInAppPk(String key) {
		PreferenceHelper.putString(SportsApplication.getAppContext(), "IN_APP_PK", key);
	}
	
	/**
	 * Returns the stored in app payment private key
	 */
	public static String getInAppPrk() {
		return PreferenceHelper.getString(SportsApplication.getAppContext(), "IN_APP_PRK", "");
	}
	
	public static void setInAppPrk(String key) {
		PreferenceHelper.putString(SportsApplication.getAppContext(), "IN_APP_PRK", key);
	}
	
	/**
	 * Returns max counter value for the share and rate
	 */
	public static int getShareAndRateMaxCounter() {
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), "share_and_rate_max_counter_key", 10);
	}
	
	public static void setShareAndRateMaxCounter(int maxCounter) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), "share_and_rate_max_counter_key", maxCounter);
	}
	
	public static void setUserLanguageChanged(boolean changed) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "is_user_language_changed", changed);
	}
	
	public static boolean isUserLanguageChanged() {
		// Defaults to true, so before any call to setUserLanguageChanged the language counts as
		// changed.
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "is_user_language_changed", true);
	}
	
	/**
	 * Stores if the application has been rated before
	 */
	public static void setRatedBefore(boolean rated) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "is_rated_before", rated);
	}
	
	public static boolean isRatedBefore() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "is_rated_before", false);
	}
	
	/**
	 * Stores if the facebook page has been liked before
	 */
	public static void setFacebookLikedBefore(boolean liked) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "is_facebook_liked_before", liked);
	}
	
	public static boolean isFacebookLikedBefore() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "is_facebook_liked_before", false);
	}
	
	public static boolean isMyTeamsState() {
		// Each of the three my-* state flags has its own key, and each defaults to true.
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "my_teams_state", true);
	}
	
	public static boolean isMySourcesState() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "my_sources_state", true);
	}
	
	public static boolean isMyChampionshipsState() {
		return PreferenceHelper.getBoolean(SportsApplication.getAppContext(), "my_championships_state", true);
	}
	
	public static void setMyTeamsState(boolean state) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "my_teams_state", state);
	}
	
	public static void setMySourcesState(boolean state) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "my_sources_state", state);
	}
	
	public static void setMyChampionshipsState(boolean state) {
		PreferenceHelper.putBoolean(SportsApplication.getAppContext(), "my_championships_state", state);
	}
	
	public static void setScheduleRegistered(Context context, boolean value) {
		PreferenceHelper.putBoolean(context, "is_schedule_registered", value);
	}
	
	public static boolean isScheduleRegistered(Context context) {
		// Takes the caller's Context and reads as false until setScheduleRegistered stores true.
		return PreferenceHelper.getBoolean(context, "is_schedule_registered", false);
	}
	
	public static int getNumberOfAutoUpdates() {
		// Reads as 1 when nothing was stored.
		return PreferenceHelper.getInt(SportsApplication.getAppContext(), 
				"number_of_auto_updates", 1);
	}
	
	public static void setNumberOfAutoUpdates(int number) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), 
				"number_of_auto_updates", number);
	}
	
	public void setUpdateType(int prefUpdateType) {
		PreferenceHelper.putInt(SportsApplication.getAppContext(), 
				AppConstants2.PREF_UPDATE_TYPE, prefUpdateType);	
	}
	
	public static void setPullingServiceLastUpdate(long last){
		PreferenceHelper.putLong(SportsApplication.getAppContext(), "pulling_service_last_update",last);
	}
	
	public static long getPullingServiceLastUpdate(){
		// Returns -1 until setPullingServiceLastUpdate stores a value, which separates "never run"
		// from a stored time.
		return PreferenceHelper.getLong(SportsApplication.getAppContext(),"pulling_service_last_update", -1L); 
	}
	
	public static void setReachedStorageLimitDate(long date){
		PreferenceHelper.putLong(SportsApplication.getAppContext(), "reached_storage_limit_date",date);
	}
	
	public static long getReachedStorageLimitDate(){
		// Uses the same -1 convention for "never reached" as getPullingServiceLastUpdate.
		return PreferenceHelper.getLong(SportsApplication.getAppContext(),"reached_storage_limit_date", -1L); 
	}
}
