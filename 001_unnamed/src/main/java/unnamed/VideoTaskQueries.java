/*
 * Builds SQL for the VideoTasks table and for a cleanup statement that removes automatic tasks
 * with no matching recent DigestItems row.
 */
package unnamed;

import java.util.ArrayList;

public class VideoTaskQueries {

	public static final String TABLE_VIDEO_TASKS = "VideoTasks";
	public static final String ROW_ID = "_id";
	public static final String TASK_ID = "taskid";
	private static final String TITLE = "title";
	private static final String TYPE = "type"; 
	private static final String IS_AUTOMATIC = "isAutomatic";
	public static final String URL = "url";
	public static final String PRIORITY = "priority";
	public static final String MAINTAINED_PRIORITY = "maintained_priority";
	public static final String RETRIES = "retries";
	public static final String CONN_TYPE = "conn_type";
	public static final String DATE = "date";

	public static String createTable() {
		String sql = "Create table if not exists " + TABLE_VIDEO_TASKS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// Both taskid and url are unique, so the same task id or the same url cannot be stored
		// twice.
		sql += TASK_ID + " text unique not null, ";
		sql += TITLE + " text not null, ";
		sql += TYPE + " integer not null, ";
		sql += IS_AUTOMATIC + " integer not null, ";
		sql += URL + " text unique not null, ";
		sql += PRIORITY + " integer , ";
		sql += MAINTAINED_PRIORITY + " integer , ";
		sql += RETRIES + " integer not null, ";
		sql += CONN_TYPE + " integer not null, ";
		sql += DATE + " datetime not null ";
		sql += ");";
		return sql;
	}
	
	public static String selectAll() {
		return "Select * from " + TABLE_VIDEO_TASKS;
	}
	
	public static String deleteAll() {
		return "Delete from " + TABLE_VIDEO_TASKS;
	}
	
	public static String deleteAutomaticOlderThan(long olderThanMillis) {
		// Integer division turns milliseconds into whole seconds, dropping any fraction, so
		// 90061500 gives 90061 and the clause datetime('now','-90061 seconds').
		long olderThan = olderThanMillis / 1000;
		String sql = "DELETE FROM " + TABLE_VIDEO_TASKS;
		sql+= " WHERE "+IS_AUTOMATIC+" = 1";
		sql+= " AND "+TASK_ID+" NOT IN (";
		// An automatic task is kept only if its taskid appears as serverid in a DigestItems row
		// that passes the date cut-off; rows whose isAutomatic is not 1 are never deleted here.
		sql+= "Select serverid from DigestItems where ";
		sql+= DATE + " > datetime('now','-"+olderThan+" seconds')";
		sql+= ")";
		return sql;
	}

	public static ArrayList newList() {
        return new ArrayList();
    }
}
