/*
 * Parses a JSON array of seasons for the team id given at construction and passes the list to the
 * color helper. Any failure is logged and nothing is stored.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class ChampionshipTrophiesParser extends BaseReceiver {

	private String teamId;

	public ChampionshipTrophiesParser(String teamId) {
		super();
		this.teamId = teamId;
	}

	public void handlePlayers(String strJSONArray) {

		try {

			JSONArray jsonArray = parseJsonArray(strJSONArray);
			final SeasonParser parser = new SeasonParser();
			ArrayList seasons = parser.parseSeasons(teamId, jsonArray);
			SportsApplication.getColorHelper().setSeasons(seasons);
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

}
