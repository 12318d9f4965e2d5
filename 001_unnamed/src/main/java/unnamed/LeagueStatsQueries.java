/*
 * Builds SQLite statement text for two league statistics tables, one holding per-team figures and
 * one per-player figures. The create methods return DDL, and the select and delete methods filter
 * either table by league_id. Every caller-supplied id passes through escapeLiteral and is then
 * wrapped in single quotes. The methods keep no state, but the select and delete strings only work
 * once the matching create string has been executed.
 */
package unnamed;

import java.util.ArrayList;

public class LeagueStatsQueries {

    /**
     * Each step copies the text built so far into a fresh StringBuilder and appends one clause, so
     * the append order is the column order of the table. UNIQUE(league_id,team_id) with ON
     * CONFLICT REPLACE makes a second insert for the same league and team replace the earlier row
     * instead of failing.
     */
    public static String createLeagueStatsTable() {
        String query = ((("Create table if not exists LeagueStats") + " (_id integer primary key autoincrement, ") + "league_id text not null, ") + "team_id text not null, ";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append("corners text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("shots_off_target text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("shots_on_target text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("penalties text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("possession float,");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("UNIQUE(league_id,team_id) on conflict replace");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(");");
        return sb.toString();
    }

    /**
     * The only key is _id, so inserting the same player twice for a league keeps both rows.
     */
    public static String createLeagueStatsPlayersTable() {
        String query = ((("Create table if not exists LeagueStatsPlayers") + " (_id integer primary key autoincrement, ") + "league_id text not null, ") + "player_name text not null, ";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append("player_team_id text not null, ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("no_of_goals integer , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("no_of_assists integer , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("yellow text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("red text , ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("points integer,");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append("type text");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(");");
        return sb.toString();
    }

    /**
     * Highest possession comes first, and possession is the one float column, so the order is
     * numeric.
     */
    public static String selectLeagueStats(String leagueId) {
        String baseQuery = "Select * from LeagueStats";
        String query = ((baseQuery + " WHERE league_id = '") + escapeLiteral(leagueId)) + "'";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" Order by possession");
        sb.append(" DESC");
        return sb.toString();
    }

    /**
     * Rows are sorted by type first, then by goals, assists and points, each descending, so
     * players are grouped by type before any count is compared.
     */
    public static String selectLeagueStatsPlayers(String leagueId) {
        String baseQuery = "Select * from LeagueStatsPlayers";
        String query = ((baseQuery + " WHERE league_id = '") + escapeLiteral(leagueId)) + "'";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" ORDER BY type DESC ,no_of_goals DESC ,no_of_assists DESC,points DESC");
        return sb.toString();
    }

    /**
     * Removes every team row of the league; the players table is cleared separately by
     * deleteLeagueStatsPlayers.
     */
    public static String deleteLeagueStats(String leagueId) {
        String baseQuery = "Delete from LeagueStats";
        String query = ((baseQuery + " WHERE league_id = '") + escapeLiteral(leagueId)) + "'";
        return query;
    }

    public static String deleteLeagueStatsPlayers(String leagueId) {
        String baseQuery = "Delete from LeagueStatsPlayers";
        String query = ((baseQuery + " WHERE league_id = '") + escapeLiteral(leagueId)) + "'";
        return query;
    }

    /**
     * Doubles each single quote so the value stays one SQL string literal, e.g. O'Neil becomes
     * O''Neil; a null value becomes the text null through String.valueOf.
     */
    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Returns a new, empty raw ArrayList on each call.
     */
    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
