package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class RoundStandingsParser extends BaseReceiver {

	public void handleMatches(String strJSONArray) {

		try {

			JSONArray jsonArray = parseJsonArray(strJSONArray);
			final RoundMatchParser parser = new RoundMatchParser();
			ArrayList quickMatches = parser.parseMatches(jsonArray);
			// An empty result leaves stored matches untouched. Errors are only logged.
			if (!quickMatches.isEmpty()) {
				SportsApplication.getLineupHelper().updateItems(quickMatches);
			}
		} catch (Exception e) {
			Logger.logException(e);
		}

	}

}
