/*
 * Parses a team statistics object and stores the resulting list through the database helper under
 * the id given at construction. Errors propagate to the caller.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class TeamStatsParser extends BaseReceiver {

	String id;

	public TeamStatsParser(String id) {
		this.id = id;
	}

	public void onResponse(String response) {
		try {

			// For malformed JSON this is null, which is passed on to TeamStatsJsonParser
			// unchanged.
			JSONObject o = parseJsonObject(response);
			TeamStatsJsonParser parser = new TeamStatsJsonParser();
			ArrayList statsList = parser.parseStats(o);
			SportsApplication.getDatabaseHelper().setStats(statsList, id);
		} catch (Exception e) {
			throw e;
		}
	}
}
