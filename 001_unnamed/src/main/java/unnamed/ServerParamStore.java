/*
 * Keeps a map of named long values in the ServerParams table of a database handed in at
 * construction. getSettings runs the select-all query, and readServerParams turns each row's
 * Parameter and Value columns into one map entry; saveSettings writes each map entry back as its
 * own insert. Exceptions are logged and swallowed, so callers get an empty or partial map, or a
 * partly written table, rather than an error.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Set;

public class ServerParamStore extends BaseCache {

    SQLiteDatabase database;

    public ServerParamStore (SQLiteDatabase db) {
        database = db;
    }

    public HashMap<String, Long> getSettings () {

        HashMap<String, Long> map = new HashMap<>();

        try {
            if (isOpen( database)) {
                String selectServerParams = ServerParamsQueries.selectAll();
                Cursor c = database.rawQuery(selectServerParams, null);
                map = readServerParams( c);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return map;
    }

    /**
     * Closes the cursor in every case, so the caller must not reuse it. A Parameter that appears
     * in two rows keeps the later row's Value.
     */
    private HashMap<String, Long> readServerParams (Cursor cur) {
        HashMap<String, Long> map = new HashMap<>();

        try {
            if (cur.moveToFirst ()) {
                do {

                    String parameter = cur.getString (cur.getColumnIndex ("Parameter"));
                    long value = cur.getLong (cur.getColumnIndex ("Value"));

                    map.put (parameter, value);

                } while (cur.moveToNext ());
            }
        } catch (Exception e) {
            Logger.logException( e);
        } finally {
            if (cur != null) {
                cur.close();
            }
        }

        return map;
    }

    public void saveSettings (HashMap<String, Long> map) {

        try {
            if (isWritable( database)) {
                Set<String> keys = map.keySet();

                // No transaction wraps this loop: if one key fails, the keys written before it
                // stay stored and the rest are skipped. A null value in the map throws at
                // longValue() and ends the loop the same way. Rows for keys not in the map are
                // left untouched.
                for (String k : keys) {
                    ContentValues values = new ContentValues();
                    values.put("Parameter", k);
                    values.put("Value", map.get(k).longValue());

                    database.insertWithOnConflict("ServerParams",
                            null,
                            values,
                            SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        } catch (Exception e) {
            Logger.logException( e);
        }
    }
}
