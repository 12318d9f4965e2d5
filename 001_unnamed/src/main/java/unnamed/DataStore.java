/*
 * Caches football match rows in the SQLite table MatchesSchedule and turns them back into
 * MatchSummary or MatchWithSettings objects, building on BaseCache. Writes run only when
 * isWritable(database) passes and reads only when isOpen(database) passes. Most SQL text comes
 * from MatchesScheduleQueries. The read helpers readMatches, readMatch and readMatchesWithSettings
 * map cursor columns to constructor arguments and close the cursor. Kickoff times are stored as
 * text through dateTimeFormat and parsed back through it, so both formatters share the time zone
 * last set by updateTimeZone. Failures are logged and turned into an empty list, null, false or a
 * skipped write rather than thrown.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DataStore extends BaseCache {
    /**
     * Handle used by every query and write; all access is gated by the BaseCache checks isOpen and
     * isWritable.
     */
    SQLiteDatabase database;
    /**
     * Full timestamp pattern used both to write match_date in insertMatches and to parse it back
     * in every reader, so the stored text and the parser must keep the same pattern and zone.
     */
    SimpleDateFormat dateTimeFormat;
    /**
     * Day-only pattern, used only to build the cutoff for clearMatchesBefore, so any time of day
     * in the Date passed there is dropped.
     */
    SimpleDateFormat dateFormat;

    public DataStore(SQLiteDatabase db){
        database = db;
        // Locale.US keeps digits and separators ASCII whatever the device locale is, so stored
        // strings stay parseable after a locale change.
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // Called here so both formatters start on the current default zone rather than the zone
        // SimpleDateFormat captured at construction.
        updateTimeZone();
    }

    public void updateTimeZone() {
        // SimpleDateFormat keeps the zone it was given, so after the device zone changes this must
        // be called again, or new rows are formatted and old rows parsed in the old zone.
        dateTimeFormat.setTimeZone(TimeZone.getDefault());
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    /**
     * Upserts each MatchSummary in data: insert first, and if insertOrThrow throws, update the row
     * with the same match_id using the same values. Items must be MatchSummary or the cast throws,
     * and that item is then skipped by the outer catch. For example, with three items where the
     * second already exists, the second insert throws, the update returns 1 changed row, and
     * "result1" is logged for it while the others log their new row ids.
     */
    public void insertMatches(ArrayList data, boolean useCalendarRoundTitle) {
        if (isWritable(database)) {
            // All rows go into one transaction; because every per-item exception is caught inside
            // the loop, setTransactionSuccessful is always reached and the good rows commit even
            // when some items fail.
            database.beginTransactionNonExclusive();
            for(int n = 0; n < data.size(); n++) {
                try{
                    ContentValues cv = new ContentValues();
                    cv.put("championship_id",((MatchSummary)data.get(n)).getCompetition());
                    cv.put("match_date", dateTimeFormat.format(((MatchSummary)data.get(n)).getKickoff()));
                    cv.put("first_team",((MatchSummary)data.get(n)).getHomeKey());
                    cv.put("first_team_score",((MatchSummary)data.get(n)).getHomeGoals());
                    cv.put("match_id",((MatchSummary)data.get(n)).getMatchId());
                    cv.put("second_team",((MatchSummary)data.get(n)).getAwayKey());
                    cv.put("second_team_score",((MatchSummary)data.get(n)).getAwayGoals());
                    cv.put("match_live_status",((MatchSummary)data.get(n)).getStatus());
                    cv.put("match_period",((MatchSummary)data.get(n)).getPeriod());
                    cv.put("time_left",((MatchSummary)data.get(n)).getTimeLeft());
                    cv.put("first_team_penalty",((MatchSummary)data.get(n)).getHomePenalties());
                    cv.put("second_team_penalty",((MatchSummary)data.get(n)).getAwayPenalties());
                    // When false, round_title is left out of cv, so an update keeps the stored
                    // round title and an insert leaves the column at its default.
                    if (useCalendarRoundTitle) {
                        cv.put("round_title", ((MatchSummary)data.get(n)).getRoundTitle());
                    }
                    long _id;
                    try {
                        // insertOrThrow raises an exception instead of returning -1 when a
                        // constraint such as a duplicate key rejects the row; the catch maps that
                        // to -1 so the update branch below runs.
                        _id = database.insertOrThrow("MatchesSchedule", null, cv);
                    } catch (Exception e){
                        _id = -1;
                        Logger.logVerbose("database insertion", "error: already found");
                    }
                    // The row already exists, so update it instead
                    if (_id == -1) {
                        String whereClause = "match_id = ?";
                        // From here _id holds the number of rows update changed, not a row id, so
                        // the log line shows 0 or more rather than an id.
                        _id = database.update("MatchesSchedule", cv, whereClause,
                                new String[]{String.valueOf(((MatchSummary)data.get(n)).getMatchId())});
                    }
                    Logger.logVerbose("Database insertion", "result" + _id);
                } catch(Exception e){
                    Logger.logVerbose("Database insertion", "error");
                }
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Runs the query from selectChampionshipMatches and reads it without round titles; returns an
     * empty list when the database is closed or anything throws.
     */
    private ArrayList queryMatches(String params, String team, boolean upcoming) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectChampionshipMatches(params, team, upcoming);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Same shape as queryMatches, but the SQL comes from selectChampionshipOrTeamMatches.
     */
    private ArrayList queryMatchesVariant(String params, String team, boolean upcoming) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectChampionshipOrTeamMatches(params, team, upcoming);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Passes true to readMatches, so the query from selectMatchesByChampionshipWithRounds must
     * return a round_title column; without it getColumnIndex gives -1, the first row throws and
     * the list comes back empty.
     */
    private ArrayList queryMatchesWithRoundTitle(String competition) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchesByChampionshipWithRounds(competition);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, true);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * limit is handed to selectMatchesByTeamLimited; getSortedMatches calls this with 5 for each
     * direction.
     */
    private ArrayList queryMatchesLimited(String team, boolean upcoming, int limit) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchesByTeamLimited(team, upcoming, limit);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Backs getAllMatches with the query from selectRecentMyTeamsMatches.
     */
    private ArrayList queryAllMatches() {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectRecentMyTeamsMatches();
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    @SuppressLint("SimpleDateFormat")
    private ArrayList readMatches(Cursor c, boolean getExtraData){
        ArrayList items = new ArrayList();
        if (c != null)
            try{
                if (c.moveToFirst())
                    do{
                        // Each column is looked up by name on every row; a missing column makes
                        // getColumnIndex return -1 and getString then throws, ending the loop.
                        String match_id = c.getString(c.getColumnIndex("match_id"));
                        String championshipID = c.getString(c.getColumnIndex("championship_id"));
                        String firstTeam = c.getString(c.getColumnIndex("first_team"));
                        String firstTeamScore = c.getString(c.getColumnIndex("first_team_score"));
                        String secondTeam = c.getString(c.getColumnIndex("second_team"));
                        String secondTeamScore = c.getString(c.getColumnIndex("second_team_score"));
                        String matchLiveStatus = c.getString(c.getColumnIndex("match_live_status"));
                        String matchPeriod = c.getString(c.getColumnIndex("match_period"));
                        String timeLeft = c.getString(c.getColumnIndex("time_left"));
                        String firstTeamPenalty = c.getString(c.getColumnIndex("first_team_penalty"));
                        String secondTeamPenalty = c.getString(c.getColumnIndex("second_team_penalty"));
                        String roundTitle = null;
                        if (getExtraData) {
                            roundTitle = c.getString(c.getColumnIndex("round_title"));
                        }
                        Date kickoff;
                        try {
                            // A stored text that does not match dateTimeFormat falls back to the
                            // current time, so a bad match_date still yields a row instead of
                            // dropping it.
                            kickoff = dateTimeFormat.parse(c.getString(c.getColumnIndex("match_date")));
                            kickoff = AppUtils.convertToLocalTime(kickoff);
                        } catch (ParseException e) {
                            kickoff = new Date();
                        }
                        MatchSummary match = new MatchSummary(kickoff , firstTeam, secondTeam, championshipID, firstTeamScore, secondTeamScore, match_id, matchLiveStatus, matchPeriod, timeLeft, firstTeamPenalty, secondTeamPenalty, roundTitle);
                        // Rows whose MatchSummary has no home or away team are left out; &
                        // evaluates both getters even when the first is already null.
                        if ((match.getHomeTeam() != null) & (match.getAwayTeam() != null)) {
                            items.add(match);
                        }
                    } while (c.moveToNext());
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                // The callers close the same cursor again in their own finally blocks after this
                // close.
                if (c != null)
                    c.close();
            }
        return items;
    }

    /**
     * Builds the delete from team, the upcoming flag and date reduced to a yyyy-MM-dd string, so
     * two dates on the same calendar day produce the same query.
     */
    public void clearMatchesBefore(String team, Date date, boolean upcoming){
        try {
            if (isWritable(database)) {
                String deleteQuery = MatchesScheduleQueries.deleteMatchesByChampionshipOrTeam(team, dateFormat.format(date), upcoming);
                database.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs the statement from deleteOldMatches when writable; an error is logged and nothing is
     * rethrown.
     */
    public void clearMatches(){
        try {
            if (isWritable(database)) {
                String deleteQuery = MatchesScheduleQueries.deleteOldMatches();
                database.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * championshipId goes into deleteRoundMatches; as with the other deletes, failure only logs.
     */
    public void clearMatchesFor(String championshipId){
        try {
            if (isWritable(database)) {
                String deleteQuery = MatchesScheduleQueries.deleteRoundMatches(championshipId);
                database.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Writes the score pair to two tables: first_team_score and second_team_score in
     * MatchesSchedule, then fs1 and fs2 in MatchesInfo, both matched on match_id.
     */
    public void updateMatchScores(String matchId, String homeScore, String awayScore) {
        try {
            if (isWritable(database)) {
                ContentValues values = new ContentValues();
                values.put("first_team_score", homeScore);
                values.put("second_team_score", awayScore);
                String whereClause = "match_id = ?";
                // An update that matches no row changes nothing and does not throw, so a matchId
                // absent from either table is silently ignored there.
                database.update("MatchesSchedule", values, whereClause, new String[]{matchId});

                // Reused values must be cleared so only fs1 and fs2 reach MatchesInfo; otherwise
                // the schedule column names would be sent to that table too.
                values.clear();
                values.put("fs1", homeScore);
                values.put("fs2", awayScore);
                whereClause = "match_id = ?";
                // The two updates are not in one transaction, so if this one throws, the
                // MatchesSchedule scores written above stay in place.
                database.update("MatchesInfo", values, whereClause, new String[]{matchId});
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Same as the first half of updateMatchScores: only MatchesSchedule scores change and
     * MatchesInfo is not touched.
     */
    public void updateScheduleScores(String matchId, String homeScore, String awayScore) {
        try {
            if (isWritable(database)) {
                ContentValues values = new ContentValues();
                values.put("first_team_score", homeScore);
                values.put("second_team_score", awayScore);
                String whereClause = "match_id = ?";
                database.update("MatchesSchedule", values, whereClause, new String[]{matchId});
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns true only when at least one MatchesSchedule row changed, so false covers a closed
     * database, an error and an unknown matchId alike.
     */
    public boolean updateLiveStatus(String matchId, String liveStatus) {
        boolean result = false;
        try {
            if (isWritable(database)) {
                ContentValues values = new ContentValues();
                values.put("match_live_status", liveStatus);
                // This uses LIKE rather than =, so % or _ inside matchId match any text, and
                // SQLite compares ASCII letters here without regard to case.
                String whereClause = "match_id like ?";
                int rows = database.update("MatchesSchedule", values, whereClause, new String[]{matchId});
                if (rows > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return result;
    }

    /**
     * Keeps the scheduled match's teams in step with the match details just stored.
     */
    public void saveCurrentMatch(String matchId, LocalizedName team1, LocalizedName team2) {
        try {
            if (isWritable(database)) {
                ContentValues values = new ContentValues();
                // Only the team keys are stored; a null team1 or team2 throws here and the update
                // is skipped and logged.
                values.put("first_team", team1.getKey());
                values.put("second_team", team2.getKey());
                database.update("MatchesSchedule", values, "match_id = ?", new String[]{matchId});
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Reads championship_id from the first row of the query from selectChampionshipIdByMatch; null
     * when there is no row, the database is closed or the query fails.
     */
    public String getChampionshipId(String matchId) {
        String championshipId = null;
        Cursor c = null;
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectChampionshipIdByMatch(matchId);
                c = database.rawQuery(selectQuery, null);
                if (c.moveToFirst()) {
                    championshipId = c.getString(c.getColumnIndex("championship_id"));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return championshipId;
    }

    /**
     * Same as getMatchByIdFlags with both filter flags false.
     */
    public MatchSummary getMatchById(String matchId) {
        MatchSummary match = null;
        Cursor c = null;
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchForLiveCheck(matchId, false, false);
                c = database.rawQuery(selectQuery, null);
                match = readMatch(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return match;
    }

    /**
     * Passes the two flags straight into selectMatchForLiveCheck and reads at most one row;
     * returns null when nothing is found.
     */
    public MatchSummary getMatchByIdFlags(String matchId, boolean filterUpcoming, boolean filterFinished) {
        MatchSummary match = null;
        Cursor c = null;
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchForLiveCheck(matchId, filterUpcoming, filterFinished);
                c = database.rawQuery(selectQuery, null);
                match = readMatch(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return match;
    }

    /**
     * Reads only the first row and closes the cursor; unlike readMatches it does not drop rows
     * with missing teams and uses the MatchSummary constructor without a round title.
     */
    private MatchSummary readMatch(Cursor c) {
        MatchSummary match = null;
        if (c != null) {
            try{
                if (c.moveToFirst()) {
                    String matchId = c.getString(c.getColumnIndex("match_id"));
                    String championshipID = c.getString(c.getColumnIndex("championship_id"));
                    String firstTeam = c.getString(c.getColumnIndex("first_team"));
                    String firstTeamScore = c.getString(c.getColumnIndex("first_team_score"));
                    String secondTeam = c.getString(c.getColumnIndex("second_team"));
                    String secondTeamScore = c.getString(c.getColumnIndex("second_team_score"));
                    String matchLiveStatus = c.getString(c.getColumnIndex("match_live_status"));
                    String matchPeriod = c.getString(c.getColumnIndex("match_period"));
                    String timeLeft = c.getString(c.getColumnIndex("time_left"));
                    String firstTeamPenalty = c.getString(c.getColumnIndex("first_team_penalty"));
                    String secondTeamPenalty = c.getString(c.getColumnIndex("second_team_penalty"));

                    Date kickoff;
                    try {
                        kickoff = dateTimeFormat.parse(c.getString(c.getColumnIndex("match_date")));
                        kickoff = AppUtils.convertToLocalTime(kickoff);
                    } catch (ParseException e) {
                        // Same fallback as readMatches: an unparseable match_date becomes the
                        // current time.
                        kickoff = new Date();
                    }
                    match = new MatchSummary(kickoff, firstTeam, secondTeam, championshipID, firstTeamScore, secondTeamScore, matchId, matchLiveStatus, matchPeriod, timeLeft, firstTeamPenalty, secondTeamPenalty);
                }
            } catch (Exception e) {
                Logger.logException(e);
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return match;
    }

    /**
     * Returns the match_date of the first row from selectNextMatchDate, or null. Unlike the row
     * readers it returns the parsed date without AppUtils.convertToLocalTime, and a parse failure
     * is caught by the outer catch, so it yields null rather than the current time.
     */
    public Date getFirstMatchDate(){
        Date date = null;
        Cursor c = null;
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectNextMatchDate();
                c = database.rawQuery(selectQuery, null);
                if (c.moveToFirst()) {
                    date = dateTimeFormat.parse(c.getString(c.getColumnIndex("match_date")));
                }
            }
        }
        catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return date;
    }

    /**
     * Collects match_id strings from every row of selectLiveMatchIds; an exception keeps the ids
     * gathered before it.
     */
    public ArrayList getMatchIds() {
        ArrayList ids = new ArrayList();
        Cursor c = null;
        try {
            if (isOpen(database)) {
                String query = MatchesScheduleQueries.selectLiveMatchIds();
                c = database.rawQuery(query, null);
                if (c.moveToFirst()) {
                    do {
                         ids.add(c.getString(c.getColumnIndex("match_id")));
                    }
                    while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (c != null)
                c.close();
        }
        return ids;
    }

    /**
     * Same loop as getMatchIds over the query from selectMatchIdsToNotify.
     */
    public ArrayList getPendingMatchIds() {
        ArrayList ids = new ArrayList();
        Cursor c = null;
        try {
            if (isOpen(database)) {
                String query = MatchesScheduleQueries.selectMatchIdsToNotify();
                c = database.rawQuery(query, null);
                if (c.moveToFirst()) {
                    do {
                        ids.add(c.getString(c.getColumnIndex("match_id")));
                    }
                    while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (c != null)
                c.close();
        }
        return ids;
    }

    /**
     * Runs the statement from deleteFinishedMatchSettings; despite the method name, what is
     * removed is whatever that query deletes.
     */
    public void deleteAllMatches() {
        try {
            if (isWritable(database)) {
                String deleteQuery = MatchesScheduleQueries.deleteFinishedMatchSettings();
                database.execSQL(deleteQuery);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Runs two statements and then refreshes the schedulers, in that order, so the refresh sees
     * both changes. The steps are not in a transaction: if the second statement throws, the first
     * stays applied and the refresh is skipped.
     */
    public void updateFollowedMatches() {
        try {
            if (isWritable(database)) {
                // The insert text is built from the string form of
                // MatchSettings.getMatchSettings(true).
                String copyCalendarMatches = MatchesScheduleQueries.insertMatchSettings(MatchSettings.getMatchSettings(true).toString());
                database.execSQL(copyCalendarMatches);
                String deleteOldMatches = MatchesScheduleQueries.deleteAutoAddedMatchSettings();
                database.execSQL(deleteOldMatches);
                AppUtils.refreshMatchSchedulers(ItemType.MATCH_ITEM.getValue());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns match_period from the first row of selectMatchPeriod, or null when there is no row
     * or an error.
     */
    public String getMatchPeriod(String matchId){
        String matchPeriod = null;
        Cursor c = null;
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchPeriod(matchId);
                c = database.rawQuery(selectQuery, null);
                if (c.moveToFirst()) {
                    matchPeriod = c.getString(c.getColumnIndex("match_period"));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return matchPeriod;
    }

    /**
     * Upserts one row with just match_period, match_live_status and match_id: insert first, and on
     * any exception update the row with that match_id. The timeLeft argument is written to the
     * match_period column, not to time_left.
     */
    public void saveMatchStatus(String matchId, String timeLeft, String matchLiveStatus){
        if (isWritable(database)) {
            ContentValues cv = new ContentValues();
            cv.put("match_period",timeLeft);
            cv.put("match_live_status",matchLiveStatus);
            cv.put("match_id",matchId);
            try {
                // An insert failure is not logged; only a failure of the fallback update is.
                database.insertOrThrow("MatchesSchedule", null, cv);
            } catch (Exception e) {
                String whereClause = "match_id = ?";
                try {
                    database.update("MatchesSchedule", cv, whereClause, new String[]{matchId});
                }
                catch (Exception ex) {
                    Logger.logException(ex);
                }
            }
        }
    }

    /**
     * Passes daysIntoFuture to selectMatchesForDayOffset and maps rows without round titles.
     */
    public ArrayList getRecentMatches(int daysIntoFuture) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchesForDayOffset(daysIntoFuture);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Both arguments must be non-null, otherwise an empty list is returned without touching the
     * database; upcoming is always true here.
     */
    public ArrayList getMatches(String params, String team) {
        if ((team != null) & (params != null)) {
            return queryMatches(params, team, true);
        }
        return new ArrayList();
    }

    /**
     * Same guard as getMatches, routed to the query from selectChampionshipOrTeamMatches.
     */
    public ArrayList getMatchesVariant(String params, String team) {
        if ((team != null) & (params != null)) {
            return queryMatchesVariant(params, team, true);
        }
        return new ArrayList();
    }

    /**
     * No null check here; params goes straight to selectMatchesByChampionshipWithRounds.
     */
    public ArrayList getMatchesWithRoundTitle(String params) {
        return queryMatchesWithRoundTitle(params);
    }

    /**
     * Concatenates two separately sorted lists of up to 5 rows each: past matches first, then
     * upcoming ones, each ordered by the natural ordering of MatchSummary. With 3 past and 5
     * upcoming rows the result has 8 entries, the 3 past ones at the front; the list as a whole is
     * not sorted again.
     */
    public ArrayList getSortedMatches(String team) {
        ArrayList items = new ArrayList();
        ArrayList pastItems = queryMatchesLimited(team, false, 5);
        if (pastItems != null) {
            Collections.sort(pastItems);
            items.addAll(pastItems);
        }
        ArrayList upcomingItems = queryMatchesLimited(team, true, 5);
        if (upcomingItems != null){
            Collections.sort(upcomingItems);
            items.addAll(upcomingItems);
        }
        return items;
    }

    /**
     * Thin public wrapper over queryAllMatches.
     */
    public ArrayList getAllMatches() {
        return queryAllMatches();
    }

    /**
     * date is passed through as a long to selectFollowedUpcomingMatches, and ascending decides the
     * direction the query uses.
     */
    public ArrayList getMatchesSince(long date, boolean ascending) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectFollowedUpcomingMatches(date, ascending);
                c = database.rawQuery(selectQuery, null);
                items = readMatches(c, false);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Rows are read with readMatchesWithSettings, so the query from
     * selectFollowedMatchesBeforeDays must supply an item_settings column.
     */
    public ArrayList getScheduledMatches(int daysIntoFuture) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectFollowedMatchesBeforeDays(daysIntoFuture);
                c = database.rawQuery(selectQuery, null);
                items = readMatchesWithSettings(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * matchesType is passed to selectUncachedFollowedMatches; rows come back as MatchWithSettings
     * with duplicates removed.
     */
    public ArrayList getMatchesOfType(int matchesType) {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectUncachedFollowedMatches(matchesType);
                c = database.rawQuery(selectQuery, null);
                items = readMatchesWithSettings(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Reads the query from selectMatchesWithChangedDate through readMatchesWithSettings.
     */
    public ArrayList getAllScheduledMatches() {
        Cursor c = null;
        ArrayList items = new ArrayList();
        try{
            if (isOpen(database)) {
                String selectQuery = MatchesScheduleQueries.selectMatchesWithChangedDate();
                c = database.rawQuery(selectQuery, null);
                items = readMatchesWithSettings(c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if(c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Like readMatches, but each row is tried on its own, so a bad row is logged and skipped while
     * later rows are still read. Each row also carries item_settings. There is no outer catch: a
     * failure in moveToFirst or moveToNext reaches the caller, which logs it and returns an empty
     * list.
     */
    private ArrayList readMatchesWithSettings(Cursor c){
        ArrayList items = new ArrayList();
        if (c != null) {
            try{
                if (c.moveToFirst()) {
                    do {
                        try {
                            String match_id = c.getString(c.getColumnIndex("match_id"));
                            String championshipID = c.getString(c.getColumnIndex("championship_id"));
                            String firstTeam = c.getString(c.getColumnIndex("first_team"));
                            String firstTeamScore = c.getString(c.getColumnIndex("first_team_score"));
                            String secondTeam = c.getString(c.getColumnIndex("second_team"));
                            String secondTeamScore = c.getString(c.getColumnIndex("second_team_score"));
                            String matchLiveStatus = c.getString(c.getColumnIndex("match_live_status"));
                            String matchPeriod = c.getString(c.getColumnIndex("match_period"));
                            String timeLeft = c.getString(c.getColumnIndex("time_left"));
                            String firstTeamPenalty = c.getString(c.getColumnIndex("first_team_penalty"));
                            String secondTeamPenalty = c.getString(c.getColumnIndex("second_team_penalty"));

                            Date kickOff;
                            try {
                                kickOff = dateTimeFormat.parse(c.getString(c.getColumnIndex("match_date")));
                                kickOff = AppUtils.convertToLocalTime(kickOff);
                            } catch (ParseException e) {
                                kickOff = new Date();
                            }
                            // item_settings is kept as the raw column string and handed to
                            // MatchWithSettings unparsed.
                            String matchSettings = c.getString(c.getColumnIndex("item_settings"));

                            MatchWithSettings match = new MatchWithSettings(kickOff, firstTeam, secondTeam, championshipID, firstTeamScore, secondTeamScore, match_id, matchLiveStatus, matchPeriod, timeLeft, firstTeamPenalty, secondTeamPenalty, matchSettings);
                            // Duplicates are dropped using MatchWithSettings.equals, so a match
                            // joined to several settings rows appears once, in the first position
                            // it was read; the check scans the list each time.
                            if (!items.contains(match)) {
                                items.add(match);
                            }
                        } catch (Exception e) {
                            Logger.logException(e);
                        }
                    } while (c.moveToNext());
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }
        return items;
    }

}
