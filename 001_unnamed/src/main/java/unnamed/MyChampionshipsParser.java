/*
 * Parses the championship list response, saves it as the leagues through the rank helper and
 * broadcasts the championships-ready initialization.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class MyChampionshipsParser extends BaseReceiver {

	public void onResponse(String response) {
		try {
			ChampionshipListParser parser = new ChampionshipListParser();
			ArrayList championships = parser.parse(response);

			if (SportsApplication.getRankHelper().getLeagues() != null) {
				SportsApplication.getRankHelper().getLeagues().isEmpty();
			}

			// Saving comes before the broadcast, so a failure while parsing or saving propagates
			// and no ready broadcast is sent.
			SportsApplication.getRankHelper().saveLeagues(championships);
			broadcastInitialization("content://BC_GET_MY_CHAMPIONSHIPS_READY");
		} catch (Exception e) {
			throw e;
		}
	}
}
