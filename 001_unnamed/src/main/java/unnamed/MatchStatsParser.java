/*
 * Parses match statistics for two teams and saves them to file together with the championship,
 * team name and start date given at construction.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONObject;

public class MatchStatsParser extends BaseReceiver {
	String championship;
	String teamName;
	String startDate;

	public MatchStatsParser(String championship, String teamName,
			String startDate) {
		this.championship = championship;
		this.teamName = teamName;
		this.startDate = startDate;
	}

	public void onResponse(String response) {
		try {
			JSONObject o = parseJsonObject(response);
			TeamMatchStatsParser parser = new TeamMatchStatsParser();
			ArrayList<TeamInfo> teams = new ArrayList<TeamInfo>();
			teams = parser.parseTeamStats(o);

			// Needs at least two parsed teams: entries 0 and 1 are saved as the two sides, and a
			// shorter list throws IndexOutOfBoundsException to the caller.
			SportsApplication.getFileHelper().saveMatchStats(championship, teams.get(0), teamName, teams.get(1), startDate);
		} catch (Exception e) {
			throw e;
		}
	}
}
