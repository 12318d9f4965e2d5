/*
 * Builds SQL for two source tables: AllSources holds full source records and MySources holds only
 * source ids, which refer to AllSources through sourceid.
 */
package unnamed;

import java.util.ArrayList;

public class SourceQueries {

	public static final String TABLE_ALL_SOURCES = "AllSources";
	public static final String TABLE_MY_SOURCES = "MySources";
	public static final String ROW_ID = "_id";
	public static final String SOURCE_ID = "sourceid";
	public static final String SOURCE_NAME = "sourcename";
	public static final String SOURCE_TYPE = "sourcetype";
	public static final String SOURCE_LANGUAGE = "sourcelanguage";
	public static final String THUMB_SMALL = "thumbnailurlsmall";
	public static final String THUMB_LARGE = "thumbnailurllarge";

	public static String createAllSourcesTable() {
		// Plain create table, without if not exists, fails when AllSources already exists.
		String sql = "create table " + TABLE_ALL_SOURCES + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += SOURCE_ID + " text not null unique,";
		sql += SOURCE_NAME + " text not null,";
		sql += SOURCE_TYPE + " text not null,";
		sql += SOURCE_LANGUAGE + " text not null,";
		sql += THUMB_SMALL + " text not null,";
		// thumbnailurllarge is the only optional column; every other one is not null.
		sql += THUMB_LARGE + " text";
		sql += ");";
		return sql;
	}

	public static String selectAllSources() {
		// Rows come grouped by source type and then by language within each type.
		return "SELECT * FROM " + TABLE_ALL_SOURCES + " order by " + SOURCE_TYPE + " , "
				+ SOURCE_LANGUAGE;
	}

	public static String deleteAllSources() {
		return "DELETE FROM " + TABLE_ALL_SOURCES;
	}

	public static String createMySourcesTable() {
		String sql = "create table " + TABLE_MY_SOURCES + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// The unique sourceid allows each source to be listed once here; names and thumbnails come
		// from AllSources.
		sql += SOURCE_ID + " text not null unique);";
		return sql;
	}

	public static String selectMySources() {
		return "SELECT * FROM " + TABLE_MY_SOURCES;
	}

	public static String deleteMySources() {
		return "DELETE FROM " + TABLE_MY_SOURCES;
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
	
}
