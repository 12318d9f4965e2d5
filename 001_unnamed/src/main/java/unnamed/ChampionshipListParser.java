package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Reads the user's championships as sent by get_user_championships: a JSON array of ids.
 */
public class ChampionshipListParser {

	public ArrayList<String> parse(String response) {
		ArrayList<String> championships = new ArrayList<String>();
		try {
			JSONArray array = new JSONArray(response);
			for (int i = 0; i < array.length(); i++) {
				championships.add(array.getString(i));
			}
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
		return championships;
	}
}
