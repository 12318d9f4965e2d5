/*
 * Builds SQLite statements over MatchesSchedule, which holds one row per match with kick-off time,
 * championship, both teams, scores and live status. A followed match is a Settings row of type
 * MATCH_ITEM whose item_id equals a match_id, and MyTeams rows mark followed teams. The select
 * methods pick matches by championship and date window, by team, by day offset or by follow state.
 * The delete methods mirror the select windows, and the Settings statements add, prune and clear
 * follows. Date arithmetic runs inside SQLite through datetime() and date() modifiers, and every
 * text argument goes through escapeLiteral.
 */
package unnamed;

import java.util.ArrayList;

public class MatchesScheduleQueries {

    public static String createMatchesScheduleTable() {
        // match_id is unique, and round_title is not part of this DDL; it is added by
        // getRoundTitleMigrationStatements.
        return "create table MatchesSchedule (_id integer primary key autoincrement, match_id text not null unique, match_date datetime not null, championship_id text not null, first_team text not null, first_team_score text, second_team text not null, second_team_score text , first_team_penalty text , second_team_penalty text , time_left text , match_live_status text,match_period text);";
    }

    /**
     * A championship gets a seven-day window starting at fromDate; a team ignores fromDate and
     * gets all of its matches.
     */
    public static String selectChampionshipMatches(String itemId, String fromDate, boolean isChampionship) {
        return isChampionship ? selectMatchesInNextSevenDays(itemId, fromDate) : selectMatchesByTeam(itemId);
    }

    /**
     * Same dispatch as selectChampionshipMatches, but with a twenty-one-day championship window.
     */
    public static String selectChampionshipOrTeamMatches(String itemId, String fromDate, boolean isChampionship) {
        return isChampionship ? selectMatchesInNextTwentyOneDays(itemId, fromDate) : selectMatchesByTeam(itemId);
    }

    /**
     * Both bounds are strict, so a match exactly at fromDate, or exactly 21 days later, is left
     * out.
     */
    private static String selectMatchesInNextTwentyOneDays(String championshipId, String fromDate) {
        String baseQuery = "SELECT * FROM MatchesSchedule";
        String query = ((baseQuery + " WHERE match_date > datetime('") + escapeLiteral(fromDate)) + "')";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND match_date < datetime('");
        sb.append(escapeLiteral(fromDate));
        sb.append("','21 days')");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND championship_id = '");
        sb.append(escapeLiteral(championshipId));
        sb.append("'");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(" order by match_date,match_id");
        return sb.toString();
    }

    private static String selectMatchesInNextSevenDays(String championshipId, String fromDate) {
        String baseQuery = "SELECT * FROM MatchesSchedule";
        String query = ((baseQuery + " WHERE match_date > datetime('") + escapeLiteral(fromDate)) + "')";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND match_date < datetime('");
        sb.append(escapeLiteral(fromDate));
        sb.append("','7 days')");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND championship_id = '");
        sb.append(escapeLiteral(championshipId));
        sb.append("'");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(" order by match_date,match_id");
        return sb.toString();
    }

    /**
     * Only matches that carry a round are kept, sorted by date and then round title. The
     * round_title column from the migration must exist, or SQLite reports no such column.
     */
    public static String selectMatchesByChampionshipWithRounds(String championshipId) {
        String baseQuery = "SELECT * FROM MatchesSchedule";
        String query = ((baseQuery + " WHERE championship_id = '") + escapeLiteral(championshipId)) + "'";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND round_title IS NOT NULL ");
        query = sb.toString();
        sb = new StringBuilder();
        sb.append(query);
        sb.append(" order by match_date,round_title");
        return sb.toString();
    }

    /**
     * Matches the team on either side, with no date limit, and orders by date and then id so that
     * matches at the same time keep a fixed order.
     */
    private static String selectMatchesByTeam(String teamId) {
        String query = "SELECT * FROM MatchesSchedule WHERE (first_team = '" + escapeLiteral(teamId);
        query = query + "' OR second_team = '";
        query = query + escapeLiteral(teamId);
        return (query + "')") + " order by match_date,match_id";
    }

    /**
     * With upcoming true, this returns the next limit matches after datetime('now') (UTC in
     * SQLite), nearest first; with false, it returns the last limit matches before now, newest
     * first. E.g. limit 3 with upcoming false yields the three most recent past matches.
     */
    public static String selectMatchesByTeamLimited(String teamId, boolean upcoming, int limit) {
        String query = "SELECT * FROM MatchesSchedule";
        String ordering;
        query = (query + " WHERE (first_team = '") + escapeLiteral(teamId);
        query = (query + "' OR ") + "second_team";
        query = (query + " = '") + escapeLiteral(teamId);
        query = (query + "')") + " AND match_date";
        if (upcoming) {
            ordering = " > ";
        } else {
            ordering = " < ";
        }
        query = query + ordering + " datetime('now')";
        query = (query + " order by match_date") + (upcoming ? " ASC " : " DESC ");
        return (query + " limit ") + limit;
    }

    /**
     * Pairs each MyTeams row with the matches its team plays within seven days either side of
     * today in local time. GROUP BY match_id collapses a match between two followed teams into one
     * row.
     */
    public static String selectRecentMyTeamsMatches() {
        String baseQuery = "SELECT * FROM MyTeams INNER JOIN MatchesSchedule";
        String query = (((baseQuery + " ON (teamid = first_team") + " OR teamid = second_team") + ")");
        query = (query + " WHERE match_date < date('now','localtime','7 days') ");
        query = (query + " AND match_date > date('now','localtime','-7 days') ") + " group by MatchesSchedule.match_id";
        return (query + " order by match_date ASC ");
    }

    public static String deleteMatchesByChampionshipOrTeam(String itemId, String fromDate, boolean isChampionship) {
        return isChampionship ? deleteUpcomingChampionshipMatches(itemId, fromDate) : deleteMatchesByTeam(itemId);
    }

    public static String deleteMatchesByTeam(String teamId) {
        return "Delete from MatchesSchedule WHERE (first_team = '" + escapeLiteral(teamId) + "'" + " OR second_team = '" + escapeLiteral(teamId) + "')";
    }

    /**
     * The lower bound is fromDate minus one minute, so a match starting exactly at fromDate is
     * deleted even though the select methods skip it. E.g. with fromDate at 18:00, this deletes
     * matches after 17:59 and before 18:00 seven days later. championshipId must be non-null,
     * because equals is called on it.
     */
    public static String deleteUpcomingChampionshipMatches(String championshipId, String fromDate) {
        String baseQuery = "Delete from MatchesSchedule";
        String query = ((baseQuery + " WHERE match_date > datetime('") + escapeLiteral(fromDate)) + "','-1 minutes')";
        StringBuilder sb = new StringBuilder();
        sb.append(query);
        sb.append(" AND match_date < datetime('");
        sb.append(escapeLiteral(fromDate));
        sb.append("','7 days')");
        String query2 = sb.toString();
        // The upcoming-matches id is not filtered by championship
        if (!championshipId.equals(AppUtils.getUpcomingMatchesLabel())) {
            sb = new StringBuilder();
            sb.append(query2);
            sb.append(" AND championship_id = '");
            sb.append(escapeLiteral(championshipId));
            sb.append("'");
            query2 = sb.toString();
        }
        return query2;
    }

    public static String deleteOldMatches() {
        String query = "Delete from MatchesSchedule";
        // Removes matches dated more than nine months before the current local time.
        query = (query + " WHERE match_date") + " < datetime('now','localtime','-9 month')";
        return query;
    }

    public static String deleteRoundMatches(String championshipId) {
        String baseQuery = "Delete from MatchesSchedule";
        // For rows whose round_title is NULL, NOT (round_title = '') evaluates to NULL, so those
        // rows stay; only rows with a non-empty round title are deleted.
        return (baseQuery + " WHERE championship_id = '" + escapeLiteral(championshipId) + "'") + " AND NOT (round_title = '' )";
    }

    public static String selectChampionshipIdByMatch(String matchId) {
        return "Select championship_id from MatchesSchedule where match_id = '" + escapeLiteral(matchId) + "'";
    }

    /**
     * If both flags are true, justStarted wins and keeps the row only within 20 minutes after
     * kick-off; inProgress widens the window to 300 minutes; with neither flag, no time filter
     * applies. E.g. a 15:00 kick-off checked at 15:30 passes inProgress but not justStarted.
     */
    public static String selectMatchForLiveCheck(String matchId, boolean justStarted, boolean inProgress) {
        String query = "Select * FROM MatchesSchedule Where match_id = '" + escapeLiteral(matchId) + "'";
        if (justStarted) {
            query = query + " and datetime(match_date) < datetime('now') and datetime('now') < datetime(match_date,'20 minute')";
        } else if (inProgress) {
            query = query + " and datetime(match_date) < datetime('now') and datetime(match_date,'300 minute') > datetime('now')";
        }
        return query;
    }

    public static String selectNextMatchDate() {
        // Returns the earliest kick-off among followed matches; matches already in the past are
        // included, because there is no lower bound.
        return "Select match_date From MatchesSchedule Where match_id IN (Select item_id From Settings where item_type = " + ItemType.MATCH_ITEM.getValue() + ") order by datetime(match_date) asc limit 1";
    }

    public static String selectLiveMatchIds() {
        String baseQuery = "Select match_id from MatchesSchedule where";
        // A followed match counts as live when its status is 'Playing', or when now lies within
        // 180 minutes after kick-off, and its status is not 'Played'; a NULL status fails the !=
        // test. E.g. a 20:00 'Fixture' checked at 21:30 is returned.
        return ((((((((((baseQuery + " (match_live_status = 'Playing'") + " or (") + "datetime('now') < datetime(match_date,'180 minute') ") + "and ") + "datetime('now') > datetime(match_date)") + "))") + "  and ") + "match_live_status") + " != 'Played'") + " and ") + "match_id in (select item_id from Settings where item_type = " + ItemType.MATCH_ITEM.getValue() + ")";
    }

    public static String selectMatchIdsToNotify() {
        String baseQuery = "Select match_id from MatchesSchedule where";
        // The window runs from 15 minutes before kick-off to 20 minutes after, so a 20:00 match
        // qualifies between 19:45 and 20:20, and only while its status is 'Fixture' and it has no
        // stored lineup rows.
        return baseQuery + " match_live_status = 'Fixture' and (datetime('now','15 minute') > datetime(match_date) and datetime('now') < datetime(match_date,'20 minute')) and match_id in (select item_id from Settings where item_type = " + ItemType.MATCH_ITEM.getValue() + ") and match_id not in (select match_id from MatchesEvents where code = 'L')";
    }

    public static String deleteFinishedMatchSettings() {
        // Drops the follow rows of matches that kicked off more than 300 minutes ago, whatever
        // their status.
        return "Delete from Settings where item_type = " + ItemType.MATCH_ITEM.getValue() + " and item_id IN ( select match_id from MatchesSchedule where datetime('now') > datetime(match_date,'300 minute') )";
    }

    public static String insertMatchSettings(String settings) {
        String baseQuery = "Insert into Settings (item_id,item_type,item_settings) Select cast(match_id as integer),";
        // Adds a MATCH_ITEM Settings row carrying the given settings text for each
        // not-yet-'Played' match of a MyTeams team, casting match_id to integer for item_id.
        return (((((baseQuery + ItemType.MATCH_ITEM.getValue()) + ",'") + escapeLiteral(settings)) + "' from MatchesSchedule ") + "inner join MyTeams on (MyTeams.teamid = MatchesSchedule.first_team or MyTeams.teamid = MatchesSchedule.second_team)") + " where MatchesSchedule.match_live_status != 'Played'";
    }

    public static String deleteAutoAddedMatchSettings() {
        // Removes auto-added follows whose match no longer involves a MyTeams team; the LIKE
        // pattern needs "match_automatically_added":1 with no space after the colon.
        return "delete from Settings where item_type = " + ItemType.MATCH_ITEM.getValue() + " and item_settings like '%\"match_automatically_added\":1%' and item_id not in (" + " select Settings.item_id from (Settings inner join MatchesSchedule on (Settings.item_id = MatchesSchedule.match_id) inner join MyTeams on (MyTeams.teamid = MatchesSchedule.first_team or MyTeams.teamid = MatchesSchedule.second_team)))";
    }

    public static String selectMatchPeriod(String matchId) {
        return "Select match_period from MatchesSchedule where match_id = '" + escapeLiteral(matchId) + "'";
    }

    private static String escapeLiteral(String value) {
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * A dayOffset of 0 selects today in local time, -1 yesterday and 2 the day after tomorrow. The
     * inner join drops matches whose championship has no AllChampionships row.
     */
    public static String selectMatchesForDayOffset(int dayOffset) {
        String baseQuery = "Select * From MatchesSchedule";
        String query = baseQuery + " INNER JOIN AllChampionships ON (MatchesSchedule.championship_id = AllChampionships.championshipid)";
        query = query + " WHERE date(match_date,'localtime') = date('now','localtime','" + dayOffset + " day')";
        return (query + " order by ordering,datetime(match_date) asc,match_id");
    }

    /**
     * Covers now through now plus days, both ends inclusive; with ordered false, the rows come
     * back in no set order.
     */
    public static String selectFollowedUpcomingMatches(long days, boolean ordered) {
        String query = "Select distinct MatchesSchedule.* From MatchesSchedule";
        query = (((query + " INNER JOIN Settings on (MatchesSchedule.match_id = Settings.item_id)") + " WHERE Settings.item_type = ") + ItemType.MATCH_ITEM.getValue()) + " AND MatchesSchedule.match_date >= datetime('now')";
        query = (query + " AND MatchesSchedule.match_date <= datetime('now','+" + days + " days')");
        return ordered ? query + " ORDER BY match_date ASC,match_id" : query;
    }

    /**
     * There is no lower bound, so with days 3 this returns every followed match before now plus
     * three days, past ones included.
     */
    public static String selectFollowedMatchesBeforeDays(int days) {
        String baseQuery = "Select distinct * From MatchesSchedule";
        String query = (baseQuery + " INNER JOIN Settings on (MatchesSchedule.match_id = Settings.item_id)") + " WHERE Settings.item_type = " + ItemType.MATCH_ITEM.getValue();
        query = query + " AND MatchesSchedule.match_date < datetime('now','" + days + " days')";
        return query + " ORDER BY MatchesSchedule.match_date ASC";
    }

    public static String selectUncachedFollowedMatches(int days) {
        String baseQuery = "Select distinct * From MatchesSchedule";
        // Joins Settings on item_id without an item_type test, and skips matches already listed in
        // CachingSchedulingRelations.
        String query = (baseQuery + " INNER JOIN Settings on (MatchesSchedule.match_id = Settings.item_id)") + " WHERE MatchesSchedule.match_date < datetime('now','" + days + " days')";
        query = query + " AND item_id NOT IN (";
        query = query + "SELECT match_id FROM CachingSchedulingRelations";
        return query + ")";
    }

    public static String selectMatchesWithChangedDate() {
        String baseQuery = "Select distinct * From MatchesSchedule";
        String query = (baseQuery + " INNER JOIN Settings on (MatchesSchedule.match_id = Settings.item_id)") + " INNER JOIN CachingSchedulingRelations on (MatchesSchedule.match_id = CachingSchedulingRelations.match_id)";
        // A row is returned when the local form of the schedule date differs from the cached date,
        // so the cached value must be local time in datetime()'s form to compare equal.
        return query + " WHERE datetime(MatchesSchedule.match_date,'localtime') != CachingSchedulingRelations.match_date";
    }

    /**
     * A second run fails, because ALTER TABLE cannot add a column that already exists.
     */
    public static ArrayList getRoundTitleMigrationStatements() {
        ArrayList statements = new ArrayList<>();
        statements.add("ALTER TABLE MatchesSchedule ADD round_title TEXT");
        return statements;
    }
}
