/*
 * Parses a standings table, stores it under the championship given at construction and then
 * broadcasts that standings are ready.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class StandingsParser extends BaseReceiver {
	String championship;

	public StandingsParser(String championship) {
		this.championship = championship;
	}

	public void onResponse(String response) {
		try {
			StandingsTableParser parser = new StandingsTableParser();
			ArrayList standingTable = parser.parseAll(response);
			SportsApplication.getNewsHelper().setStandings(championship,
					standingTable);
			// Reached only after the table is stored; parse or store failures propagate and skip
			// the broadcast.
			broadcastUpdate("content://BC_GET_STANDINGS_READY");
		} catch (Exception e) {
			throw e;
		}
	}
}
