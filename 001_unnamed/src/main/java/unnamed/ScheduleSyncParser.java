/*
 * Applies one sync response. It parses the JSON text, then hands scheduled dates, followed matches
 * and numeric settings to the app's helpers in that order, and last calls
 * AppUtils.scheduleFetching. An exception from any parse step stops the run before the later
 * stores and before fetching is scheduled.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleSyncParser extends BaseReceiver {

	public void handleSyncData(String strJSONObject) throws ParseException, JSONException {
		JSONObject jsonObject = new JSONObject(strJSONObject);

		ScheduleParser scheduleParser = new ScheduleParser();

		// Parse Scheduled Items
		ArrayList scheduledMatchDates = scheduleParser.parseScheduledItems(jsonObject);
		SportsApplication.getDateHelper().setScheduledDates(scheduledMatchDates);

		// Parse Followed Matches
		ArrayList matchesFollowed = scheduleParser.parseMatchesFollowed(jsonObject);
		SportsApplication.getMatchHelper().setFollowedMatches(matchesFollowed, null);

		HashMap<String, Long> appResources = buildKeyValueMap(jsonObject);
		SportsApplication.getTimeHelper().updateSettings(appResources);
		AppUtils.scheduleFetching();
	}

	private HashMap<String, Long> buildKeyValueMap(JSONObject jsonObject) {
		HashMap<String, Long> mKeyValueMap = new HashMap<String, Long>();
		// KEYS and DEFAULT_VALUES are read at the same index, so they must stay aligned. A key
		// that is missing or not a number gets its default, so the map holds an entry for every
		// key.
		for (int i = 0; i < SettingsCache.KEYS.length; i++) {
			try {
				Long value = jsonObject.getLong(SettingsCache.KEYS[i]);
				mKeyValueMap.put(SettingsCache.KEYS[i], value);
			} catch (JSONException e) {
				mKeyValueMap.put(SettingsCache.KEYS[i], SettingsCache.DEFAULT_VALUES[i]);
			}
		}

		return mKeyValueMap;
	}

}
