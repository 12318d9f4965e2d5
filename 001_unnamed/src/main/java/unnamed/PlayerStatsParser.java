/*
 * Parses a lineup array for the team id given at construction and stores it through the player
 * helper.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class PlayerStatsParser extends BaseReceiver {
	private String teamId;

	public PlayerStatsParser(String teamId) {
		this.teamId = teamId;
	}

	public void onResponse(String response) {
		try {
			JSONArray array = parseJsonArray(response);
			LineupParser parser = new LineupParser();
			ArrayList list = parser.parseLineup(teamId, array);
			SportsApplication.getPlayerHelper().setLineup(list);
		} catch (Exception e) {
			// Unlike most handlers here, failures are logged and swallowed: the caller never sees
			// them, and setLineup is not called.
			Logger.logException(e);
		}
	}
}
