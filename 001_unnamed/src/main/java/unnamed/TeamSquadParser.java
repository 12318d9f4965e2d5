/*
 * Parses a player list for the team id given at construction, saves it through the video helper
 * under that id and broadcasts that the team players are ready.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class TeamSquadParser extends BaseReceiver {
	String teamId;

	public TeamSquadParser(String teamId) {
		this.teamId = teamId;
	}

	public void onResponse(String response) {
		try {
			JSONArray array = parseJsonArray(response);
			PlayerParser parser = new PlayerParser();
			ArrayList list = parser.parseList(array);

			if (SportsApplication.getVideoHelper().getValues(teamId) != null) {
				SportsApplication.getVideoHelper().getValues(teamId).isEmpty();
			}
			SportsApplication.getVideoHelper().saveValues(
					teamId, list);
			// Saving comes before the broadcast, so failures propagate before any ready signal is
			// sent.
			broadcastUpdate("content://BC_GET_TEAM_PLAYERS_READY");
		} catch (Exception e) {
			throw e;
		}
	}
}
