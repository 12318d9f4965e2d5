/*
 * Keeps the last live-status notification per match in MatchNotifications. saveNotification writes
 * a LiveStatusData's minute, state and last event. getNotification rebuilds a LiveStatusData from
 * the first row returned by the MatchNotificationsQueries select.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class MatchNotificationDao extends BaseCache {

    SQLiteDatabase database;

    public MatchNotificationDao(SQLiteDatabase database) {
        this.database = database;
    }

    /**
     * Returns null unless three things hold: the database is open, a row exists, and the rebuilt
     * data has both a non-null state and a non-null last event. The cursor is closed in finally on
     * every path, including the early return.
     */
    public LiveStatusData getNotification(String matchId) {

        String sql = MatchNotificationsQueries.selectMatchNotifications(matchId);
        Cursor cursor = null;
        String tmp = null;
        try {

            if (isOpen(database)) {
                cursor = database.rawQuery(sql, null);

                if (cursor.moveToFirst()) {

                    LiveStatusData data = new LiveStatusData(cursor.getInt(cursor.getColumnIndex("notification_minute")),
                            cursor.getString(cursor.getColumnIndex("notification_type")),
                            cursor.getString(cursor.getColumnIndex("notification_id")));

                    if (data.getState() != null) {
                        tmp = data.getLastEvent();
                    }

                    if (tmp != null) {
                        return data;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void saveNotification(LiveStatusData data, String matchId) {

        if (isWritable(database)) {
            database.beginTransactionNonExclusive();
            try {

                ContentValues contentValues = new ContentValues();

                contentValues.put("notification_minute", data.getMinute());
                contentValues.put("notification_type", data.getState());
                contentValues.put("notification_id", data.getLastEvent());
                contentValues.put("match_id", matchId);

                // insertOrThrow throws when the row violates a constraint, and the catch then
                // updates the existing row for matchId instead. So where match_id is constrained,
                // a second save for a match overwrites the first.
                try {
                    database.insertOrThrow("MatchNotifications", null, contentValues);
                } catch (Exception e) {
                    Logger.logException(e);
                    try {
                        String where = "match_id = ?";
                        database.update("MatchNotifications", contentValues, where, new String[]{matchId});
                    } catch (Exception e1) {
                        Logger.logException(e1);
                    }
                }

            } catch (Exception e) {
                Logger.logException(e);
            }

            // This line is reached whether the insert or the update succeeded or both failed, so
            // the transaction always commits whatever was written.
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

}
