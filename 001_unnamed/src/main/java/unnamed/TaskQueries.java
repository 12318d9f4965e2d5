/*
 * Builds SQL for the Tasks table, which stores scheduled tasks with an execution date, a repeat
 * flag and period limits.
 */
package unnamed;

import java.util.ArrayList;

public class TaskQueries {

	public static final String TABLE_TASKS = "Tasks";
	public static final String ROW_ID = "_id";
	public static final String NAME = "name";
	public static final String TYPE = "type";
	public static final String EXECUTION_DATE = "execution_date";
	public static final String IS_REPEATING = "is_repeating";
	public static final String MIN_INC_PERIOD = "min_incremental_period";
	public static final String MAX_INC_PERIOD = "max_incremental_period";
	public static final String MAX_RETRIAL_PERIOD = "max_retrial_period";

	public static String createTable() {
		String sql = "Create table if not exists " + TABLE_TASKS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += NAME + " text not null, ";
		// type is unique, so the table holds at most one task of each type; a second insert with
		// the same type fails.
		sql += TYPE + " integer unique not null, ";
		// execution_date is text, so comparing or ordering on it depends on the format the caller
		// writes.
		sql += EXECUTION_DATE + " text not null, ";
		sql += IS_REPEATING + " integer not null, ";
		sql += MIN_INC_PERIOD + " integer not null, ";
		sql += MAX_INC_PERIOD + " integer not null, ";
		sql += MAX_RETRIAL_PERIOD + " integer not null ";
		sql += ");";
		return sql;
	}
	
	public static String selectAll() {
		return "Select * from " + TABLE_TASKS;
	}

	public static String deleteAll() {
		return "Delete from " + TABLE_TASKS;
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
}
