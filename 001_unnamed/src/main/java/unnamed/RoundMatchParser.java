/*
 * Flattens a JSON array of rounds, each with a "round_title" and a nested "matches" array, into
 * one list of MatchSummary objects. Rounds keep their order, and matches keep their order within
 * each round. For example, two rounds with 3 and 2 matches give a list of 5, the first 3 tagged
 * with the first round's title. Only match_time and period are tolerant; any other missing key
 * aborts the whole parse unchecked.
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

public class RoundMatchParser {

    public ArrayList parseMatches(JSONArray reqMatches) {
        ArrayList matches = new ArrayList();
        SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {

            for (int i = 0; i < reqMatches.length(); i++) {
                JSONObject roundMatches = reqMatches.getJSONObject(i);
                // The title is read once per round and shared by every match in it; a round
                // without it fails the whole parse.
                String roundTitle = roundMatches.getString("round_title");
                JSONArray matchesArray = roundMatches.getJSONArray("matches");
                for (int j = 0; j < matchesArray.length(); j++) {
                    JSONObject match = matchesArray.getJSONObject(j);

                    Date matchTime = new Date();
                    // A malformed time falls back to the parse moment, but a missing match_time
                    // throws JSONException past this catch.
                    try {
                        matchTime = sdfInput.parse(match.getString("match_time"));
                    } catch (ParseException e) {

                    }

                    String matchPeriod = "";
                    try {
                        matchPeriod = match.getString("period");
                    } catch (Exception e) {
                    }

                    // Same arguments as a live match summary, plus the round title as a thirteenth
                    // argument; the tenth is always an empty string.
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
                            match.getString("ps2"),
                            roundTitle);

                    matches.add(mi);

                }
            }

        } catch (JSONException je) {
            // Rethrown as the original JSONException even though parseMatches declares none.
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
