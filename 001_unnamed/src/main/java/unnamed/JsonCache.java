/*
 * Runs DeletedVideosSql statements that record, clear and remove entries. Each statement is
 * guarded by a writable check, and failures are logged.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

public class JsonCache extends BaseCache {

	SQLiteDatabase database;
	
	public JsonCache(SQLiteDatabase db) {
		this.database = db;
	}
	
	public void removeItem(int type) {
		String sql = DeletedVideosSql.insertDeletedVideoSql();
		try {
			if (isWritable(database)) {
				// The type value is bound as the statement's only argument rather than
				// concatenated into the SQL text.
				database.execSQL(sql, new Object[]{type});
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void clearCache() {
		
		try {
			if (isWritable(database)) {
				
				// delete synced items
				String deleteSql = DeletedVideosSql.deleteSyncedDigestItemsSql();
				database.execSQL(deleteSql);
				
				// delete everything
				String completeSql = DeletedVideosSql.deleteAllSql();
				database.execSQL(completeSql);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void removeArticles(JSONArray data) {
		String sql = DeletedVideosSql.deleteDigestItemsSql(data);
		try {
			if (isWritable(database)) {
				// The SQL text and its bound arguments are both derived from the same array, so
				// the statement and its argument list stay in step.
				database.execSQL(sql, DeletedVideosSql.idArgs(data));
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
}
