/*
 * Builds SQL for the Settings table, which holds one settings text for each pair of item id and
 * item type.
 */
package unnamed;

import java.util.ArrayList;

public class SettingsQueries {

	public static final String TABLE_SLOT = "Settings";
	public static final String ROW_ID = "_id";
	public static final String ITEM_ID = "item_id";
	public static final String ITEM_TYPE = "item_type";
	public static final String ITEM_SETTINGS = "item_settings";

	public static String createTable() {
		String sql = "Create table if not exists " + TABLE_SLOT + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += ITEM_ID + " integer not null, ";
		sql += ITEM_TYPE + " integer not null, ";
		sql += ITEM_SETTINGS + " text not null, ";
		// on conflict ignore turns a second insert for an existing (item_id, item_type) pair into
		// a no-op that keeps the first settings, so replacing them needs deleteSettings first.
		sql += "unique(" + ITEM_ID + "," + ITEM_TYPE + ") on conflict ignore";
		sql += ");";
		return sql;
	}

	public static String selectSettings(int id, int type) {
		// id and type are ints and are concatenated without quotes, so id 5 and type 2 give
		// item_id = 5 and item_type = 2.
		return "Select " + ITEM_SETTINGS + " from " + TABLE_SLOT
				+ " where " + ITEM_ID + " = " + id + " and " + ITEM_TYPE + " = " + type;
	}

	public static String deleteSettings(int id, int type) {
		return "Delete from " + TABLE_SLOT + " where " + ITEM_ID + " = " + id
				+ " and " + ITEM_TYPE + " = " + type;
	}
	
    public static ArrayList newList() {
        return new ArrayList();
    }
}
