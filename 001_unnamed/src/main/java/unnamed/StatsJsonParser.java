/*
 * Parses one stats JSON document in the constructor, then offers four independent getters that
 * each read one top-level array: per-team league stats, scorers, assists and cards. Each getter
 * maps elements to model objects in array order, and every key it reads is required. A missing
 * array or key throws JSONException from that getter alone, so the others still work. Key names
 * sit in private fields so each one is spelled only once.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsJsonParser {
	/**
	 * Kept alongside the parsed root; the getters read only root.
	 */
	String rawJson;
	JSONObject root;

	private String leagueStatsKey = "league_stats";
	private String scorersKey = "scorers";
	private String assistsKey = "assists";
	private String cardsKey = "cards";

	private String teamIdKey = "team_id";
	private String cornersKey = "corners";
	private String shotsOnTargetKey = "shots_on_target";
	private String shotsOffTargetKey = "shots_off_target";
	private String penaltiesKey = "penalties";
	private String possessionKey = "possession";

	private String playerNameKey = "player_name";
	private String playerTeamIdKey = "player_team_id";
	private String goalsKey = "goals";
	private String noOfAssistsKey = "no_of_assists";

	private String yellowKey = "yellow";
	private String redKey = "red";
	private String pointsKey = "points";

	/**
	 * Text that is not a JSON object fails here, so after the constructor returns, root is
	 * non-null.
	 */
	public StatsJsonParser(String rawJson) throws JSONException {
		this.rawJson = rawJson;
		root = new JSONObject(rawJson);
	}

	public ArrayList getLeagueStats() throws JSONException {
		ArrayList stats = new ArrayList();

		// An empty list comes back only if root has been cleared to null since construction.
		if (root != null) {
			JSONArray statsJson = root.getJSONArray(leagueStatsKey);
			JSONObject temp;
			for (int i = 0; i < statsJson.length(); i++) {
				temp = statsJson.getJSONObject(i);

				String team_id = temp.getString(teamIdKey);
				String corners = temp.getString(cornersKey);
				String shotsOnTarget = temp.getString(shotsOnTargetKey);
				String shotsOffTarget = temp.getString(shotsOffTargetKey);
				String penalties = temp.getString(penaltiesKey);
				String possession = temp.getString(possessionKey);

				// team_id fills both of the first two constructor arguments. Possession is passed
				// before the shot counts, in a different order from the reads above.
				StatsTable currStat = new StatsTable(
						team_id,
						team_id,
						possession,
						shotsOnTarget,
						shotsOffTarget,
						corners,
						penalties);
				stats.add(currStat);
			}
			return stats;
		}

		return stats;
	}

	public ArrayList getScorers() throws JSONException {
		ArrayList stats = new ArrayList();

		if (root != null) {
			JSONArray scorersJson = root.getJSONArray(scorersKey);
			JSONObject temp;
			for (int i = 0; i < scorersJson.length(); i++) {
				temp = scorersJson.getJSONObject(i);

				// Scorers, assists and cards all read the team id from player_team_id, not the
				// team_id key used for league stats.
				String teamId = temp.getString(playerTeamIdKey);
				String playerName = temp.getString(playerNameKey);
				String goals = temp.getString(goalsKey);

				// Each scorer becomes a Division built from name, goal count and team id, in that
				// order.
				Division currStat = new Division(
						playerName,
						goals,
						teamId);
				stats.add(currStat);
			}
			return stats;
		}

		return stats;
	}

	public ArrayList getAssists() throws JSONException {
		ArrayList stats = new ArrayList();

		if (root != null) {
			JSONArray assistsJson = root.getJSONArray(assistsKey);
			JSONObject temp;
			for (int i = 0; i < assistsJson.length(); i++) {
				temp = assistsJson.getJSONObject(i);

				String teamId = temp.getString(playerTeamIdKey);
				String playerName = temp.getString(playerNameKey);
				String noOfAssists = temp.getString(noOfAssistsKey);

				// Each assist entry becomes a Tournament built from name, assist count and team
				// id.
				Tournament currStat = new Tournament(
						playerName,
						noOfAssists,
						teamId);
				stats.add(currStat);
			}
			return stats;
		}

		return stats;
	}

	public ArrayList getCards() throws JSONException {
		ArrayList stats = new ArrayList();

		if (root != null) {
			JSONArray cardsJson = root.getJSONArray(cardsKey);
			JSONObject temp;
			for (int i = 0; i < cardsJson.length(); i++) {
				temp = cardsJson.getJSONObject(i);

				String teamId = temp.getString(playerTeamIdKey);
				String playerName = temp.getString(playerNameKey);
				String yellow = temp.getString(yellowKey);
				String red = temp.getString(redKey);
				String points = temp.getString(pointsKey);

				// Yellow, red and points counts stay as strings, with the team id passed last.
				CardStats currStat = new CardStats(
						playerName,
						yellow,
						red,
						points,
						teamId);
				stats.add(currStat);
			}
			return stats;
		}

		return stats;
	}
}
