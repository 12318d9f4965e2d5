/*
 * Parses a JSON object into team statistics (a Lineup) for the content id and type given at
 * construction and stores them in the session helper. Failures are logged and nothing is stored.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class HeadToHeadParser extends BaseReceiver {
	String contentId;
	String contentType;

	public HeadToHeadParser(String contentId, String contentType) {
		this.contentId = contentId;
		this.contentType = contentType;
	}

	public void handleVideoDetail(String strJSONObject) {
		try {
			JSONObject jsonObject = parseJsonObject(strJSONObject);
			StatsParser parser = new StatsParser();
			Lineup statsResponse = parser.parseTeamStats(contentId, contentType, jsonObject);
			SportsApplication.getSessionHelper().setStats(statsResponse);
		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
