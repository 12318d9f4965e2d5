/*
 * Builds SQL strings for the ScheduleComposerParameters table: its schema and a select and a
 * delete filtered by type; callers run the strings themselves.
 */
package unnamed;

import java.util.ArrayList;

public class ScheduleComposerQueries {

	public static final String TABLE_SCHEDULE_COM_PARAM = "ScheduleComposerParameters";
	public static final String ROW_ID = "_id";
	public static final String START_INTERVAL = "start_interval";
	public static final String END_INTERVAL = "end_interval";
	public static final String NO_OF_UPDATES = "no_of_updates";
	public static final String NO_OF_VIDEOS = "no_of_videos";
	public static final String TYPE = "type";

	public static String createTable() {
		// if not exists lets this statement run again against an existing table without error.
		String sql = "Create table if not exists " + TABLE_SCHEDULE_COM_PARAM + " (";
		sql += ROW_ID + " integer primary key autoincrement , ";
		sql += START_INTERVAL + " text not null, ";
		sql += END_INTERVAL + " text not null, ";
		sql += NO_OF_UPDATES + " integer not null, ";
		sql += NO_OF_VIDEOS + " integer not null, ";
		sql += TYPE + " text not null ";
		sql += ");";
		return sql;
	}

	public static String selectByType (String type) {
		String sql = "Select * from " + TABLE_SCHEDULE_COM_PARAM;
		// A null type leaves out the WHERE clause, so the select returns every row; the same rule
		// in deleteByType removes every row.
		if(type != null) {
			sql += " WHERE "+ TYPE + " = " + quote(type);
		}
		return sql;
	}
	
	public static String deleteByType (String type) {
		String sql = "DELETE FROM " + TABLE_SCHEDULE_COM_PARAM;
		if(type != null) {
			sql += " WHERE "+ TYPE + " = " + quote(type);
		}
		return sql;
	}

	/**
	 * Wraps the value in single quotes and doubles any quote inside, so O'Neil becomes 'O''Neil';
	 * a null value becomes the text 'null' through String.valueOf.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
    public static ArrayList newList() {
        return new ArrayList();
    }
}
