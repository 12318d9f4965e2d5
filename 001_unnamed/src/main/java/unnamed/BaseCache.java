/*
 * Gives the cache classes two null-safe checks on a database handle: whether it is open, and
 * whether it is open and writable.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public abstract class BaseCache {
	public BaseCache() {}
	
	public boolean isWritable(SQLiteDatabase database) {
		return (database != null && database.isOpen() && !database.isReadOnly());
	}
	
	public boolean isOpen(SQLiteDatabase database) {
		return (database != null && database.isOpen());
	}
}
