package unnamed;

import android.database.sqlite.SQLiteDatabase;

import org.json.JSONArray;

public class JsonCache extends BaseCache {

	SQLiteDatabase database;
	
	public JsonCache(SQLiteDatabase db) {
		this.database = db;
	}
	
	public void deleteByType(int type) {
		// The type goes into the SQL as its decimal string; for example, 3 becomes "3".
		String sql = DeletedVideosSql.insertDeletedVideoSql(""+type);
		try {
			if (isWritable(database)) {
				database.execSQL(sql);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
	
	public void recreateTables() {
		
		try {
			if (isWritable(database)) {
				
				// delete synced items
				String deleteSql = DeletedVideosSql.deleteSyncedDigestItemsSql();
				// Synced digest items are deleted before the full delete runs.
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
	
	public void insertItemsFromJson(JSONArray data) {
		// The SQL is built from the whole array before writability is checked, and it runs as a
		// single statement.
		String sql = DeletedVideosSql.deleteDigestItemsSql(data);
		try {
			if (isWritable(database)) {
				database.execSQL(sql);
			}
		}
		catch (Exception e) {
			Logger.logException(e);
		}
	}
}
