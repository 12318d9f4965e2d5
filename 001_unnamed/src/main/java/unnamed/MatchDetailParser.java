/*
 * Builds a MatchInfo from one match-detail JSON object, mapping its nested events the same way
 * EventListParser does. As a side effect it writes the match's period and status to the match
 * database. The getters return what the latest parseMatch call stored: events, period and status
 * are null until the first call. Every key is required, and any failure is rethrown unchecked.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchDetailParser {
    /**
     * Holds the latest successful result, but parseMatch returns it only when the current call
     * succeeds.
     */
    private MatchInfo match;
    private ArrayList events;
    private String period;
    private String status;

    public MatchInfo parseMatch(JSONObject matchJson, boolean isLiveMatch, String matchId) {

        try {

            // Reset first so that a failure before "period" is read leaves getPeriod and getStatus
            // returning empty strings, not the previous match's values.
            period = "";
            status = "";
            // The casts make any non-string value, including JSONObject.NULL or a number, fail
            // with ClassCastException.
            String championship = (String) matchJson.get("championship");
            String country_t1 = (String) matchJson.get("team1_country");
            String country_t2 = (String) matchJson.get("team2_country");
            String team1 = (String) matchJson.get("team1");
            String team2 = (String) matchJson.get("team2");
            String hts1 = (String) matchJson.get("hts1");
            String hts2 = (String) matchJson.get("hts2");
            String ets1 = (String) matchJson.get("ets1");
            String ets2 = (String) matchJson.get("ets2");
            String ps1 = (String) matchJson.get("ps1");
            String ps2 = (String) matchJson.get("ps2");
            String fs1 = (String) matchJson.get("fs1");
            String fs2 = (String) matchJson.get("fs2");
            String referee = (String) matchJson.get("referee");
            String assistant_ref1 = (String) matchJson.get("assistant_referee1");
            String assistant_ref2 = (String) matchJson.get("assistant_referee2");
            String fourth_official = (String) matchJson.get("fourth_official");
            String match_time = (String) matchJson.get("match_time");
            String venue = (String) matchJson.get("venue");
            String attendences = (String) matchJson.get("attendences");
            period = matchJson.getString("period");
            status = (String) matchJson.get("status");

            // Events are parsed before the database write, so a bad event leaves the stored status
            // unchanged.
            events = parseEvents(matchId, matchJson.getJSONArray("events"), isLiveMatch);
            // Stored under the caller's matchId, not under any id taken from the JSON.
            SportsApplication.getConfigManager().getMatchDatabase().saveMatchStatus(matchId, period, status);

            // Only the team names are wrapped in LocalizedName; the country fields stay plain
            // strings.
            LocalizedName team1Lo = new LocalizedName(team1);
            LocalizedName team2Lo = new LocalizedName(team2);

            match = new MatchInfo(matchId, championship, country_t1, country_t2,
                    team1Lo, team2Lo,
                    hts1, hts2, ets1, ets2, ps1, ps2, fs1, fs2, referee,
                    assistant_ref1, assistant_ref2, fourth_official,
                    match_time, venue, attendences, events);
        } catch (Exception e) {
            // Checked and unchecked exceptions alike leave as they are; match is not assigned on
            // this path.
            throw sneakyThrow(e);
        }

        return match;
    }

    /**
     * Same mapping as EventListParser.parseEvents, except that a JSONException is rethrown
     * unchecked rather than declared.
     */
    private ArrayList parseEvents(String matchId, JSONArray eventsJSON, boolean isLiveMatch) {
        ArrayList arrayList = new ArrayList();
        String eventId;
        String code;
        String name;
        String team;
        String person;
        String time;
        String shirtNumber;

        try {
            for (int i = 0; i < eventsJSON.length(); i++) {
                eventId = eventsJSON.getJSONObject(i).getString("event_id");
                code = eventsJSON.getJSONObject(i).getString("code");
                name = eventsJSON.getJSONObject(i).getString("name");
                team = eventsJSON.getJSONObject(i).getString("team_id");
                person = eventsJSON.getJSONObject(i).getString("person");
                time = eventsJSON.getJSONObject(i).getString("minute");
                shirtNumber = eventsJSON.getJSONObject(i).getString("shirtnumber");
                // Recomputed for each event from the start of the current week as toString text,
                // not taken from the JSON.
                String feedTime = AppUtils.getStartOfWeek(Calendar.getInstance().getTime()).toString();

                arrayList.add(
                        new MatchEvent(
                                eventId,
                                matchId,
                                code,
                                name,
                                person,
                                team,
                                time,
                                feedTime,
                                shirtNumber
                        )
                );
            }
        } catch (JSONException je) {
            throw sneakyThrow(je);
        }

        return arrayList;
    }

    /**
     * Returns the events of the latest call that got past event parsing, even if that call then
     * failed at the database write, or null before any call.
     */
    public ArrayList getEvents() {
        return this.events;
    }

    /**
     * Empty string if the latest call failed before reading "period".
     */
    public String getPeriod() {
        return this.period;
    }

    /**
     * Empty string if the latest call failed before reading "status".
     */
    public String getStatus() {
        return this.status;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original exception is thrown as is.
        throw (T) thrown;
    }
}
