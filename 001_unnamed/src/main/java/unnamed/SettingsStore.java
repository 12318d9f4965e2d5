/*
 * Keeps one settings string per item id and item type in the Settings table. saveSetting writes it
 * inside a transaction, getSetting reads it back and deleteSetting removes it. After a write or
 * delete that did not throw, AppUtils.refreshMatchSchedulers is called with the item type.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class SettingsStore extends BaseCache {

    SQLiteDatabase database;

    public SettingsStore (SQLiteDatabase db) {
        database = db;
    }

    /**
     * Takes type before id, the reverse of getSetting. It upserts by updating the row that matches
     * both values, and inserts a new row only when the update changed none.
     */
    public void saveSetting (int type, int id, String settings) {

        if (isWritable(database)) {
            database.beginTransactionNonExclusive();

            ContentValues values = new ContentValues();
            values.put("item_id", id);
            values.put("item_type", type);

            values.put("item_settings", settings);

            try {
                String where = "item_id = " + id + " and item_type = " + type;

                int rows_affected = database.update("Settings",
                        values,
                        where,
                        null);

                if (rows_affected == 0) {
                    database.insertOrThrow("Settings",
                            null,
                            values);
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                // The transaction ends without being marked successful, so the update or insert is
                // rolled back, and returning here skips the scheduler refresh.
                Logger.logException(e);
                database.endTransaction();
                return;
            }

            // The transaction is committed only when the update or insert succeeded.
            database.endTransaction();

            AppUtils.refreshMatchSchedulers ( type);
        }
    }

    /**
     * Returns null when the database is not open, no row matches or the query fails; if several
     * rows match, the first one's value is used.
     */
    public String getSetting (int id, int type) {
        Cursor c = null;

        String result = null;
        try {
            if (isOpen( database)) {
                String selectSettings = SettingsQueries.selectSettings(id, type);
                c = database.rawQuery(selectSettings, null);

                if (c.moveToFirst()) {
                    result = c.getString (c.getColumnIndex("item_settings"));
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

    public void deleteSetting (int type, int id) {
        try {
            if (isWritable( database)) {
                String query = SettingsQueries.deleteSettings(id, type);
                database.execSQL(query);
                AppUtils.refreshMatchSchedulers ( type);
            }
        } catch (Exception e) {
            Logger.logException( e);
        }
    }
}
