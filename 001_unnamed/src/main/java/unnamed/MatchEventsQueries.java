/*
 * Builds SQLite statements for MatchesEvents, where each row is one event of a match identified by
 * a code, and lineup entries use code 'L'. insertMatchEvent writes one event under the given match
 * id. The select methods split lineup rows from the listed event codes, and the delete methods
 * clear all rows or one side of that split. Every string value goes through quoteValue.
 */
package unnamed;

import java.util.ArrayList;

public class MatchEventsQueries {

    public static String createMatchEventsTable() {
        // The statement has no IF NOT EXISTS clause, so it fails if the table already exists.
        return "create table MatchesEvents (event_id text primary key, match_id text not null, code text not null, name text , person text ,team_id text ,minute text ,shirt_number text ,weekDate text );";
    }

    /**
     * INSERT OR REPLACE keyed on event_id means that writing an event id again overwrites the
     * whole earlier row, including its match_id, which comes from the argument and not from
     * matchEvent.
     */
    public static String insertMatchEvent(String matchId, MatchEvent matchEvent) {
        String baseQuery = "INSERT OR REPLACE INTO MatchesEvents(";
        String query = baseQuery + quoteValue("event_id");
        query = query + "," + quoteValue("match_id");
        query = query + "," + quoteValue("code");
        query = query + "," + quoteValue("name");
        query = query + "," + quoteValue("person");
        query = query + "," + quoteValue("team_id");
        query = ((query + "," + quoteValue("minute")) + "," + quoteValue("shirt_number")) + "," + quoteValue("weekDate");
        query = query + ") VALUES (";
        query = query + quoteValue(matchEvent.getEventId());
        query = query + "," + quoteValue(matchId);
        query = query + "," + quoteValue(matchEvent.getCode());
        query = query + "," + quoteValue(matchEvent.getName());
        query = query + "," + quoteValue(matchEvent.getPerson());
        query = query + "," + quoteValue(matchEvent.getTeamId());
        query = ((query + "," + quoteValue(matchEvent.getMinute())) + "," + quoteValue(matchEvent.getShirtNumber())) + "," + quoteValue(matchEvent.getWeekDate());
        return query + ")";
    }

    public static String quoteValue(String value) {
        // Wraps the value in single quotes after doubling the inner ones, e.g. it's becomes
        // 'it''s'; null becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public static String selectMatchEvents(String matchId) {
        String query = "SELECT * FROM MatchesEvents";
        query = query + " WHERE match_id = " + quoteValue(matchId);
        query = query + " AND code IN ('SI','SO','G','PG','OG','YC','RC','Y2C')";
        // The cast sorts minutes numerically, so "9" precedes "45" rather than following it as
        // text would.
        return query + " ORDER BY  CAST (minute AS number)  ASC";
    }

    public static String deleteAllMatchEvents() {
        return "DELETE FROM MatchesEvents";
    }

    public static String deleteMatchEventsByLastFlag(String matchId, boolean lineups) {
        // With true, this deletes the match's lineup rows (code 'L'); with false, it deletes every
        // other event of that match.
        return "DELETE FROM MatchesEvents WHERE match_id = " + quoteValue(matchId) + " and code" + (lineups ? " =" : " !=") + " 'L'";
    }

    public static String countMatchEvents() {
        return "SELECT COUNT(*) AS events_count FROM MatchesEvents";
    }

    public static String selectMatchLineups(String matchId) {
        String query = "SELECT * FROM MatchesEvents";
        query = query + " WHERE match_id = " + quoteValue(matchId);
        query = query + " AND code IN ('L')";
        // Lineup rows are grouped by team_id, compared as numbers.
        return query + " ORDER BY  CAST (team_id AS number)  ASC";
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
