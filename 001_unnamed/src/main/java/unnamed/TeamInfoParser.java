/*
 * Parses a team detail object and caches it in the image cache, keyed by the match id given at
 * construction.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class TeamInfoParser extends BaseReceiver {
	String matchId;

	public TeamInfoParser(String matchId) {
		this.matchId = matchId;
	}

	public void onResponse(String response) {
		try {
			// For malformed JSON this is null, which is passed on to TeamInfoJsonParser unchanged.
			JSONObject o = parseJsonObject(response);
			TeamInfoJsonParser parser = new TeamInfoJsonParser();
			TeamDetail teamInfo = parser.parseTeamInfo(o);
			SportsApplication.getImageCache().putTeamInfo(matchId, teamInfo);
		} catch (Exception e) {
			throw e;
		}
	}
}
