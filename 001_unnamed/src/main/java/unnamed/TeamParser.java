/*
 * Converts a JSON array of team objects into LocalizedName items in array order. Any missing key
 * aborts the whole parse and rethrows the JSONException undeclared.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamParser {
	public TeamParser() {
	}

	public ArrayList parseTeams(JSONArray data) {
		ArrayList documentItems = new ArrayList();
		try {
			for (int i = 0; i < data.length(); i++) {
				JSONObject jsonItem = data.getJSONObject(i);
				String id = jsonItem.getString("id");
				String thumbnailSmall = jsonItem.getString("thumbnail_url_small");
				String name = jsonItem.getString("team_name");
				String thumbnailLarge = jsonItem.getString("thumbnail_url_large");
				// Both name and teamName come from team_name, and countryName comes from
				// championship_name, so those keys are required on every item.
				String countryName = jsonItem.getString("championship_name");
				String teamName = jsonItem.getString("team_name");
				LocalizedName item = new LocalizedName(id, thumbnailSmall, name,
						thumbnailLarge, countryName, teamName);
				documentItems.add(item);
			}
		} catch (JSONException e) {
			// Nothing is returned on failure, not even the items parsed before the bad entry.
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
