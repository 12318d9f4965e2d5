/*
 * Parses scheduling JSON into two lists, each in array order: timed Event entries from
 * scheduled_items, and CategoryType entries from matches_followed. Both methods declare their
 * checked exceptions, so a bad key or date aborts the list.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser {
	/**
	 * SimpleDateFormat keeps parse state, so one ScheduleParser must not be used from several
	 * threads at once. Dates are read in the default time zone.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
			Locale.US);

	public ScheduleParser() {

	}

	public ArrayList parseScheduledItems(JSONObject json) throws ParseException,
			JSONException {
		Date executionDate;
		int videosLimit;
		long updateInterval;
		ArrayList schedule = new ArrayList();

		JSONArray jsonArray = json.getJSONArray("scheduled_items");

		for (int i = 0; i < jsonArray.length(); i++) {
			executionDate = dateFormat.parse((jsonArray.getJSONObject(i))
					.getString("execution_date"));
			videosLimit = (jsonArray.getJSONObject(i)).getInt("num_of_videos");
			// aggressive_forward is read as an int and widened to long. The Event also gets the
			// parsed date again as epoch milliseconds, together with the literal "Server".
			updateInterval = (jsonArray.getJSONObject(i))
					.getInt("aggressive_forward");
			schedule.add(new Event(videosLimit, executionDate, updateInterval,
					"Server", executionDate.getTime()));
		}
		return schedule;
	}

	public ArrayList parseMatchesFollowed(JSONObject json) throws JSONException {
		ArrayList matchesFollowed;
		long startInterval;
		long endInterval;
		int noOfUpdates;
		int noOfVideos;
		String type ;
		
		matchesFollowed = new ArrayList();
		
		JSONArray jsonArray = json.getJSONArray("matches_followed");
		

		for (int i = 0; i < jsonArray.length(); i++) {
			startInterval = (jsonArray.getJSONObject(i)).getLong("start_interval");
			endInterval = (jsonArray.getJSONObject(i)).getLong("end_interval");
			noOfUpdates = (jsonArray.getJSONObject(i)).getInt("no_of_updates");
			noOfVideos = (jsonArray.getJSONObject(i)).getInt("no_of_videos");
			type = (jsonArray.getJSONObject(i)).getString("type");
			matchesFollowed.add(new CategoryType(startInterval, endInterval, noOfUpdates, noOfVideos,
					type));
		}

		return matchesFollowed;
	}

}
