/*
 * Applies pushed JSON messages to the match database, covering score updates and match events, and
 * returns an identifier for the caller.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class ScoreUpdateParser {

	/**
	 * Returns the championship id of the updated match. It returns null when the message is not
	 * JSON or lacks match_id or either score key.
	 */
	public static String applyScoreUpdate(String message) {

		String result = null;
		try {
			JSONObject o = new JSONObject(message);
			String matchId = o.getString("match_id");
			String score1 = o.getString("team1_score");
			String score2 = o.getString("team2_score");
			// Scores are written before the championship lookup, so if the lookup fails the scores
			// stay updated but null is returned.
			SportsApplication.getConfigManager()
					.getMatchDatabase()
					.updateMatchScores(matchId, score1,
							score2);

			result = SportsApplication.getConfigManager()
					.getMatchDatabase().getChampionshipId(o.getString("match_id"));
		} catch (Exception e) {

		}

		return result;
	}

	public static String applyEventUpdate(String message, String type) {
		String matchId = null;

		try {
			JSONObject o = new JSONObject(message);
			matchId = o.getString("match_id");
			
			// Only a match start event resets the scores to "0" and "0"; other types just return
			// the id. Any failure, including a null type, returns null even if the id was already
			// read.
			if (type.equals("match_event_start")) {
				SportsApplication.getConfigManager()
						.getMatchDatabase()
						.updateMatchScores(matchId, "0", "0");

			}
		} catch (Exception e) {
			matchId = null;
		}

		return matchId;
	}
}
