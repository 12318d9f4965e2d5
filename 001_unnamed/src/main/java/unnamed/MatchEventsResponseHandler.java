package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchEventsResponseHandler extends BaseResponseHandler {

	boolean isLive;
	String matchId;

	public MatchEventsResponseHandler(String id, boolean isLive) {
		super();
		this.isLive = isLive;
		matchId = id;
	}

	public void handleMatchEvents(String strJSONObject) throws JSONException {

		JSONObject jsonObject = new JSONObject(strJSONObject);

		EventListParser parser = new EventListParser();
		// A missing "events" array throws to the caller before anything is saved.
		ArrayList matchEvents = parser.parseEvents(matchId, jsonObject.getJSONArray("events"), isLive);

		SportsApplication.getConfigManager().getEventStore().saveEvents(matchId, matchEvents, true);

		if (isLive) {

			// The match id must be numeric here.
			int fetchLineup = MatchSettings.getMatchSettingsForId(Integer.parseInt(matchId)).getInt("match_lineup");

			if (fetchLineup == 1) {

				LiveStatusData status = SportsApplication.getConfigManager().getLiveStatusStore().getStatus(matchId);

				// The lineup notification shows only when no status is stored or it is "Playing".
				// Setting "L" afterwards keeps later live updates from repeating it.
				if (status == null || status.getStatus().equals("Playing")) {

					SportsApplication.getConfigManager().getLiveStatusStore().setStatus(new LiveStatusData("L"), matchId);
					LineupNotification lineup = new LineupNotification(SportsApplication.getConfigManager().getMatchStore().getMatch(matchId));
					SportsApplication.getAdHelper().showNotification(lineup);
				}
			}
		}
	}

}
