package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class TeamsResponseHandler extends BaseResponseHandler {

	/**
	 * Errors are rethrown, and stored sources change only on success.
	 */
	public void handleTeams(String strJSONArray) {

		try {

			JSONArray jsonArray = parseJsonArray(strJSONArray);
			final VideoSourceParser parser = new VideoSourceParser();
			ArrayList teams = parser.parseVideoSources(jsonArray);
			SportsApplication.getBannerHelper().setSources(teams);

		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * Clears the sources-expired flag, the one "get_all_sources" sets.
	 */
	public void onTeamsFinished(boolean okay) {
		if (okay) {
			try {
				SportsApplication.getConfigManager().getRefreshFlags().setSourcesExpired(false);
			} catch (Exception e) {

			}
		}
	}

}
