/*
 * Static builders for the JSON bodies the app sends to its server. Most start from addDeviceInfo,
 * which writes the device id, API version, notification-helper language, client label, SDK level
 * and model, and then add request-specific keys. Some also call addLanguage, which overwrites
 * "language" with a fixed code. Most builders catch errors from put and return the object with
 * whatever keys were written before the failure, so a partly filled body can be returned.
 */
package unnamed;

import android.net.Uri;

import com.cyvobex.infootball.SportsApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodies {

	public static JSONObject buildGcmRequest() {
		// If the fetch manager throws, the body is returned with the device fields but without
		// gcm_key.
		return addGcmKey(addDeviceInfo(new JSONObject()));
	}

	public static JSONObject buildUserRequest() {
		JSONObject o = addDeviceInfo(new JSONObject());
		// Because addLanguage runs after addDeviceInfo, "language" ends up as the fixed code
		// rather than the notification helper's language.
		addLanguage(o);
		try {
			o.put("email", AppUtils.getAccountEmail());
			o.put("screen_size", AppUtils.getScreenSizeName());
			o.put("location", AppUtils.getCountryCode2(SportsApplication
					.getAppContext()));
			// The device language is percent-encoded with Uri.encode, so spaces and non-ASCII
			// characters are sent escaped.
			o.put("language_device", Uri.encode(SportsApplication
					.getNotificationHelper().getDeviceLanguage(SportsApplication.getAppContext())));
		} catch (JSONException e) {
		}
		return o;
	}

	public static JSONObject buildLanguageRequest() {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		return o;
	}

	public static JSONObject buildBasicRequest() {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		return o;
	}

	public static JSONObject buildAppRequest() {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		return o;
	}

	/**
	 * Sends Application Info (Ads)
	 * 
	 * @param app
	 *            the app
	 * @param adType
	 *            the ad type
	 */

	public static JSONObject buildAppTypeRequest(String app, String adType) {
		// Built without addDeviceInfo, so only the five keys below are sent.
		JSONObject o = new JSONObject();
		try {
			o.put("app", app);
			o.put("type", adType);
			o.put("location",
					AppUtils.getCountryCode2(SportsApplication.getAppContext()));
			o.put("screen_size", AppUtils.getScreenSizeName());
			o.put("os_type", "Android_Tablet");
		} catch (Exception e) {
		}

		return o;
	}

	/**
	 * Sends basic device data
	 * 
	 */

	public static JSONObject buildDeviceRequest() {
		JSONObject o = addDeviceInfo(new JSONObject());
		return o;
	}

	/**
	 * teamNames must be non-null: the loop sits outside the try, so a null array throws
	 * NullPointerException to the caller. Each name is percent-encoded, so "Real Madrid" becomes
	 * "Real%20Madrid".
	 */
	public static JSONObject buildTeamNamesRequest(String[] teamNames) {

		JSONObject o = addDeviceInfo(new JSONObject());
		JSONArray a = new JSONArray();
		for (String s : teamNames) {
			a.put(Uri.encode(s));
		}
		try {
			o.put("team_names_list", a);
		} catch (JSONException e) {

		}
		return o;

	}

	/**
	 * Follows the same encoding and null rule as buildTeamNamesRequest, under the key
	 * championship_names_list.
	 */
	public static JSONObject buildChampionshipNamesRequest(
			String[] championshipNames) {

		JSONObject o = addDeviceInfo(new JSONObject());
		JSONArray a = new JSONArray();
		for (String s : championshipNames) {
			a.put(Uri.encode(s));
		}
		try {
			o.put("championship_names_list", a);
		} catch (JSONException e) {

		}
		return o;

	}

	/**
	 * Sends basic data and the given data
	 * 
	 */

	public static JSONObject buildDataRequest(String data) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			o.put("data", data);
		} catch (JSONException e) {

		}
		return o;

	}

	/**
	 * Sends basic data and the given data
	 * 
	 */

	public static JSONObject buildDataRequest2(String data) {
		JSONObject o = addDeviceInfo(new JSONObject());

		try {
			o.put("data", data);
		} catch (JSONException e) {

		}
		return o;

	}

	/**
	 * Sends basic data and the sources
	 * 
	 */

	public static JSONObject buildSourcesRequest(String[] sources) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			JSONArray a = new JSONArray();
			// The loop is inside the try, but only JSONException is caught, so a null sources
			// array still throws NullPointerException to the caller.
			for (String source : sources) {
				a.put(Uri.encode(source));
			}
			o.put("sources", a);
		} catch (JSONException e) {

		}
		return o;
	}

	/**
	 * Sends basic data and the tag
	 * 
	 */

	public static JSONObject buildMatchesRequest(String digestType,
			String tag, int topId, ArrayList descriptions) {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		try {
			// topId is sent as a string, so 42 becomes "42".
			o.put("start_item_id", "" + topId);
			o.put("is_automatic", "0");

			// Blank or whitespace-only digest types are left out rather than sent empty.
			if (digestType != null && !digestType.trim().equals("")) {
				o.put("digest_type", digestType);
			}

			// The all-leagues label means no tag filter, so tags_list is left out. A null tag
			// throws here and is swallowed, and the body then lacks tags_list, matches_list and
			// content_size.
			if (!tag.equals(AppUtils.getAllLeaguesLabel())) {
				JSONArray tags = new JSONArray();
				tags.put(tag);
				o.put("tags_list", tags);
			}

			// Null or empty descriptions leave matches_list out of the body.
			if (descriptions != null && !descriptions.isEmpty()) {
				JSONArray array = new JSONArray();

				for (int i = 0; i < descriptions.size(); i++) {
					array.put(descriptions.get(i));
				}

				o.put("matches_list", array);
			}

			// Page size is fixed at "50" and is only written if no earlier step threw.
			o.put("content_size", "50");
		} catch (Exception e) {
		}

		return o;
	}

	/**
	 * Sends basic data and the tag
	 * 
	 */

	public static JSONObject buildTagMatchesRequest(String digestType,
			String tag, ArrayList descriptions) {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		try {
			o.put("device_id", AnalyticsCategory.prefix);

			if (digestType != null && !digestType.trim().equals("")) {
				o.put("digest_type", digestType);
			}

			JSONArray tags = new JSONArray();
			tags.put(tag);
			o.put("tags_list", tags);

			// Unlike buildMatchesRequest, the tag is always sent and the start id is fixed at
			// "-1".
			String _topId = "-1";
			o.put("start_item_id", _topId);
			o.put("is_automatic", "0");

			if (descriptions != null && !descriptions.isEmpty()) {
				JSONArray array = new JSONArray();

				for (int i = 0; i < descriptions.size(); i++) {
					array.put(descriptions.get(i));
				}

				o.put("matches_list", array);
			}
		} catch (Exception e) {
		}

		return o;
	}

	public static JSONObject buildContentRequest(String tag) {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		try {
			o.put("device_id", AnalyticsCategory.prefix);

			// content_type is added only for a non-blank tag; is_automatic is still sent as "0".
			if (tag != null && !tag.trim().equals("")) {
				o.put("content_type", tag);
			}

			o.put("is_automatic", "0");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return o;
	}

	/**
	 * Sends basic data and the tag
	 * 
	 */

	public static JSONObject buildTagMatchesRequest2(String digestType,
			String tag, ArrayList descriptions) {
		// Builds the same keys as buildTagMatchesRequest.
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		try {
			o.put("device_id", AnalyticsCategory.prefix);

			if (digestType != null && !digestType.trim().equals("")) {
				o.put("digest_type", digestType);
			}

			JSONArray tags = new JSONArray();
			tags.put(tag);
			o.put("tags_list", tags);

			String _topId = "-1";
			o.put("start_item_id", _topId);
			o.put("is_automatic", "0");

			if (descriptions != null && !descriptions.isEmpty()) {
				JSONArray array = new JSONArray();

				for (int i = 0; i < descriptions.size(); i++) {
					array.put(descriptions.get(i));
				}
				o.put("matches_list", array);
			}
		} catch (Exception e) {
		}

		return o;

	}

	/**
	 * Sends basic data and the championship
	 * 
	 */

	public static JSONObject buildChampionshipRequest(String championship) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			o.put("championship", championship);

		} catch (Exception e) {
		}

		return o;
	}

	/**
	 * Sends basic data and the championship list
	 * 
	 */

	public static JSONObject buildChampionshipListRequest(
			ArrayList championships) {
		JSONObject o = addDeviceInfo(new JSONObject());

		JSONArray a = new JSONArray();
		// Elements are cast to String. A list holding other types throws ClassCastException and a
		// null list throws NullPointerException, and both escape because the loop is outside the
		// try. Each name is percent-encoded.
		for (String s : (ArrayList<String>) championships) {
			a.put(Uri.encode(s));
		}
		try {
			o.put("championship_list", a);
		} catch (JSONException e) {

		}
		return o;

	}

	/**
	 * Sends basic data and the team name
	 * 
	 */

	public static JSONObject buildTeamRequest(String teamName) {
		JSONObject o = addDeviceInfo(new JSONObject());
		addLanguage(o);
		try {
			o.put("team_name", teamName);
		} catch (Exception e) {
		}

		return o;
	}

	public static JSONObject buildPlayerRequest(String playerId) {
		JSONObject o = addDeviceInfo(new JSONObject());

		try {
			o.put("player_id", playerId);
		} catch (Exception e) {
			Logger.logException(e);
		}

		return o;
	}

	/**
	 * Sends basic data and the championship
	 * 
	 */

	public static JSONObject buildChampionshipRequest2(String championship) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			o.put("championship", championship);

		} catch (Exception e) {
			Logger.logException(e);
		}

		return o;
	}

	/**
	 * Sends basic data and the championship
	 * 
	 */

	public static JSONObject buildChampionshipRequest3(String championship) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			o.put("championship", championship);

		} catch (Exception e) {
			Logger.logException(e);
		}

		return o;
	}

	/**
	 * Writes six common keys. Any exception is swallowed and the keys already written stay, so a
	 * failing language lookup leaves only device_id and version. The SDK level is sent as a
	 * string, so level 23 becomes "23".
	 */
	private static JSONObject addDeviceInfo(JSONObject o) {
		try {
			o.put("device_id", AnalyticsCategory.prefix);
			o.put("version", AppConstants2.API_LOCATION_TOKEN);
			o.put("language", SportsApplication.getNotificationHelper().getLanguage());
			o.put("client", "Android_Phone");
			o.put("os_version", "" + android.os.Build.VERSION.SDK_INT);
			o.put("model", android.os.Build.MODEL);
		} catch (Exception e) {
		}
		return o;
	}

	private static JSONObject addGcmKey(JSONObject o) {
		try {
			o.put("gcm_key", SportsApplication.getFetchManager().getGcmKey());
		} catch (Exception e) { }
		return o;
	}

	public static JSONObject buildScheduleRequest(String championship,
			String startDate, boolean isToday, boolean buildAgain) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {

			// With isToday, only the timezone-adjusted current date is sent, formatted as
			// yyyy-MM-dd, and championship and startDate are ignored. Otherwise championship is
			// optional and start_date is sent as given.
			if (isToday) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd",
						Locale.US);
				o.put("today", format.format(AppUtils.getTimezoneAdjustedDate()));
			} else {
				if (championship != null) {
					o.put("championship", championship);
				}

				o.put("start_date", startDate);
			}
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildMatchRequest(String matchId) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			o.put("match_id", matchId);
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildLocationRequest(String location) {
		JSONObject o = addDeviceInfo(new JSONObject());
		try {
			o.put("location", location);
		} catch (Exception e) {
		}

		return o;
	}

	/**
	 * Sends the device id, the app name and the given data
	 * 
	 */

	public static JSONObject buildAppDataRequest(String data, String app_name) {
		// Built without addDeviceInfo, so only the device id, app name and data are sent.
		JSONObject o = new JSONObject();
		try {
			o.put("device_id", AnalyticsCategory.prefix);
			o.put("app_name", app_name);
			o.put("data", data);
		} catch (Exception e) {
		}
		return o;

	}

	/**
	 * Sends the device id, the app name and the given data
	 * 
	 */

	public static JSONObject buildAppDataRequest2(String data, String app_name) {
		JSONObject o = new JSONObject();

		try {
			o.put("device_id", AnalyticsCategory.prefix);
			o.put("app_name", app_name);
			o.put("data", data);
		} catch (Exception e) {
		}
		return o;

	}

	/**
	 * Sends the device id and the default language
	 * 
	 */

	public static JSONObject buildLanguageOnlyRequest() {
		JSONObject o = new JSONObject();
		try {
			o.put("device_id", AnalyticsCategory.prefix);
			// Uses LanguageConfig.defaultLanguage instead of the notification helper language or
			// the fixed code.
			o.put("language", LanguageConfig.defaultLanguage);
		} catch (Exception e) {
		}
		return o;
	}

	public static JSONObject buildMatchIdsRequest(ArrayList ids) {
		JSONObject o = addDeviceInfo(new JSONObject());
		JSONArray a = new JSONArray();

		// Has the same String cast and null rule as buildChampionshipListRequest.
		for (String id : (ArrayList<String>) ids) {
			a.put(id);
		}

		try {
			o.put("match_id_list", a);
		} catch (JSONException e) {

		}

		return o;
	}

	/**
	 * Callers run this after addDeviceInfo, so the fixed code replaces the language already
	 * written.
	 */
	private static void addLanguage(JSONObject o) {
		try {
			o.put("language", "in");// indonesian
		} catch (Exception e) {
		}
	}

	public static JSONObject buildSimpleRequest(String string) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		return o;
	}

	public static JSONObject buildTagsRequest(ArrayList tags) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			JSONArray array = new JSONArray();

			for (int i = 0; i < tags.size(); i++) {
				array.put(tags.get(i));
			}

			o.put("tags_list", array);
		} catch (Exception e) {
		}
		return o;
	}

	public static JSONObject buildChampionshipLanguageRequest(
			String championshipName) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		try {
			o.put("championship", championshipName);
			// Overwrites the device language with the same fixed code that addLanguage uses.
			o.put("language", "in");
		} catch (Exception e) {
		}
		return o;
	}

	public static JSONObject buildTeamPairRequest(String t1, String t2) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		try {
			o.put("team1_id", t1);
			o.put("team2_id", t2);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return o;
	}

	public static JSONObject buildMatchScoreRequest(String matchId) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		try {
			o.put("match_id", matchId);
			SportsApplication.getNotificationHelper()
					.getLanguage();
			// The "language" key from addDeviceInfo is replaced by the UI default language from
			// AppSettings.
			String langCode = AppSettings.getUiDefaultLanguage();
			o.put("language", langCode);
		} catch (Exception e) {
			Logger.logException(e);
		}
		return o;
	}

	public static JSONObject buildTeamIdRequest(String id) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		try {
			o.put("team_id", id);
		} catch (Exception e) {
		}
		return o;
	}

	public static JSONObject buildMatchIdRequest(String matchName) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			o.put("match_id", matchName);
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildTeamIdRequest2(String matchId) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			o.put("team_id", matchId);
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildTeamIdRequest3(String string) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			o.put("team_id", string);
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildTeamListRequest() {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			// Team ids come from the fetch manager. If reading them fails, the error is logged and
			// the body has no team_list.
			ArrayList teams = SportsApplication.getFetchManager()
					.getTeamIds();
			JSONArray array = new JSONArray();

			for (int i = 0; i < teams.size(); i++) {
				array.put(teams.get(i));
			}

			o.put("team_list", array);
		} catch (Exception e) {
			Logger.logException(e);
		}

		return o;
	}

	public static JSONObject buildDailyUpdatesRequest(String startDate,
			int count) {

		JSONObject o = new JSONObject();
		addDeviceInfo(o);

		try {
			o.put("date", startDate);
			// count is sent as a JSON number, while most other values here are strings.
			o.put("no_of_daily_updates", count);
		} catch (Exception e) {

		}

		return o;
	}

	public static JSONObject buildFilteredRequest(
			ArrayList descriptions,
			ArrayList description_tags) {
		JSONObject o = new JSONObject();
		addDeviceInfo(o);
		addLanguage(o);
		try {
			String _topId = "-1";
			o.put("start_item_id", _topId);
			// is_automatic is "1" here, unlike the "0" sent by the other list requests.
			o.put("is_automatic", "1");

			if (descriptions != null && !descriptions.isEmpty()) {
				JSONArray array = new JSONArray();

				for (int i = 0; i < descriptions.size(); i++) {
					array.put(descriptions.get(i));
				}

				o.put("matches_list", array);
			}

			JSONArray tags = new JSONArray();

			// tags_list is left out for null or empty tags.
			if (description_tags != null && !description_tags.isEmpty()) {
				for (int i = 0; i < description_tags.size(); i++) {
					tags.put(description_tags.get(i));
				}

				o.put("tags_list", tags);
			}
		} catch (Exception e) {
		}
		return o;
	}

	/**
	 * Returns an array of ad slot requests. "banner" gives one object per size, so two sizes yield
	 * two objects that differ only in width and height and share refresh "20". "interstitial"
	 * gives a single object without sizes, and any other type gives an empty array. sizes must
	 * hold AdSize objects. A null type or sizes, or a bad element, is swallowed, and the array
	 * keeps only the objects added before the failure.
	 */
	public static JSONArray buildAdsRequest(String type, String channel,
			String id, String zone, ArrayList sizes) {
		JSONArray array = new JSONArray();

		try {
			if (type.equals("banner")) {
				JSONObject o2 = new JSONObject();
				for (int i = 0; i < sizes.size(); i++) {
					o2 = new JSONObject();
					o2.put("type", type);
					o2.put("app", id);
					o2.put("channel", channel);
					o2.put("placement", zone);
					o2.put("width", "" + ((AdSize) sizes.get(i)).getWidth());
					o2.put("height", "" + ((AdSize) sizes.get(i)).getHeight());
					o2.put("refresh", "20");
					array.put(o2);
				}
			} else if (type.equals("interstitial")) {
				JSONObject o = new JSONObject();
				o.put("type", type);
				o.put("app", id);
				o.put("channel", channel);
				o.put("placement", zone);
				array.put(o);
			}

		} catch (Exception e) {

		}

		return array;
	}
}
