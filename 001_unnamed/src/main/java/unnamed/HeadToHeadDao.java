/*
 * Writes head-to-head data from a Lineup into two SQLite tables. Each element of getSubstitutes
 * becomes a HeadToHeadMatches row. The objects from getDefenders, getMidfielders and getForwards
 * each become a HeadToHeadHomeAway row through saveHomeAwayStats. Every row carries the same pair:
 * getFormation goes into team1_id and getCoachName into team2_id. All inserts use replace on
 * conflict, so re-saving the same data overwrites rows wherever the table's keys match.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class HeadToHeadDao extends BaseCache {

    SQLiteDatabase database;

    public HeadToHeadDao(SQLiteDatabase database) {
        this.database = database;
    }

    public void saveHeadToHead(Lineup lineup) {

        try {
            // Nothing is written unless BaseCache's isWritable accepts the handle. The home/away
            // stats are written inside the same guarded block, after the match loop finishes.
            if (isWritable(database)) {

                ContentValues contentValues = null;
                // Each list element is cast to HeadToHeadMatch. An element of another type throws
                // ClassCastException, which the outer catch logs; rows already inserted stay in
                // place and the three home/away stats rows are not written.
                for (int i = 0; i < lineup.getSubstitutes().size(); i++) {
                    contentValues = new ContentValues();
                    contentValues.put("team1_id", lineup.getFormation());
                    contentValues.put("team2_id", lineup.getCoachName());
                    contentValues.put("winner_team", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getWinnerTeam());
                    contentValues.put("fs_1", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getFs1());
                    contentValues.put("fs_2", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getFs2());
                    contentValues.put("season_title", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getSeasonTitle());
                    contentValues.put("competition_title", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getCompetitionTitle());
                    contentValues.put("round_title", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getRoundTitle());
                    contentValues.put("match_date", ((HeadToHeadMatch) lineup.getSubstitutes().get(i)).getMatchDate());

                    database.insertWithOnConflict("HeadToHeadMatches", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                }

                // There are three calls, one per Position object. Each writes a row whose type
                // column comes from position.getType(), so the rows for one pair differ by that
                // type value.
                saveHomeAwayStats(lineup.getDefenders(), lineup.getFormation(), lineup.getCoachName());
                saveHomeAwayStats(lineup.getMidfielders(), lineup.getFormation(), lineup.getCoachName());
                saveHomeAwayStats(lineup.getForwards(), lineup.getFormation(), lineup.getCoachName());

            }

        } catch (Exception e) {
            Logger.logException(e);
        }

    }

    /**
     * This method has no try of its own. A null position or a null getType() throws to the caller;
     * in saveHeadToHead that exception is caught and logged.
     */
    public void saveHomeAwayStats(Position position, String formation, String coach) {

            ContentValues contentValues = new ContentValues();

            contentValues.put("team1_id", formation);
            contentValues.put("team2_id", coach);
            contentValues.put("type", position.getType().toString());
            contentValues.put("t1_matches_goal_againest", position.getTeam1GoalsAgainst());
            contentValues.put("t1_matches_goal_pro", position.getTeam1GoalsFor());
            contentValues.put("t1_matches_draw", position.getTeam1Draws());
            contentValues.put("t1_matches_lost", position.getTeam1Lost());
            contentValues.put("t1_matches_total", position.getTeam1Total());
            contentValues.put("t1_matches_won", position.getTeam1Won());
            contentValues.put("t1_matches_points", position.getTeam1Points());
            contentValues.put("t2_matches_goal_againest", position.getTeam2GoalsAgainst());
            contentValues.put("t2_matches_goal_pro", position.getTeam2GoalsFor());
            contentValues.put("t2_matches_draw", position.getTeam2Draws());
            contentValues.put("t2_matches_lost", position.getTeam2Lost());
            contentValues.put("t2_matches_total", position.getTeam2Total());
            contentValues.put("t2_matches_won", position.getTeam2Won());
            contentValues.put("t2_matches_points", position.getTeam2Points());

            database.insertWithOnConflict("HeadToHeadHomeAway", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
        }


}
