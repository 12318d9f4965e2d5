/*
 * Caches league statistics in SQLite, keyed by a league id string: team-level rows go in
 * LeagueStats and player-level rows in LeagueStatsPlayers. savePrimary and saveSecondary each
 * write a list inside a transaction. getPrimary and getSecondary read the rows back through query
 * strings from LeagueStatsQueries and rebuild the same object types. clear deletes both tables'
 * rows for a league. The type strings are written into the type column on save and matched on
 * read, so both sides must keep using the same fields.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class LeagueStatsDao extends BaseCache {

    SQLiteDatabase database;
    /**
     * These three values tie saveSecondary to parsePlayerStats: a row's type decides which columns
     * are filled on save and which object is built on read.
     */
    private String scorerType = "Scorer";
    private String assistType = "Assist";
    private String cardType = "Cards";

    public LeagueStatsDao(SQLiteDatabase database) {
        this.database = database;
    }

    public void savePrimary(ArrayList StatsTables, String league) {

        if (isWritable(database)) {
            // The transaction opens inside the writable check, and every exception in the loop is
            // caught. So once the transaction begins, setTransactionSuccessful and endTransaction
            // below are always reached, and all rows that did insert are committed together.
            database.beginTransactionNonExclusive();

            try {
                // Items are cast to StatsTable. A non-StatsTable item throws in the outer try,
                // which logs it and ends the loop; earlier rows stay in the transaction.
                for (int i = 0; i < StatsTables.size(); i++) {

                    ContentValues contentValues = new ContentValues();

                    contentValues.put("league_id", league);
                    // parseLeagueStats reads these same column names back into the StatsTable
                    // constructor, so a column renamed here must also be renamed there.
                    contentValues.put("team_id", ((StatsTable) StatsTables.get(i)).getOverview());
                    contentValues.put("corners", ((StatsTable) StatsTables.get(i)).getFouls());
                    contentValues.put("shots_off_target", ((StatsTable) StatsTables.get(i)).getPenalties());
                    contentValues.put("shots_on_target", ((StatsTable) StatsTables.get(i)).getCards());
                    contentValues.put("penalties", ((StatsTable) StatsTables.get(i)).getSubstitutions());
                    contentValues.put("possession", ((StatsTable) StatsTables.get(i)).getAssists());

                    try {
                        // A failing row is logged and skipped here, so the loop carries on with
                        // the next item.
                        database.insertWithOnConflict("LeagueStats", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    public void saveSecondary(ArrayList list, String league) {

        if (isWritable(database)) {
            database.beginTransactionNonExclusive();

            try {
                for (int i = 0; i < list.size(); i++) {

                    ContentValues contentValues = new ContentValues();

                    contentValues.put("league_id", league);

                    // Only the columns for the matching type are filled. An item of none of the
                    // three types still gets a row with just league_id set and no type;
                    // parsePlayerStats hits an exception on that null type and logs it when the
                    // row is read back.
                    if (list.get(i) instanceof Division) {
                        contentValues.put("player_name", ((Division) list.get(i)).getName());
                        contentValues.put("no_of_goals", ((Division) list.get(i)).getLogo());
                        contentValues.put("player_team_id", ((Division) list.get(i)).getKey());
                        contentValues.put("type", scorerType);

                    } else if (list.get(i) instanceof Tournament) {
                        contentValues.put("player_name", ((Tournament) list.get(i)).getName());
                        contentValues.put("no_of_assists", ((Tournament) list.get(i)).getLogo());
                        contentValues.put("player_team_id", ((Tournament) list.get(i)).getKey());
                        contentValues.put("type", assistType);

                    } else if (list.get(i) instanceof CardStats) {
                        contentValues.put("player_name", ((CardStats) list.get(i)).getPlayerName());
                        contentValues.put("yellow", ((CardStats) list.get(i)).getYellowCards());
                        contentValues.put("red", ((CardStats) list.get(i)).getRedCards());
                        contentValues.put("points", ((CardStats) list.get(i)).getPoints());
                        contentValues.put("player_team_id", ((CardStats) list.get(i)).getTeamId());
                        contentValues.put("type", cardType);

                    }

                    try {
                        // This is a plain insert, unlike the replace used in savePrimary.
                        // SQLiteDatabase.insert reports a failed row by returning -1 rather than
                        // throwing, so a rejected row is dropped without being logged.
                        database.insert("LeagueStatsPlayers", null, contentValues);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Returns an empty list, never null, when the database is not open or the query throws.
     */
    public ArrayList getPrimary(String leagueId) {

        ArrayList array = new ArrayList();
        Cursor cursor;

        try {

            if (isOpen(database)) {
                cursor = database.rawQuery(LeagueStatsQueries.selectLeagueStats(leagueId), null);
                array = parseLeagueStats(cursor);
            }


        } catch (Exception e) {
            Logger.logException(e);
        }
        return array;
    }

    public ArrayList getSecondary(String leagueId) {

        ArrayList array = new ArrayList();
        Cursor cursor;

        try {
            if (isOpen(database)) {
                cursor = database.rawQuery(LeagueStatsQueries.selectLeagueStatsPlayers(leagueId), null);
                array = parsePlayerStats(cursor);

            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        return array;
    }

    /**
     * Builds one StatsTable per row in cursor order, then closes the cursor, and passes the
     * running counter i as the second constructor argument. Example: three rows get "1", "2" and
     * "3". If the second row throws, it is logged and skipped without incrementing i, so the third
     * row gets "2".
     */
    private ArrayList parseLeagueStats(Cursor cursor) {

        ArrayList array = new ArrayList();

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                int i = 1;

                do {
                    try {
                        String team_id = cursor.getString(cursor.getColumnIndex("team_id"));
                        String corners = cursor.getString(cursor.getColumnIndex("corners"));
                        String s_o_t = cursor.getString(cursor.getColumnIndex("shots_off_target"));
                        String s_on_t = cursor.getString(cursor.getColumnIndex("shots_on_target"));
                        String penalties = cursor.getString(cursor.getColumnIndex("penalties"));
                        String possession = cursor.getString(cursor.getColumnIndex("possession"));

                        StatsTable statsTable = new StatsTable(team_id, String.valueOf(i), possession, s_on_t, s_o_t, corners, penalties);
                        array.add(statsTable);
                        i++;
                    } catch (Exception e) {
                        Logger.logException(e);
                    }

                }
                while (cursor.moveToNext());
            }

            if (cursor != null) {
                cursor.close();

            }
        }
        return array;
    }

    /**
     * Rebuilds Division, Tournament or CardStats objects according to each row's type column, in
     * cursor order, then closes the cursor. A row whose type matches none of the three is skipped.
     * A null type makes equals throw; that exception is logged and the row is skipped.
     */
    private ArrayList parsePlayerStats(Cursor cursor) {

        ArrayList array = new ArrayList();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    try {

                            String type = cursor.getString(cursor.getColumnIndex("type"));

                            if (type.equals(scorerType)) {
                                String player_name = cursor.getString(cursor.getColumnIndex("player_name"));
                                String team_id = cursor.getString(cursor.getColumnIndex("player_team_id"));
                                String value = cursor.getString(cursor.getColumnIndex("no_of_goals"));

                                Division table = new Division(player_name, value, team_id);
                                array.add(table);


                            } else if(type.equals(assistType)) {
                                String player_name = cursor.getString(cursor.getColumnIndex("player_name"));
                                String team_id = cursor.getString(cursor.getColumnIndex("player_team_id"));
                                String value = cursor.getString(cursor.getColumnIndex("no_of_assists"));

                                Tournament table = new Tournament(player_name, value, team_id);
                                array.add(table);

                            }else if(type.equals(cardType)) {
                                String player_name = cursor.getString(cursor.getColumnIndex("player_name"));
                                String team_id = cursor.getString(cursor.getColumnIndex("player_team_id"));
                                String yellow = cursor.getString(cursor.getColumnIndex("yellow"));
                                String red = cursor.getString(cursor.getColumnIndex("red"));
                                String points = cursor.getString(cursor.getColumnIndex("points"));

                                CardStats table = new CardStats(player_name, yellow,red,points, team_id);
                                array.add(table);

                            }

                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }

                while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return array;
    }

    /**
     * Runs both delete statements for the league. One catch covers both, so if the first throws,
     * the second is not run.
     */
    public void clear(String league_id) {

        try {
            if (isWritable(database)) {
                database.execSQL(LeagueStatsQueries.deleteLeagueStats(league_id));
                database.execSQL(LeagueStatsQueries.deleteLeagueStatsPlayers(league_id));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }

}
