/*
 * Converts a JSON array of league objects into League items in array order. Any missing or
 * mistyped key stops the whole parse and rethrows the JSONException undeclared, so callers get
 * either every item or none.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeagueParser {
	public LeagueParser() {
	}

	public ArrayList parseLeagues(JSONArray data) {
		ArrayList documentItems = new ArrayList();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				String id = jsonItem.getString("id");
				String thumbnail_url_small = jsonItem
						.getString("thumbnail_url_small");
				String thumbnail_url_large = jsonItem
						.getString("thumbnail_url_large");
				String championshipName = jsonItem.getString("championship_name");
				// Only an integer 1 marks a league local; 0, 2 or any other value gives false.
				boolean isLocal = jsonItem.getInt("local") == 1;
				int order = jsonItem.getInt("order");
				League item = new League(id, thumbnail_url_small,
						thumbnail_url_large, championshipName, isLocal, order);
				documentItems.add(item);
			}
		} catch (JSONException e) {
			throw rethrowUnchecked(e);
		}
		return documentItems;
	}

	// rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
