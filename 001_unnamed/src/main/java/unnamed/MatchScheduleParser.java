/*
 * Parses a JSON array of matches and stores it either as general matches or under a championship
 * with a reference date. It then refreshes followed matches and broadcasts a UI update. The
 * reference date is fixed at construction: either midnight of today or a given start date.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;

public class MatchScheduleParser extends BaseReceiver {
	String championship;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",
			Locale.US);
	Date date = new Date();
	String type;
	boolean isFinished;
	boolean isLive;

	public MatchScheduleParser(String championship, String type) {
		this.championship = championship;
		this.type = type;
		try {
			// Formatting and then reparsing with the day-only pattern drops the time of day,
			// giving midnight of the current date in the default time zone. If parsing fails, date
			// keeps the current instant from its initializer.
			date = dateFormat.parse(dateFormat.format(new Date()));
		} catch (ParseException e) {
		}
	}

	public MatchScheduleParser(String startDate, String championship,
			String type, boolean isFinished, boolean isLive) {
		this.championship = championship;
		this.type = type;
		try {
			// startDate must follow the yyyy-MM-dd pattern; if it does not parse, date stays at
			// the current instant.
			date = dateFormat.parse(startDate);
		} catch (ParseException e) {
		}
		this.isFinished = isFinished;
		this.isLive = isLive;
	}

	public void onResponse(String response) {
		JSONArray array = parseJsonArray(response);
		LiveMatchParser parser = new LiveMatchParser();
		ArrayList matches = parser.parseMatches(array);

		// A null championship sends the matches to the general list and ignores date and isLive.
		// type must still be non-null, because it is read further down.
		if (championship == null) {
			SportsApplication.getLineupHelper().addMatches(matches);
		}
		else {
			// Only the type "champ" marks the load as automatic; "team" or any other value passes
			// false.
			boolean isAutomatic = type.equals("champ");
			SportsApplication.getLineupHelper().addChampionshipMatches(matches,
					championship, date, isAutomatic,
					isLive);
		}

		// Runs after the matches are stored, so followed matches see the new data.
		SportsApplication.getConfigManager().getMatchDatabase().updateFollowedMatches();

		if (type.equals("team"))
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING",
					"content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY");
		else
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING",
					"content://BC_UI_GET_TEAM_MATCH_SCHEDULE_READY");
	}
}
