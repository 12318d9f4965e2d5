/*
 * Parses a JSON array string into the team list through TeamParser and stores it in the settings
 * helper. A later call to onTeamsFinished with true clears the teams-expired refresh flag.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TeamsParser extends BaseReceiver {

	/**
	 * Parses with new JSONArray directly. Errors are rethrown.
	 */
	public void handleTeams(String strJSONArray) throws JSONException {

		try {

			JSONArray jsonArray = new JSONArray(strJSONArray);
			final TeamParser parser = new TeamParser();
			ArrayList sources = parser.parseTeams(jsonArray);
			SportsApplication.getSettingsHelper().setTeams(sources);

		} catch (Exception e) {

			throw e;

		}

	}

	
	/**
	 * Clears the teams-expired flag, the one "get_all_teams" sets.
	 */
	public void onTeamsFinished(boolean okay) {
		// With false the flag is left alone, so teams stay marked expired; a failure inside
		// setTeamsExpired is swallowed the same way.
		if (okay) {
			try {
				SportsApplication.getConfigManager().getRefreshFlags().setTeamsExpired(false);
			} catch (Exception e) {

			}
		}
	}

}
