/*
 * Stores a match's preview and review text from a NewsData in the MatchEditorials table, replacing
 * any conflicting row, but only when the database passes isWritable. Any exception is logged, not
 * thrown, so callers get no sign that the save failed.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class MatchEditorialDao extends BaseCache {

    SQLiteDatabase database;

    public MatchEditorialDao(SQLiteDatabase database) {
        this.database = database;
    }

    public void saveEditorial(NewsData newsData) {
        try {

            if (isWritable(database)) {

                ContentValues contentValues = new ContentValues();

                contentValues.put("match_id", newsData.getMatchId());
                contentValues.put("preview", newsData.getPreview());
                contentValues.put("review", newsData.getReview());

                database.insertWithOnConflict("MatchEditorials", null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);

            }

        } catch (Exception e) {
            Logger.logException(e);
        }
    }

}
