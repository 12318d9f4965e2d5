/*
 * Maps each JSON object in a players array to a LineupPlayer tagged with the given match id,
 * keeping every statistic as a string. Any missing key throws JSONException and discards the whole
 * list.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LineupParser {

	public ArrayList parseLineup(String matchId, JSONArray playersJson) throws JSONException {

		ArrayList lineups = new ArrayList();
		JSONObject temp;

		for (int i = 0; i < playersJson.length(); i++) {
			temp = playersJson.getJSONObject(i);
			// The keys are read in the positional order of LineupPlayer's constructor, so
			// reordering them here swaps the fields.
			LineupPlayer player = new LineupPlayer(
				matchId,
				temp.getString("championship_id"),
				temp.getString("shirtnumber"),
				temp.getString("sub_in"),
				temp.getString("r_c"),
				temp.getString("s_y_c"),
				temp.getString("appr"),
				temp.getString("assists"),
				temp.getString("sub_out"),
				temp.getString("goals"),
				temp.getString("sub_bench"),
				temp.getString("p_goals"),
				temp.getString("m_p"),
				temp.getString("y_c"));

			lineups.add(player);
		}

		return lineups;
	}
}
