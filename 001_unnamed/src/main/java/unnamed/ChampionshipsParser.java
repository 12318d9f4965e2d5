/*
 * Parses a championships JSON array into leagues and saves them through the alert helper; parse
 * errors reach the caller. After a successful fetch, onChampionshipsFinished clears the
 * championships-expired flag and ignores any failure.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class ChampionshipsParser extends BaseReceiver {

	public void handleChampionships(String strJSONArray) {

		try {

			JSONArray jsonArray = parseJsonArray(strJSONArray);

			final LeagueParser parser = new LeagueParser();
			ArrayList leagues = parser.parseLeagues(jsonArray);
			SportsApplication.getAlertHelper().saveEntries(leagues);
		} catch (Exception e) {
			throw e;
		}

	}
	
	
	public void onChampionshipsFinished(boolean okay) {
		if (okay) {
			try {
				SportsApplication.getConfigManager().getRefreshFlags().setChampionshipsExpired(false);
			} catch (Exception e) {

			}
		}
	}

}
