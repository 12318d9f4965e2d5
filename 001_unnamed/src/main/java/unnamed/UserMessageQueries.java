/*
 * Builds SQL for the UserMessages table, in which every column is required text and type is
 * unique, so the table holds at most one message per type and selectByType returns zero or one
 * row.
 */
package unnamed;

import java.util.ArrayList;

public class UserMessageQueries {
	
	public static final String TABLE_ID = "UserMessages";
	public static final String ROW_ID = "_id";
	public static final String COL_MESSAGE = "message";
	public static final String COL_TITLE = "title";
	public static final String COL_URL = "url";
	public static final String COL_VERSION = "version";
	public static final String COL_ID = "id";
	public static final String COL_ISDISMISSABLE = "isdismissable";
	public static final String COL_TYPE = "type";
	
	public static String createTable() {
		String sql = "Create table if not exists "+ TABLE_ID + "(";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += COL_MESSAGE + " text not null , ";
		sql += COL_TITLE + " text not null , ";
		sql += COL_URL + " text not null , ";
		sql += COL_VERSION + " text not null , ";
		sql += COL_ID + " text not null , ";
		sql += COL_ISDISMISSABLE + " text not null , ";
		sql += COL_TYPE + " text not null unique";
		sql += ");";
		return sql;
	}
	
	public static String selectByType(String type) {
		return "Select * from "+TABLE_ID+" where "+COL_TYPE+" = " + quote(type);
	}

	/**
	 * Doubles embedded single quotes inside the quoted literal; a null type becomes the text
	 * 'null' and matches only a row whose type is that text.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }

}
