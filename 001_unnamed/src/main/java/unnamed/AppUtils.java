package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.client.AutomaticServerService;
import com.cyvobex.infootball.pullingscheduler.PullingScheduler;
import com.cyvobex.infootball.scheduler.Scheduler;
import com.cyvobex.infootball.utils.AdsReporter;
import com.cyvobex.infootball.utils.AlarmReceiver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import org.json.JSONArray;

/**
 * The app's static helpers: dates and labels, files and streams, alarms, the scheduler and ad
 * report hand-offs.
 */
public class AppUtils {

	private static final Random random = new Random();

	/**
	 * Both bounds are included: randomInt(0, 23) can return 0 and 23.
	 */
	public static int randomInt(int min, int max) {
		return min + random.nextInt(max - min + 1);
	}

	public static long randomLong(long min, long max) {
		return min + (long) (random.nextDouble() * (max - min));
	}

	/**
	 * Percent-encodes spaces and non-ASCII characters of a link; its URL syntax is kept.
	 */
	public static String encodeString(String text) {
		return Uri.encode(text, ":/?&=#%@+,;~!$'()*[]");
	}

	// ---------------------------------------------------------------- labels and ids

	public static String getAllLeaguesLabel() {
		return SportsApplication.getAppContext().getString(StringResources.all_leagues);
	}

	public static String getUpcomingMatchesLabel() {
		return SportsApplication.getAppContext().getString(StringResources.upcoming_matches);
	}

	public static String getMyTeamsStandingsLabel() {
		return SportsApplication.getAppContext().getString(StringResources.my_teams_standings);
	}

	/**
	 * The in-app product id of the premium upgrade, also sent as its developer payload.
	 */
	public static String getPremiumPayload() {
		return "premiumtest";
	}

	public static String getVersionCode() {
		try {
			Context context = SportsApplication.getAppContext();
			return String.valueOf(context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			return "0";
		}
	}

	public static String getScreenSizeName() {
		int size = SportsApplication.getAppContext().getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		ScreenSize screenSize;
		if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			screenSize = ScreenSize.XLARGE;
		} else if (size == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			screenSize = ScreenSize.LARGE;
		} else if (size == Configuration.SCREENLAYOUT_SIZE_SMALL) {
			screenSize = ScreenSize.SMALL;
		} else {
			screenSize = ScreenSize.NORMAL;
		}
		return screenSize.name();
	}

	/**
	 * The first Google account's address, or an empty string when there is none.
	 */
	public static String getAccountEmail() {
		try {
			Account[] accounts = AccountManager.get(SportsApplication.getAppContext())
					.getAccountsByType("com.google");
			if (accounts.length > 0) {
				return accounts[0].name;
			}
		} catch (Exception e) {
			Logger.logException(e);
		}
		return "";
	}

	/**
	 * The network's country, else the locale's, else "NA".
	 */
	public static String getCountryCode2(Context context) {
		String code = null;
		try {
			TelephonyManager manager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			code = manager.getNetworkCountryIso();
		} catch (Exception e) {
		}
		if (code == null || code.equals("")) {
			code = Locale.getDefault().getCountry();
		}
		return code == null || code.equals("") ? "NA" : code.toUpperCase(Locale.US);
	}

	/**
	 * Asks the server to store the device's country when it differs from the stored one.
	 */
	public static void updateCountryCode(Context context) {
		String code = getCountryCode2(context);
		if (!code.equals(AppSettings.getLocation(context))) {
			Intent intent = new Intent(context, AutomaticServerService.class);
			intent.setAction("GET_UPDATE_LOCATION");
			intent.putExtra("country_code", code);
			context.startService(intent);
		}
	}

	/**
	 * An item with location code 0 plays everywhere. A restricted one needs a known country.
	 */
	public static LocationState getLocationStatus(int locationCode, Context context) {
		if (locationCode == 0) {
			return LocationState.LOCATION_ENABLED;
		}
		if (AppSettings.getLocation(context) == null) {
			return LocationState.LOCATION_DISABLED;
		}
		return LocationState.LOCATION_LOCKED;
	}

	public static VideoSource getVideoType(String url) {
		if (url.contains("youtube.com")) {
			return VideoSource.VIDEO_YOUTUBE;
		} else if (url.contains("dailymotion.com")) {
			return VideoSource.VIDEO_DAILYMOTION;
		} else if (url.contains("trilulilu.ro")) {
			return VideoSource.VIDEO_TRILULILU;
		} else if (url.contains("facebook.com")) {
			return VideoSource.VIDEO_FACEBOOK;
		}
		return VideoSource.VIDEO_DEFAULT;
	}

	// ---------------------------------------------------------------- dates

	public static Date getTimezoneAdjustedDate() {
		return Calendar.getInstance(TimeZone.getDefault()).getTime();
	}

	/**
	 * Match times are stored as GMT wall-clock times and parsed in the device zone; this moves
	 * one to the instant it stands for.
	 */
	public static Date convertToLocalTime(Date gmtTime) {
		return new Date(gmtTime.getTime() + TimeZone.getDefault().getOffset(gmtTime.getTime()));
	}

	public static Date getStartOfWeek(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public static Date getDateOneWeekAgo(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, -7);
		return calendar.getTime();
	}

	public static String getCurrentTimestamp() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(date);
	}

	public static String getDefaultValue() {
		return "Last update: ";
	}

	/**
	 * The date in the app language, e.g. "01 May 2024", with Arabic month names in Arabic.
	 */
	public static String translateArabicDate(Date date) {
		Locale locale = new Locale(SportsApplication.getNotificationHelper().getLanguage());
		return new SimpleDateFormat("dd MMM yyyy", locale).format(date);
	}

	/**
	 * "Today 18:30", "Yesterday 18:30", or the date for anything older or later.
	 */
	public static String formatRelativeDate(Date date) {
		Calendar day = Calendar.getInstance();
		day.setTime(date);
		Calendar today = Calendar.getInstance();
		String time = new SimpleDateFormat("HH:mm", Locale.US).format(date);
		if (isSameDay(day, today)) {
			return SportsApplication.getAppContext().getString(StringResources.digest_date_today)
					+ " " + time;
		}
		today.add(Calendar.DATE, -1);
		if (isSameDay(day, today)) {
			return SportsApplication.getAppContext().getString(
					StringResources.digest_date_yesterday) + " " + time;
		}
		return translateArabicDate(date);
	}

	private static boolean isSameDay(Calendar first, Calendar second) {
		return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
				&& first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
	}

	// ---------------------------------------------------------------- files and streams

	public static void copyStream(InputStream is, OutputStream os) throws java.io.IOException {
		byte[] buffer = new byte[8192];
		int count;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}
	}

	public static String readString(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		copyStream(is, os);
		return os.toString("UTF-8");
	}

	public static String readFileToString(File file) throws java.io.IOException {
		FileInputStream is = new FileInputStream(file);
		try {
			return readString(is);
		} finally {
			is.close();
		}
	}

	/**
	 * CANCEL when the file is missing or unreadable, EMPTY when it holds nothing.
	 */
	public static ResultCode readFileIntoBuffer(String path, StringBuffer buffer) {
		File file = new File(path);
		if (!file.exists()) {
			return ResultCode.CANCEL;
		}
		try {
			buffer.append(readFileToString(file));
		} catch (Exception e) {
			return ResultCode.CANCEL;
		}
		return buffer.length() == 0 ? ResultCode.EMPTY : ResultCode.OK;
	}

	/**
	 * Cached images are stored under the hash code of their URL.
	 */
	public static void deleteCachedFiles(ArrayList urls, String directory) {
		if (urls == null) {
			return;
		}
		for (int i = 0; i < urls.size(); i++) {
			if (urls.get(i) != null) {
				new File(directory + urls.get(i).hashCode()).delete();
			}
		}
	}

	/**
	 * Quoted and comma separated for an SQL IN list: 'a','b'.
	 */
	public static String joinWithComma(ArrayList values) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < values.size(); i++) {
			if (i > 0) {
				sb.append(',');
			}
			sb.append('\'').append(String.valueOf(values.get(i)).replace("'", "''")).append('\'');
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- network

	public static boolean isConnected() {
		return SportsApplication.getFetchManager().isNetworkAvailable();
	}

	/**
	 * Downloads may run on Wi-Fi, and on mobile data only when the update type allows it.
	 */
	public static boolean isSyncAllowed(Context context) {
		if (NetworkUtils.isWifiConnected(context)) {
			return true;
		}
		return SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == SettingOption.UPDATE_TYPE_WIFI3G
				.getValue() && NetworkUtils.isMobileConnected(context);
	}

	/**
	 * Videos are saved on external storage, so fetching needs it mounted.
	 */
	public static boolean isSupported() {
		return StoragePaths.isExternalStorageMounted();
	}

	/**
	 * Posts the JSON array; count holds the response code and label the response body.
	 */
	public static ReportRecord postAds(String url, JSONArray body) throws java.io.IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(10 * 1000);
			connection.setReadTimeout(10 * 1000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			OutputStream os = connection.getOutputStream();
			os.write(body.toString().getBytes("UTF-8"));
			os.close();
			ReportRecord record = new ReportRecord();
			record.count = connection.getResponseCode();
			record.label = readString(record.count < 400 ? connection.getInputStream()
					: connection.getErrorStream());
			return record;
		} finally {
			connection.disconnect();
		}
	}

	// ---------------------------------------------------------------- services and alarms

	/**
	 * The alarm reaches AlarmReceiver, which hands the action to the service that owns it. The
	 * delay counts on the elapsed-time clock, as the other alarms of the app do.
	 */
	public static void scheduleAlarm(Context context, String action, long delayMillis) {
		scheduleAlarm(context, AlarmReceiver.class, action, delayMillis);
	}

	/**
	 * Sets the alarm that broadcasts the action to the receiver after the delay. An earlier alarm for
	 * the same action and receiver is replaced.
	 */
	public static void scheduleAlarm(Context context, Class<?> receiver, String action, long delayMillis) {
		Intent intent = new Intent(context, receiver);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis,
				pendingIntent);
	}

	/**
	 * Has the scheduler drop its caching item and schedule the next one afresh.
	 */
	public static void scheduleFetching() {
		Context context = SportsApplication.getAppContext();
		Intent intent = new Intent(context, Scheduler.class);
		intent.setAction(Scheduler.ACTION_REMOVE_FETCHING_CACHING_ITEMS);
		context.startService(intent);
		intent = new Intent(context, Scheduler.class);
		intent.setAction(Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS);
		context.startService(intent);
	}

	/**
	 * Followed matches or their alert settings changed: the live polling and the caching
	 * schedule are both rebuilt.
	 */
	public static void refreshMatchSchedulers(int itemType) {
		Context context = SportsApplication.getAppContext();
		Intent pulling = new Intent(context, PullingScheduler.class);
		pulling.setAction(IntentActions.matchesFollowedChangedAction);
		context.startService(pulling);
		Intent scheduler = new Intent(context, Scheduler.class);
		scheduler.setAction(Scheduler.ACTION_FOLLOWED_MATCHES_CHANGED);
		context.startService(scheduler);
	}

	public static void reportAdClick(String adId, Context context) {
		logAdEvent(AppConstants2.ACTION_CLICK, adId, context);
	}

	public static void reportSponsorView(String adId, Context context) {
		logAdEvent(AppConstants2.ACTION_VIEW, adId, context);
	}

	private static void logAdEvent(String type, String adId, Context context) {
		Intent intent = new Intent(context, AdsReporter.class);
		intent.setAction(AppConstants2.ACTION_LOG);
		intent.putExtra(AppConstants2.KEY_AD_TYPE, type);
		intent.putExtra(AppConstants2.KEY_AD_ID, adId);
		context.startService(intent);
	}

	/**
	 * The sources in the app language become the user's sources.
	 */
	public static void updateLanguageList() {
		HashMap sources = SportsApplication.getFetchManager().getGroupedSources();
		ArrayList languageSources = (ArrayList) sources.get(SportsApplication
				.getNotificationHelper().getLanguage());
		if (languageSources != null && !languageSources.isEmpty()) {
			ArrayList ids = new ArrayList();
			for (int i = 0; i < languageSources.size(); i++) {
				ids.add(((Country) languageSources.get(i)).getId());
			}
			SportsApplication.getFetchManager().saveMySources(ids);
		}
	}
}
