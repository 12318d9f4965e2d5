/*
 * Turns a championship statistics response into a team list and a combined player list, then
 * stores both under the championship given at construction.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONException;

public class ChampionshipStatsParser extends BaseReceiver {

	String championship;

	public ChampionshipStatsParser(String championship) {
		this.championship = championship;
	}

	/**
	 * A JSONException from StatsJsonParser reaches the caller, and nothing is stored in that case.
	 */
	public void onResponse(String response) throws JSONException {

		StatsJsonParser parser = new StatsJsonParser(response);
		ArrayList teamList = parser.getLeagueStats();
		ArrayList scorers = parser.getScorers();
		ArrayList assists = parser.getAssists();
		ArrayList cards = parser.getCards();

		// The lists are joined in the order scorers, assists, cards. With 3 scorers, 2 assists and
		// 1 card, indexes 0-2 are scorers, 3-4 are assists and 5 is the card entry.
		ArrayList players = new ArrayList();
		players.addAll(scorers);
		players.addAll(assists);
		players.addAll(cards);

		SportsApplication.getTeamHelper().setChampionshipStats(teamList,
				players, championship);
	}
}
