/*
 * Gathers static helpers used across the app's screens: option labels for long-press dialogs, AES
 * decryption of a stored setting, choosing the match nearest to now, mixing native ads into a
 * feed, the rate prompt and its counter, locale switching, event logging, and broadcast wiring.
 * The broadcast pieces work as a pair: registerUiReceivers subscribes one receiver to many action
 * and type pairs, and the is*Update predicates let that receiver sort an incoming type string into
 * a category. Persistent state lives in AppSettings. The decryption, ad and rate-counter helpers
 * read it, and checkRateDialogCounter also writes it. Several helpers reach the UI through
 * MainActivity.getMainActivityInstance() or SportsApplication.getAppContext(), so these must be
 * available when the helpers are called.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.loggers.ContentLogger;
import com.cyvobex.infootball.loggers.LogParameters;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.infootball.phone.activities.MatchDetailsActivity;
import com.cyvobex.inkora.phone.R;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Holds only static methods and no fields, so callers never create an instance; any state it
 * touches is kept in AppSettings.
 */
public class SportsUtils {

	/**
	 * Returns the long-press labels in a fixed order, delete at index 0 and share at index 1, so a
	 * dialog's click index maps to the action. The strings come from the activity that
	 * MainActivity.getMainActivityInstance() returns, which must exist at call time.
	 */
	public static CharSequence[] getDeleteAndShareOptions() {
		return new CharSequence[] {
				MainActivity.getMainActivityInstance().getString(
						R.string.long_delete_video),
				MainActivity.getMainActivityInstance().getString(R.string.long_share) };
	}

	/**
	 * Decrypts the value from AppSettings.getInAppPk() and returns it. If any step throws, it
	 * prints the stack trace and returns null, so callers must handle null rather than an
	 * exception.
	 */
	public static String loadDecryptedSetting() {
		String settings = null;
		try {
			settings = decryptAes(AppSettings.getInAppPk());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return settings;
	}

	/**
	 * Builds the AES key from the bytes of AppSettings.getInAppPrk() in the platform default
	 * charset. AES accepts only 16, 24 or 32 byte keys, so any other length makes Cipher.init in
	 * decryptAes throw InvalidKeyException.
	 */
	private static Key buildAesKey() {
		byte[] bytes = (AppSettings.getInAppPrk()).getBytes();
		Key key = new SecretKeySpec(bytes, "AES");
		return key;
	}

	/**
	 * Turns the message into ciphertext bytes with Decryptor.toBytes, decrypts them with the key
	 * from buildAesKey, and decodes the plaintext with the platform default charset. The bare
	 * "AES" transformation leaves mode and padding to the provider's defaults, so the data must
	 * match them. Otherwise doFinal throws BadPaddingException or IllegalBlockSizeException, and
	 * these propagate to the caller.
	 */
	public static String decryptAes(String message)
			throws IOException, InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		Key key = buildAesKey();
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		byte[] bytes = new Decryptor().toBytes(message);
		bytes = cipher.doFinal(bytes);
		return new String(bytes);
	}

	/**
	 * Returns the index of the MatchSummary whose kickoff is nearest to the current time, before
	 * or after it, or 0 for a null or empty list. Elements are cast from a raw list, so a
	 * non-MatchSummary element or a null kickoff throws. That exception is logged and the best
	 * index found so far is returned. Example: now 1000 ms, kickoffs 400, 1300 and 800 give
	 * distances 600, 300 and 200, so index 2 is returned.
	 */
	public static int findClosestMatchIndex(ArrayList closestMatches) {
		int closestMatchesIndex = 0;
		if (closestMatches != null && !closestMatches.isEmpty()) {
			try {
				// The time is read once so every element is measured against the same instant.
				long now = new Date().getTime();
				// The first element seeds the best distance, which is why the loop starts at 1.
				long absoluteTime = Math
						.abs(now
								- ((MatchSummary) closestMatches.get(0)).getKickoff()
										.getTime());
				for (int i = 1; i < closestMatches.size(); i++) {
					// Strict less-than keeps the earlier index on ties, so two matches equally far
					// from now resolve to the lower index.
					if (Math.abs(now
							- ((MatchSummary) closestMatches.get(i)).getKickoff()
									.getTime()) < absoluteTime) {
						absoluteTime = Math
								.abs(now
										- ((MatchSummary) closestMatches.get(i))
												.getKickoff().getTime());
						closestMatchesIndex = i;
					}
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
		return closestMatchesIndex;
	}

	/**
	 * Same layout as getDeleteAndShareOptions, with the cache label at index 0 and share at index
	 * 1.
	 */
	public static CharSequence[] getCacheAndShareOptions() {
		return new CharSequence[] {
				MainActivity.getMainActivityInstance().getString(
						R.string.long_cache_video),
				MainActivity.getMainActivityInstance().getString(R.string.long_share) };
	}

	/**
	 * A single-item array holding only the share label, so click index 0 means share.
	 */
	public static CharSequence[] getShareOptions() {
		return new CharSequence[] { 
				MainActivity.getMainActivityInstance().getString(R.string.long_share) };
	}

	/**
	 * Returns the same single share label as getShareOptions.
	 */
	public static CharSequence[] getShareOnlyOptions() {
		return new CharSequence[] { MainActivity.getMainActivityInstance()
				.getString(R.string.long_share) };
	}

	/**
	 * Builds a new list that keeps the posts from cursor in order and puts a ListSeparator
	 * followed by the next nativeAd element before selected posts; neither input list is modified.
	 * Ads are taken in order and stop once nativeAd runs out, and the remaining posts then get no
	 * ads. Both placement values are read from AppSettings on every call.
	 */
	public static ArrayList interleaveAds(ArrayList cursor, ArrayList nativeAd) {

		// startIndex is the post position that gets the first ad; adNetworkPlacement is the gap,
		// in posts, between later ads.
		int startIndex = AppSettings.getAdNetworkStartIndex(
				SportsApplication.getAppContext());
		int adNetworkPlacement = AppSettings.getAdNetworkPlacement(
				SportsApplication.getAppContext());

		ArrayList newList = new ArrayList();
		int nativeAdIndex = 0;
		// limit caps the ads placed inside the loop at limit + 1, because the checks compare with
		// nativeAdIndex <= limit. Example: 10 posts with placement 3 give limit 3.
		int limit = cursor.size() / adNetworkPlacement;

		// a separator and an ad go before the post at startIndex and then every adNetworkPlacement posts
		for (int normalPostIndex = 0, nextAdIndex = adNetworkPlacement; normalPostIndex < cursor
				.size(); ++normalPostIndex) {

			// The startIndex check comes first so that with startIndex 0 the post at index 0 still
			// gets an ad instead of falling into the index-0 branch. nextAdIndex is not advanced
			// here because it already points at the second slot, startIndex + placement. Example:
			// 10 posts, startIndex 2 and placement 3 put ads before posts 2, 5 and 8, giving
			// post0, post1, sep, ad0, post2, post3, post4, sep, ad1, post5 and so on.
			if (normalPostIndex == startIndex) {
				if (nativeAdIndex <= limit) {
					// The separator is added only together with an ad, so running out of ads
					// leaves no separator on its own.
					if (nativeAdIndex < nativeAd.size()) {
						newList.add(new ListSeparator());
						newList.add(nativeAd.get(nativeAdIndex));
						++nativeAdIndex;
					}
				}
			} else if (normalPostIndex == 0) {
				// do nothing, just add the post
			} else if (normalPostIndex == (nextAdIndex + startIndex)) {
				// Reached at startIndex + k * placement for k = 1, 2 and so on, with the same
				// limit and supply checks as the first slot.
				if (nativeAdIndex <= limit) {
					if (nativeAdIndex < nativeAd.size()) {
						newList.add(new ListSeparator());
						newList.add(nativeAd.get(nativeAdIndex));
						++nativeAdIndex;
					}
				}
				// The slot advances whether or not an ad was added, so a skipped slot is not tried
				// again on a later post.
				nextAdIndex = nextAdIndex + adNetworkPlacement;
			}

			// Every post is appended exactly once, after any ad placed before it, so post order is
			// preserved.
			newList.add(cursor.get(normalPostIndex));
		}

		// After the loop, one more ad is appended when the post count ends exactly on the next
		// slot. Example: 11 posts, startIndex 2 and placement 3 give (11 - 2) % 3 == 0, so an ad
		// follows post 10, where a twelfth post would have received one. With 10 posts the
		// remainder is 2 and nothing is added.
		try {
			if ((cursor.size() - startIndex) % adNetworkPlacement == 0) {
				if (nativeAdIndex < nativeAd.size()) {
					newList.add(new ListSeparator());
				}
				// When nativeAd has no element left, the separator above is skipped and this get
				// throws IndexOutOfBoundsException. The empty catch absorbs it, so the list simply
				// ends with the last post.
				newList.add(nativeAd.get(nativeAdIndex));
			}
		} catch(Exception e) {}

		return newList;
	}

	/**
	 * Shows a three-button prompt on the given context, which must be able to host a dialog, while
	 * its labels come from the application context. The positive button opens the app's store page
	 * through OpenUrlClickListener, the negative button passes the callback to
	 * CallbackClickListener, and the neutral button uses FacebookClickListener. Because the dialog
	 * is cancelable, dismissing it with back fires none of these.
	 */
	public static void showRateAndShareDialog(final Context context,
			final ActionCallback callback) {

		String title = SportsApplication.getAppContext().getString(
				R.string.rate_and_share_title);
		String message = SportsApplication.getAppContext().getString(
				R.string.rate_and_share_msg);
		// The store address is built from the running package name, so it always follows the
		// installed application id.
		String appLink = "https://play.google.com/store/apps/details?id="
				+ SportsApplication.getAppContext().getPackageName();

		new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(
						SportsApplication.getAppContext().getString(
								R.string.rate_and_share_rate_button),
						new OpenUrlClickListener(appLink, context))
				.setNegativeButton(
						SportsApplication.getAppContext().getString(
								R.string.rate_and_share_cancel),
						new CallbackClickListener(callback))
				.setNeutralButton(
						SportsApplication.getAppContext().getString(
								R.string.rate_and_share_like_button),
						new FacebookClickListener(context)).setCancelable(true)
				.show();
	}

	/**
	 * Advances a persistent counter on each call and returns true when the rate dialog should be
	 * shown now; showing it is left to the caller. Nothing changes when the user has both liked
	 * and rated, and a negative max counter turns the feature off without touching the counter.
	 * Example: max 5 and stored counter 4 give 4 + 1 >= 5, so the counter resets to 0 and true is
	 * returned; a stored 3 becomes 4 and false is returned.
	 */
	public static boolean checkRateDialogCounter() {

		boolean isRateDialogShown = false;

		if (!AppSettings.isFacebookLikedBefore() || !AppSettings.isRatedBefore()) {
			int shareAndRateCounter = AppSettings.getShareAndRateCounter();
			int maxCounter = AppSettings.getShareAndRateMaxCounter();

			if (maxCounter >= 0) {
				// check whether will show rate dialog
				if (shareAndRateCounter + 1 >= maxCounter
						&& !AppSettings.isRatedBefore()) {
					// Resetting to zero starts the next countdown, so after the reset the fifth
					// call returns true again when max is 5.
					AppSettings.setShareAndRateCounter(0);
					isRateDialogShown = true;
				} else {
					AppSettings.setShareAndRateCounter(shareAndRateCounter + 1);
					isRateDialogShown = false;
				}

			} else {
				// do nothing
			}
		} else {
			isRateDialogShown = false;
		}

		return isRateDialogShown;
	}

	/**
	 * Change the locale of the app
	 * 
	 * @param lang
	 *            - language code such as "en", "fr", etc.
	 * @param context
	 *            - the context to be updated
	 */
	public static void setAppLocale(String lang, Context context) {
		// A null language leaves both the default locale and the resources unchanged.
		if (lang != null) {
			Locale locale = new Locale(lang);
			// Also sets the JVM default, so locale-dependent formatting outside resources uses the
			// same language.
			Locale.setDefault(locale);
			// The fresh Configuration carries only the new locale into updateConfiguration; no
			// other field of the current configuration is copied into it.
			Configuration config = new Configuration();
			config.locale = locale;
			context.getResources().updateConfiguration(config,
					context.getResources().getDisplayMetrics());
		}
	}

	/**
	 * Starts the ContentLogger service to log the event
	 */
	public static void logEvent(Context context, String category,
			String action, String label, boolean isOnce, String screenName,
			String actionScreen) {

		// The arguments are stored under field names that differ from theirs: action goes to id,
		// category to url, label to contentType, isOnce to cached, actionScreen to priority and
		// screenName to tags. Any reader of the extra must use these fields. Any exception, such
		// as a failed service start, is swallowed so that logging never interrupts the caller.
		try {
			LogParameters param = new LogParameters();
			param.id = action;
			param.url = category;
			param.contentType = label;
			param.cached = isOnce;
			param.priority = actionScreen;
			param.tags = screenName;
			Intent newsLog = new Intent(context, ContentLogger.class);
			// The action string and the extra key on the next line form the contract with
			// ContentLogger; any reader of this Intent must use the same two strings.
			newsLog.setAction("com.cyvobex.buckeye.utils.ACTION_LOG");
			newsLog.putExtra("com.cyvobex.infootball.loggers.PARAM_IN_LOG_PARAMS", param);
			context.startService(newsLog);
		} catch (Exception exc) {
			// do nothing
		}
	}
	
	/**
	 * Each is*Update predicate returns true when the type string is one of a fixed set. Every set
	 * includes the no-internet value, so each category also reacts to a lost connection. The
	 * argument must not be null, since equals is called on it. This one covers the main and team
	 * news digests: ready, failed and nothing new.
	 */
	public static boolean isUnhandledUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_MAIN_NEWS_DIGEST_READY")
				|| action.equals("content://BC_UI_MAIN_NEWS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_TEAM_NEWS_DIGEST_READY")
				|| action.equals("content://BC_UI_TEAM_NEWS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST")
				|| action.equals("content://BC_UI_NO_NEW_TEAM_NEWS_DIGEST");

	}
	
	/**
	 * Covers the match news digest results.
	 */
	public static boolean isNewsUpdateAction(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_MATCH_NEWS_DIGEST_READY")
				|| action.equals("content://BC_UI_MATCH_NEWS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_NO_NEW_MATCH_NEWS_DIGEST");
	}
	
	/**
	 * Covers the team statistics results.
	 */
	public static boolean isTeamStatsUpdate(String action) {
        return action.equals("content://BC_UI_NO_INTERNET_CONNECTION") ||
                        action.equals("content://BC_UI_GET_TEAM_STATS_FAILED") ||
                        action.equals("content://BC_UI_GET_TEAM_STATS_READY");
    }
	
	/**
	 * Covers the match video digest results.
	 */
	public static boolean isVideosUpdateAction(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_MATCH_VIDEOS_DIGEST_READY")
				|| action.equals("content://BC_UI_MATCH_VIDEOS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_NO_NEW_MATCH_VIDEOS_DIGEST");
	}
	
	/**
	 * Covers the team Twitter feed results.
	 */
	public static boolean isTeamTwitterUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_TWITTER_FEEDS_READY")
				|| action.equals("content://BC_UI_GET_TWITTER_FEEDS_FAILED");
	}

	/**
	 * The video counterpart of isUnhandledUpdate: main and team video digests, ready, failed and
	 * nothing new.
	 */
	public static boolean isSilentUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_MAIN_VIDEOS_DIGEST_READY")
				|| action.equals("content://BC_UI_MAIN_VIDEOS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_TEAM_VIDEOS_DIGEST_READY")
				|| action.equals("content://BC_UI_TEAM_VIDEOS_DIGEST_FAILED")
				|| action.equals("content://BC_UI_NO_NEW_MAIN_VIDEOS_DIGEST")
				|| action.equals("content://BC_UI_NO_NEW_TEAM_VIDEOS_DIGEST");

	}

	/**
	 * Covers the standings results, including the server-failure value.
	 */
	public static boolean isStandingsUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_STANDINGS_SERVER_FAILED")
				|| action.equals("content://BC_UI_GET_STANDINGS_READY")
				|| action.equals("content://BC_UI_GET_STANDINGS_FAILED");
	}

	/**
	 * Covers match and team schedule results. It also accepts the standings-ready value, so one
	 * standings update satisfies this check, isStandingsUpdate and isTeamInfoUpdate.
	 */
	public static boolean isScheduleUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_STANDINGS_READY")
				|| action.equals("content://BC_UI_GET_MATCH_SCHEDULE_FAILED")
				|| action.equals("content://BC_UI_GET_MATCH_SCHEDULE_READY")
				|| action.equals("content://BC_UI_GET_MATCH_SCHEDULE_SERVER_FAILED")
				|| action.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED")
				|| action.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY")
				|| action
						.equals("content://BC_UI_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED");
	}

	/**
	 * Covers the team player list results, including the server-failure value.
	 */
	public static boolean isTeamSquadUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_TEAM_PLAYERS_READY")
				|| action.equals("content://BC_UI_GET_TEAM_PLAYERS_FAILED")
				|| action.equals("content://BC_UI_GET_TEAM_PLAYERS_SERVER_FAILED");

	}

	/**
	 * Covers the team info results, plus the standings-ready value shared with isStandingsUpdate
	 * and isScheduleUpdate.
	 */
	public static boolean isTeamInfoUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_STANDINGS_READY")
				|| action.equals("content://BC_UI_GET_TEAM_INFO_FAILED")
				|| action.equals("content://BC_UI_GET_TEAM_INFO_READY");
	}
	
	/**
	 * Covers the championship statistics results.
	 */
	public static boolean isChampionshipStatsUpdate(String action) {
		return action.equals("content://BC_UI_NO_INTERNET_CONNECTION")
				|| action.equals("content://BC_UI_GET_CHAMP_STATS_FAILED")
				|| action.equals("content://BC_UI_GET_CHAMP_STATS_READY");
	}

	/**
	 * Subscribes one receiver through the app-wide LocalBroadcastManager, with a separate
	 * IntentFilter per pair. IntentFilter.create takes an action and a MIME data type, so a
	 * broadcast reaches the receiver only when both its action and its type equal one pair below.
	 * The type strings are the values the is*Update predicates test.
	 * LocalBroadcastManager.unregisterReceiver(receiver) removes every filter added here in one
	 * call.
	 */
	public static void registerUiReceivers(BroadcastReceiver receiver) {

		// Initialization outcomes use their own action. The no-internet type is registered both
		// here and under the updating action, so it arrives whichever of the two the sender uses.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create(
								"content://BC_ACTION_UI_INITIALIZATION",
								"content://BC_UI_INITIALIZATION_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create(
								"content://BC_ACTION_UI_INITIALIZATION",
								"content://BC_UI_INITIALIZATION_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create(
								"content://BC_ACTION_UI_INITIALIZATION",
								"content://BC_UI_INITIALIZATION_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create(
								"content://BC_ACTION_UI_INITIALIZATION",
								"content://BC_UI_NO_INTERNET_CONNECTION"));

		// Under the updating action: main and team news and video digests, then standings,
		// players, match info, lineup and schedules.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_INTERNET_CONNECTION"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MAIN_NEWS_DIGEST_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MAIN_VIDEOS_DIGEST_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MAIN_NEWS_DIGEST_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MAIN_VIDEOS_DIGEST_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_TEAM_NEWS_DIGEST_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_TEAM_VIDEOS_DIGEST_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_TEAM_NEWS_DIGEST_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_TEAM_VIDEOS_DIGEST_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_MAIN_NEWS_DIGEST"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_MAIN_VIDEOS_DIGEST"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_TEAM_NEWS_DIGEST"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_TEAM_VIDEOS_DIGEST"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_STANDINGS_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_STANDINGS_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_TEAM_PLAYERS_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TEAM_PLAYERS_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_INFO_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_INFO_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_LINEUP_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_LINEUP_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_SCHEDULE_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_MATCH_SCHEDULE_READY"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY"));
		// Initialization progress, live goal events and live match start and end each use a
		// separate action.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED",
								"content://BC_UI_UPDATE_ALL_CHAMPIONSHIPS_STARTED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED",
								"content://BC_UI_UPDATE_ALL_SOURCES_STARTED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_INIT_STARTED",
								"content://BC_UI_UPDATE_ALL_TEAMS_STARTED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_LIVE_SCORE",
								"content://BC_UI_LIVE_SCORE_MATCH_EVENT_GOAL"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_LIVE_STATUS",
                                "content://BC_UI_MATCH_EVENT_STARTED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_LIVE_STATUS",
                                "content://BC_UI_MATCH_EVENT_ENDED"));
		// Server-side failure types under the updating action.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_SCHEDULE_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_INFO_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_TEAM_PLAYERS_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_STANDINGS_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_MATCH_LINEUP_SERVER_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create(
								"content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_TEAM_MATCH_SCHEDULE_SERVER_FAILED"));
		// Match news and video digest types, including the nothing-new cases.
		LocalBroadcastManager
				.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MATCH_NEWS_DIGEST_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_MATCH_NEWS_DIGEST_READY"));
		LocalBroadcastManager
				.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_MATCH_VIDEOS_DIGEST_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_MATCH_VIDEOS_DIGEST_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_MATCH_NEWS_DIGEST"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_NO_NEW_MATCH_VIDEOS_DIGEST"));
		// The remaining updating types: amenities, team info, play-by-play, pulling, social feeds,
		// and match, team and championship statistics.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_AMENITIES_READY"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_AMENITIES_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_TEAM_INFO_FAILED"));
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
				.registerReceiver(
						receiver,
						IntentFilter.create("content://BC_ACTION_UI_UPDATING",
								"content://BC_UI_GET_TEAM_INFO_READY"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_PLAY_BY_PLAY_FAILED"));
        LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_PLAY_BY_PLAY_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_PULLING_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TWITTER_FEEDS_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TWITTER_FEEDS_FAILED"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_INSTAGRAM_FEED_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_INSTAGRAM_FEED_FAILED"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_MATCH_STATS_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_MATCH_STATS_FAILED"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TEAM_STATS_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_TEAM_STATS_FAILED"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_CHAMP_STATS_READY"));
        LocalBroadcastManager
                .getInstance(SportsApplication.getAppContext())
                .registerReceiver(
                        receiver,
                        IntentFilter.create("content://BC_ACTION_UI_UPDATING",
                                "content://BC_UI_GET_CHAMP_STATS_FAILED"));
    }

	/**
	 * Registers for the play-video broadcast, where the action and the MIME type are the same
	 * string, so the sender must set both to it.
	 */
	public static void registerPlayVideoReceiver(BroadcastReceiver receiver) {
			
			LocalBroadcastManager.getInstance(SportsApplication.getAppContext())
			.registerReceiver(
					receiver,
					IntentFilter.create(
							"content://PLAY_VID",
							"content://PLAY_VID"));
		}

	/**
	 * Opens the match details screen from the main activity; a null match does nothing. The main
	 * activity is flagged as frozen before the new screen starts, and the extras carry the match
	 * id and the tab index to land on.
	 */
	public static void openMatchDetails(MatchSummary match, int landingPageIndex) {
		if(match != null) {
			MainActivity.getMainActivityInstance().setIsFreezeMainActivity(true);
			Intent intent = new Intent(MainActivity.getMainActivityInstance(), MatchDetailsActivity.class);
			intent.putExtra("EXTRA_MATCH_ID", match.getMatchId());
			intent.putExtra("EXTRA_LANDING_PAGE", landingPageIndex);
			MainActivity.getMainActivityInstance().startActivity(intent);
			// The transition override must come right after startActivity to apply to this launch.
			MainActivity.getMainActivityInstance().overridePendingTransition(R.anim.grow, android.R.anim.fade_out);
		}
		
	}
	
	/**
	 * Sets the hardware acceleration window flag only above API 15, that is from Jelly Bean on;
	 * older versions leave the window unchanged. Passing the flag as both value and mask sets that
	 * bit without touching the others.
	 */
	public static void enableHardwareAcceleration(Window window) {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
				window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,

				              WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
		}
	}

	/**
	 * Removes every notification this app has posted.
	 */
	public static void clearNotificationBar() {
		// Uses the application context, so it can be called with no activity at hand.
		NotificationManager manager = (NotificationManager) SportsApplication.getAppContext()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancelAll();
	}

}
