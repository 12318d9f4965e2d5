/*
 * Builds SQL for the ServerParams table, a name/value store in which the unique constraint on
 * Parameter lets each name appear only once; selectAll returns every pair.
 */
package unnamed;

import java.util.ArrayList;

public class ServerParamsQueries {

	public static final String TABLE_SERVER_PARAMS = "ServerParams";
	public static final String ROW_ID = "_id";
	public static final String PARAMETER = "Parameter";
	public static final String VALUE = "Value";
	
	public static String createTable() {
		String sql = "Create table if not exists " + TABLE_SERVER_PARAMS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += PARAMETER + " text unique not null, ";
		sql += VALUE + " text not null ";
		sql += ");";
		return sql;
	}

	public static String selectAll() {
		return "Select * FROM " + TABLE_SERVER_PARAMS;
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
}
