/*
 * Builds a head-to-head Lineup for two teams from a response with "home", "away" and "total"
 * records and a "matches" list. parseTeamRecord turns each record into a Position holding seven
 * string stats for each team, tagged with its StatsScope. parseRecentMatches turns each past match
 * into a HeadToHeadMatch. Every key is required, and any missing one throws JSONException out of
 * parseTeamStats.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsParser {

	public StatsParser() {

	}

	public Lineup parseTeamStats(String team1Id, String team2Id, JSONObject response) throws JSONException {
		JSONObject total = response.getJSONObject("total");
		JSONObject home = response.getJSONObject("home");
		JSONObject away = response.getJSONObject("away");
		JSONArray matches = response.getJSONArray("matches");
		// The records are read as total, home, away but passed as home, away, total; the team ids
		// come from the caller, not the JSON.
		Lineup stats = new Lineup(team1Id, team2Id, parseTeamRecord(StatsScope.HOME, home), parseTeamRecord(StatsScope.AWAY, away), parseTeamRecord(StatsScope.TOTAL, total),
				parseRecentMatches(matches));

		return stats;

	}

	private ArrayList parseRecentMatches(JSONArray matches) throws JSONException {
		ArrayList totalMatches = new ArrayList();

		// A null or empty array gives an empty list rather than an exception.
		if (matches != null && matches.length() > 0) {
			JSONObject temp;
			HeadToHeadMatch res;

			for (int i = 0; i < matches.length(); i++) {
				// The cast throws ClassCastException if an element is not a JSON object.
				temp = (JSONObject) matches.get(i);
				res = new HeadToHeadMatch(temp.getString("winner"), temp.getString("fs1"), temp.getString("fs2"), temp.getString("season_title"), temp.getString("competition_title"),
						temp.getString("round_title"), temp.getString("match_date"));
				totalMatches.add(res);
			}
		} else {
			return totalMatches;
		}

		return totalMatches;
	}

	private Position parseTeamRecord(StatsScope scope, JSONObject scopeRecord) throws JSONException {
		JSONObject team1 = scopeRecord.getJSONObject("team1");
		JSONObject team2 = scopeRecord.getJSONObject("team2");

		// Both teams are read with the same seven keys in the same order: total, draw, won, lost,
		// goals for, goals against, points.
		Position record = new Position(scope,
				// team 1 stats
				team1.getString("matches_total"), team1.getString("matches_draw"), team1.getString("matches_won"), team1.getString("matches_lost"), team1.getString("goals_pro"),
				team1.getString("goals_against"), team1.getString("points"),
				// team 2 stats
				team2.getString("matches_total"), team2.getString("matches_draw"), team2.getString("matches_won"), team2.getString("matches_lost"), team2.getString("goals_pro"),
				team2.getString("goals_against"), team2.getString("points"));

		return record;
	}

}
