/*
 * Builds SQL for the Sponsors table: its schema, a bulk delete, a lookup by screen name with an
 * optional tag, and the earliest expiry date.
 */
package unnamed;

import java.util.ArrayList;

public class SponsorQueries {

	public static final String TABLE_SPONSORS = "Sponsors";
	public static final String ROW_ID = "_id";
	public static final String SPONSOR_ID = "sponsor_id";
	public static final String SCREEN_NAME = "screenname";
	public static final String TAG = "tag";
	public static final String NAME = "name";
	public static final String THUMB_URL = "thumburl";
	public static final String URL = "url";
	public static final String ORIG_WEIGHT = "weight";
	public static final String CALC_WEIGHT = "calc_weight";
	public static final String EXPIRY_DATE = "expiry_date";

	public static String createTable() {
		String sql = "create table " + TABLE_SPONSORS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += SPONSOR_ID + " string not null, ";
		sql += EXPIRY_DATE + " datetime, ";
		sql += SCREEN_NAME + " string not null,";
		sql += TAG + " string not null, ";
		sql += NAME + " string not null,";
		sql += THUMB_URL + " string not null,";
		sql += URL + " string not null,";
		sql += ORIG_WEIGHT + " integer ,";
		sql += CALC_WEIGHT + " integer ";
		sql += ");";
		return sql;
	}

	public static String deleteAll() {
		return "DELETE FROM " + TABLE_SPONSORS;
	}

	public static String selectByScreenNameAndTag(String screenName, String tag) {
		String sql = "SELECT * FROM " + TABLE_SPONSORS + " Where "
				+ SCREEN_NAME + " = " + quote(screenName);
		// A null or empty tag leaves the tag filter off, so screen "home" with tag "" yields WHERE
		// screenname = 'home' and matches every tag.
		if (tag != null && !tag.isEmpty()) {
			sql += " and " + TAG + " = " + quote(tag);
		}
		return sql;
	} 

	/**
	 * Doubles embedded single quotes inside the quoted literal; a null value becomes the text
	 * 'null'.
	 */
	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public static String selectEarliestExpiryDate() {
		// In SQLite, ascending order puts NULLs first, so a sponsor with no expiry_date is the row
		// returned; an empty table returns no row.
		String sql = "Select " + EXPIRY_DATE + " from " + TABLE_SPONSORS
				+ " order by " + EXPIRY_DATE + " asc limit 1";
		return sql;
	}

	public static ArrayList newList() {
        return new ArrayList();
    }
}
