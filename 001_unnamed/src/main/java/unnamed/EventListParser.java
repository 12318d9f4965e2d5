/*
 * Turns a JSON array of match events into a list of MatchEvent objects, one per element and in
 * array order, each tagged with the caller's match id. Every event key is required. A missing key
 * throws JSONException out of parseEvents, and the list built so far is discarded.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class EventListParser {

    public ArrayList parseEvents(String matchId, JSONArray eventsJSON, boolean isLiveMatch) throws JSONException {
        ArrayList arrayList = new ArrayList();
        String eventId;
        String code;
        String name;
        String team;
        String person;
        String time;
        String shirtNumber;

        // Each field read fetches the i-th object again; an element that is not a JSON object
        // fails at the first read.
        for (int i = 0; i < eventsJSON.length(); i++) {
            eventId = eventsJSON.getJSONObject(i).getString("event_id");
            code = eventsJSON.getJSONObject(i).getString("code");
            name = eventsJSON.getJSONObject(i).getString("name");
            team = eventsJSON.getJSONObject(i).getString("team_id");
            person = eventsJSON.getJSONObject(i).getString("person");
            time = eventsJSON.getJSONObject(i).getString("minute");
            shirtNumber = eventsJSON.getJSONObject(i).getString("shirtnumber");
            // Worked out again for each event from AppUtils.getStartOfWeek on the current clock
            // and stored as its toString text, so events from one call normally share the same
            // value.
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

        return arrayList;
    }
}
