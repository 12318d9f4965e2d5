/*
 * Builds SQL for the TeamSquad table, which keys players by team name rather than by team id, with
 * a select and a delete for each team and a delete for all rows.
 */
package unnamed;

import java.util.ArrayList;

public class TeamSquadQueries {

	public static final String TABLE_TEAM_SQUAD = "TeamSquad";
	public static final String ROW_ID = "_id";
	public static final String TEAM_NAME ="teamname";
	public static final String PLAYER_ID ="player_id";
	public static final String SHIRT_NUMBER = "shirtnumber";
	public static final String THUMB_URL = "thumburl";
	public static final String NAME = "name";
	public static final String F_NAME = "fname";
	public static final String AGE = "age";
	public static final String BIRTH_DATE ="birthdate";
	public static final String HEIGHT = "height";
	public static final String WEIGHT = "weight";
	public static final String POSITION = "position";
	public static final String NATIONALITY = "nationality";
	public static final String FOOT = "foot";
	public static final String PLACE = "place";
	public static final String COUNTRY = "country";
	
	public static String createTable() {
		String sql = "create table " + TABLE_TEAM_SQUAD + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// Only teamname and player_id are required, and there is no unique constraint, so
		// replacing a squad means running deleteByTeamName before the inserts.
		sql += TEAM_NAME + " text not null ,";
		sql += PLAYER_ID + " text not null ,";
		sql += SHIRT_NUMBER + " text ,";
		sql += THUMB_URL + " text ,";
		sql += NAME + " text ,";
		sql += F_NAME + " text ,";
		sql += AGE + " text ,";
		sql += BIRTH_DATE + " text ,";
		sql += HEIGHT + " text ,";
		sql += WEIGHT + " text ,";
		sql += POSITION + " text ,";
		sql += NATIONALITY + " text ,";
		sql += FOOT + " text ,";
		sql += PLACE + " text ,";
		sql += COUNTRY + " text ";
		
		sql += ");";
		return sql;
	}
	
	public static String selectByTeamName (String teamName) {
		String sql =  "SELECT * FROM " + TABLE_TEAM_SQUAD;
		// = compares with SQLite's default binary collation, so the team name must match exactly,
		// including case.
		sql += " WHERE "+ TEAM_NAME + " = " + quote(teamName);
		// Players are ordered by position and then by the fname column; both are text, so the
		// ordering is textual.
		sql += " ORDER BY " + POSITION +","+ F_NAME;
		return sql;
	}

	public static String deleteByTeamName (String teamName) {
		String sql =  "DELETE FROM " + TABLE_TEAM_SQUAD;
		sql += " WHERE "+ TEAM_NAME + " = " + quote(teamName);
		return sql;
	}

	private static String quote(String value) {
		// Doubles embedded single quotes inside the quoted literal; a null name becomes the text
		// 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	public static String deleteAll () {
		String sql =  "Delete from " + TABLE_TEAM_SQUAD;
		return sql;
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
	
}
