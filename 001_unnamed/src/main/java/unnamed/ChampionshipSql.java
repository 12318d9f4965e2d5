/*
 * Returns fixed SQL text and opens no database. The create statements have no "if not exists", so
 * each must run once per database, since a second run fails because the table exists. Both selects
 * over AllChampionships sort by the ordering column.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Statements for AllChampionships (every championship, in the server's order) and
 * MyChampionships (the ids the user picked).
 */
public class ChampionshipSql {

	public static String createTableSql() {
		String sql = "create table AllChampionships (";
		sql += "_id integer primary key autoincrement, ";
		// Unique with no conflict clause, so inserting an id already present fails instead of
		// replacing the row.
		sql += "championshipid text not null unique, ";
		sql += "championshipname text not null, ";
		sql += "thumbnailurlsmall text, ";
		sql += "thumbnailurllarge text, ";
		// Stored as 0 or 1; selectLocalSql keeps only rows equal to 1.
		sql += "islocal integer not null, ";
		// Nullable, and SQLite sorts NULL before every value in ascending order, so unordered rows
		// come first.
		sql += "ordering integer";
		sql += ");";
		return sql;
	}

	public static String createMyTableSql() {
		// The unique id lets each championship be picked at most once.
		return "create table MyChampionships (_id integer primary key autoincrement, championshipid text not null unique);";
	}

	public static String selectAllSql() {
		return "SELECT * FROM AllChampionships ORDER BY ordering";
	}

	public static String selectLocalSql() {
		return "SELECT * FROM AllChampionships WHERE islocal = 1 ORDER BY ordering";
	}

	public static String selectMySql() {
		return "SELECT championshipid FROM MyChampionships";
	}

	public static String deleteAllSql() {
		return "DELETE FROM AllChampionships";
	}

	public static String deleteMySql() {
		return "DELETE FROM MyChampionships";
	}

	/**
	 * Each call gives a new, empty, untyped list.
	 */
	public static ArrayList createList() {
		return new ArrayList();
	}
}
