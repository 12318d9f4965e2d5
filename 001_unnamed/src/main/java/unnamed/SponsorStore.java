/*
 * Stores Player objects as rows of the Sponsors table and reads them back. saveSponsors appends
 * one row per player, clearSponsors empties the table, and readSponsors rebuilds Players from the
 * same columns. Each row holds weight, written from getHeight, and calc_weight, written from
 * getWeight. markSelected lowers calc_weight by one and restoreSponsors resets it to the height
 * value; both match the row by sponsor_id, tag and screenname.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SponsorStore extends BaseCache {

    /**
     * Shared by saveSponsors, readSponsors and getLastUpdate, so expiry_date is written and parsed
     * with the same day-only pattern whatever the device locale. SimpleDateFormat is not
     * synchronized, so these methods must not run on one store from several threads at once.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    SQLiteDatabase database;

    public SponsorStore (SQLiteDatabase db) {
        database = db;
    }

    public void clearSponsors () {
        try {
            if (isWritable( database)) {
                String deleteAll = SponsorQueries.deleteAll();

                database.execSQL (deleteAll);
            }
        } catch (Exception e) {
            Logger.logException( e);
        }
    }

    /**
     * Appends rows; existing rows stay unless clearSponsors ran first. Birth dates are stored as
     * expiry_date text. A player whose row throws is logged and skipped, and the transaction is
     * still marked successful so the other rows commit.
     */
    public void saveSponsors (ArrayList<Player> players) {

        if (isWritable(database)) {
            database.beginTransactionNonExclusive();

            for (int i = 0; i < players.size(); i++) {

                try {
                    ContentValues values = new ContentValues();
                    values.put("screenname", players.get(i).getName());
                    values.put("name", players.get(i).getNickname());
                    values.put("thumburl", players.get(i).getRole());
                    values.put("url", players.get(i).getNationality());
                    values.put("expiry_date", dateFormat.format(players.get(i).getBirthDate()));
                    values.put("sponsor_id", players.get(i).getClub());
                    values.put("tag", players.get(i).getPosition());
                    values.put("weight", players.get(i).getHeight());
                    values.put("calc_weight", players.get(i).getWeight());

                    try {
                        database.insertOrThrow("Sponsors", null, values);
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }

            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Passes position, then sponsor_id, to SponsorQueries.selectByScreenNameAndTag. Returns an
     * empty list when the database is not open or the query fails.
     */
    public ArrayList<Player> getSponsors (String position, String sponsor_id) {
        Cursor c = null;

        ArrayList<Player> arSponsors = new ArrayList<>();

        try {
            if (isOpen( database)) {
                String selectBySponsorIdAndTag = SponsorQueries.selectByScreenNameAndTag(position, sponsor_id);
                c = database.rawQuery(selectBySponsorIdAndTag, null);

                arSponsors = readSponsors (c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (c != null)
                c.close ();
        }

        return arSponsors;
    }

    public ArrayList<Player> readSponsors (Cursor cur) {

        ArrayList<Player> arPlayers = new ArrayList<>();
        try {

            if (cur.moveToFirst ()) {

                do {
                    String screenname = cur.getString(cur.getColumnIndex("screenname"));
                    String name = cur.getString(cur.getColumnIndex("name"));
                    String thumburl = cur.getString(cur.getColumnIndex("thumburl"));
                    String url = cur.getString(cur.getColumnIndex("url"));

                    String sponsor_id = cur.getString(cur.getColumnIndex("sponsor_id"));
                    // Defaults to the current time, which is kept when the stored expiry_date
                    // cannot be parsed.
                    Date expiry_date = new Date ();
                    try {
                        expiry_date = dateFormat.parse (cur.getString(cur.getColumnIndex("expiry_date")));
                    } catch (Exception e) {
                        Logger.logException( e);
                    }
                    String position = cur.getString(cur.getColumnIndex("tag"));
                    // The weight column feeds the Player's height argument and calc_weight feeds
                    // its weight, matching how saveSponsors wrote them.
                    int height = cur.getInt(cur.getColumnIndex("weight"));
                    int weight = cur.getInt(cur.getColumnIndex("calc_weight"));

                    Player player = new Player (screenname, name, thumburl, url, position, sponsor_id, expiry_date, height, weight);
                    arPlayers.add (player);

                } while (cur.moveToNext ());
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        finally {
            if (cur != null)
                cur.close ();
        }

        return arPlayers;
    }

    /**
     * Undoes markSelected: copies each player's height into its weight in memory and writes that
     * value to calc_weight of the matching row. One ContentValues is reused, since it only ever
     * holds calc_weight, overwritten for each player. No transaction wraps the loop; a failing
     * player is logged and the rest still update.
     */
    public void restoreSponsors (ArrayList<Player> arPlayers) {

        ContentValues values = new ContentValues();

        if (isWritable(database)) {

            for (Player player : arPlayers) {

                try {
                    player.setWeight (player.getHeight());
                    values.put("calc_weight", player.getWeight());

                    String where = "sponsor_id = ? and tag = ? and screenname = ?";
                    String[] whereArgs = { String.valueOf(player.getClub()), String.valueOf(player.getPosition()), String.valueOf(player.getName()) };

                    database.update("Sponsors",
                            values,
                            where,
                            whereArgs);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * The row and the object drop by one from the same starting value: with getWeight() at 5,
     * calc_weight becomes 4 and setWeight(4) is called. There is no lower bound, so repeated calls
     * go below zero. When isWritable is false neither changes, and if no row matches, only the
     * object changes.
     */
    public void markSelected (Player player) {

        ContentValues values = new ContentValues();

        try {
            if (isWritable(database)) {
                values.put("calc_weight", player.getWeight() - 1);
                player.setWeight(player.getWeight() - 1);

                String where = "sponsor_id = ? and tag = ? and screenname = ?";
                String[] whereArgs = { String.valueOf(player.getClub()), String.valueOf(player.getPosition()), String.valueOf(player.getName()) };

                database.update("Sponsors",
                        values,
                        where,
                        whereArgs);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Returns null when the database is not open, the query yields no row or its date does not
     * parse.
     */
    public Date getLastUpdate () {
        Cursor c = null;

        Date result = null;
        try {
            if (isOpen( database)) {
                c = database.rawQuery(SponsorQueries.selectEarliestExpiryDate(), null);

                if (c.moveToFirst()) {
                    result = dateFormat.parse (c.getString(c.getColumnIndex("expiry_date")));
                }
            }
        } catch (Exception e) {
            Logger.logException( e);
        } finally {
            if (c != null)
                c.close();
        }

        return result;
    }
}
