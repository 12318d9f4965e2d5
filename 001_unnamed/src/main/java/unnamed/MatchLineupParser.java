package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchLineupParser extends BaseReceiver {

	boolean isLive;
	String matchId;

	public MatchLineupParser(String id, boolean isLive) {
		super();
		this.isLive = isLive;
		matchId = id;
	}

	public void handleMatchEvents(String strJSONObject) throws JSONException {

		JSONObject jsonObject = new JSONObject(strJSONObject);

		EventListParser parser = new EventListParser();
		// A missing "events" array throws to the caller before anything is saved.
		ArrayList matchEvents = parser.parseEvents(matchId, jsonObject.getJSONArray("events"), isLive);

		SportsApplication.getConfigManager().getMatchDao().saveEvents(matchId, matchEvents, true);

		if (isLive) {

			// The match id must be numeric here.
			int fetchLineup = MatchSettings.getMatchSettingsForId(Integer.parseInt(matchId)).getInt("match_lineup");

			if (fetchLineup == 1) {

				LiveStatusData status = SportsApplication.getConfigManager().getMatchNotificationDao().getNotification(matchId);

				// The lineup notification shows only when no status is stored or it is "Playing".
				// Setting "L" afterwards keeps later live updates from repeating it.
				if (status == null || status.getState().equals("Playing")) {

					SportsApplication.getConfigManager().getMatchNotificationDao().saveNotification(new LiveStatusData("L"), matchId);
					LineupNotification lineup = new LineupNotification(SportsApplication.getConfigManager().getMatchDatabase().getMatchById(matchId));
					SportsApplication.getAdHelper().showNotification(lineup);
				}
			}
		}
	}

}
