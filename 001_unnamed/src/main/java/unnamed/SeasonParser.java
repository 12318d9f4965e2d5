/*
 * Maps each season object in a JSON array to a SavedItem tagged with the competition id, keeping
 * title, dates, and winner and runner-up teams and countries as strings. A missing key throws
 * JSONException, and no partial list is returned.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeasonParser {

    public ArrayList parseSeasons(String compId, JSONArray reqSeasons) throws JSONException {
        ArrayList seasons = new ArrayList();
        JSONObject temp;
        for (int i = 0; i < reqSeasons.length(); i++) {
            temp = reqSeasons.getJSONObject(i);
            // The argument order gives both team names before both countries.
            SavedItem si = new SavedItem(compId,
                    temp.getString("season_title"),
                    temp.getString("start_date"),
                    temp.getString("end_date"),
                    temp.getString("winner_team"),
                    temp.getString("runnerup_team"),
                    temp.getString("winner_country"),
                    temp.getString("runnerup_country")
            );
            seasons.add(si);
        }

        return seasons;
    }
}
