/*
 * Converts a JSON array of live matches into MatchSummary objects in array order. Only two fields
 * are tolerant: an unparseable match time falls back to the parse moment, and a missing period
 * becomes an empty string. Every other key is required. The first failure ends the loop and is
 * rethrown unchecked, so no partial list is returned.
 */
package unnamed;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveMatchParser {

    public ArrayList parseMatches(JSONArray reqMatches) {
        ArrayList matches = new ArrayList();
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {

            for (int i = 0; i < reqMatches.length(); i++) {
                JSONObject match = reqMatches.getJSONObject(i);
                Date matchTime = new Date();
                // Only a present but malformed match_time is tolerated. A missing key throws
                // JSONException, which this ParseException catch does not handle, so the whole
                // parse fails.
                try {
                    matchTime = sdfInput.parse(match.getString("match_time"));
                } catch (ParseException e) {

                }
                String matchPeriod = "";
                try {
                    matchPeriod = match.getString("period");
                } catch (Exception e) {
                }

                // The tenth argument is always an empty string, and the ps1 and ps2 values go
                // last.
                MatchSummary mi = new MatchSummary(
                        matchTime,
                        match.getString("team1"),
                        match.getString("team2"),
                        match.getString("championship"),
                        match.getString("team1_score"),
                        match.getString("team2_score"),
                        match.getString("id"),
                        match.getString("status"),
                        matchPeriod, "",
                        match.getString("ps1"),
                        match.getString("ps2"));

                matches.add(mi);


            }

        } catch (JSONException je) {
            // Rethrown as the original JSONException, even though parseMatches declares no checked
            // exception.
            throw sneakyThrow(je);
        }
        return matches;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
