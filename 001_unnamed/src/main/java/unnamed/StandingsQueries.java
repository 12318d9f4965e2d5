/*
 * Builds SQL for the Standings table, which has one row per team per championship, and for a
 * report restricted to championships that contain a team listed in TeamQueries' MyTeams table.
 */
package unnamed;

import java.util.ArrayList;

public class StandingsQueries {

	public static final String TABLE_STANDINGS = "Standings";
	public static final String ROW_ID = "_id";
	public static final String CHAMPIONSHIP_ID = "champ_id";
	public static final String TEAM_RANK = "team_rank";
	public static final String TEAM_ID = "team_id";
	public static final String MATCHES_PLAYED = "matchesplayed";
	public static final String WINS = "wins";
	public static final String DRAWS = "draws";
	public static final String LOSSES = "losses";
	public static final String GOALS_FOR = "goalsfor";
	public static final String GOALS_AGAINST = "goalsagainst";
	public static final String DIFFERENCE = "difference";
	public static final String GROUP_NUMBER = "groupnumber";
	public static final String POINTS = "points";

	public static String createTable() {
		String sql = "create table " + TABLE_STANDINGS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		sql += CHAMPIONSHIP_ID + " text not null,";
		// team_rank is the only numeric statistic; the other columns are text, so ordering by them
		// would compare them as strings.
		sql += TEAM_RANK + " Integer not null,";
		sql += TEAM_ID + " text not null,";
		sql += MATCHES_PLAYED + " text ,";
		sql += WINS + " text ,";
		sql += DRAWS + " text ,";
		sql += LOSSES + " text ,";
		sql += GOALS_FOR + " text ,";
		sql += GOALS_AGAINST + " text ,";
		sql += DIFFERENCE + " text ,";
		sql += GROUP_NUMBER + " text ,";
		sql += POINTS + " text,";
		// No conflict clause is given, so a second row for the same team in the same championship
		// makes the insert fail instead of replacing the first row.
		sql += "UNIQUE ("+ CHAMPIONSHIP_ID +","+ TEAM_ID + " )";
		sql += ");";
		return sql;
	}

	public static String selectByChampionship(String championshipId) {
		return "SELECT * FROM " + TABLE_STANDINGS + " WHERE " + CHAMPIONSHIP_ID
				+ " like " + quote(championshipId);
	}

	public static String deleteByChampionship(String championshipId) {
		return "DELETE FROM " + TABLE_STANDINGS + " WHERE " + CHAMPIONSHIP_ID
				+ " like " + quote(championshipId);
	}

	public static String selectMyStandings() {
		// Each standings row is joined to its AllTeams row by team id and kept only if its
		// champ_id is among the championships of teams also in MyTeams. The unqualified champ_id
		// resolves to Standings because AllTeams calls its column championshipid.
		String sql = "SELECT Standings.* FROM " + TABLE_STANDINGS + " "
				+ "INNER JOIN AllTeams ON  "
				+ qualifiedColumn(TABLE_STANDINGS, TEAM_ID) + " = "
				+ qualifiedColumn(TeamQueries.TABLE_ALL_TEAMS, TeamQueries.TEAM_ID)
				 + " WHERE " + CHAMPIONSHIP_ID + " IN ( SELECT "
				+ qualifiedColumn(TeamQueries.TABLE_ALL_TEAMS,TeamQueries.CHAMPIONSHIP_ID)
				+ " FROM " + TeamQueries.TABLE_ALL_TEAMS;

		// INNER JOIN MyTeams ON AllTeams.TeamId = MyTeams.TeamId, closing the subquery too
		sql += " INNER JOIN " + TeamQueries.TABLE_MY_TEAMS + " ON ("
				+ qualifiedColumn(TeamQueries.TABLE_ALL_TEAMS,TeamQueries.TEAM_ID) + " = "
				+ qualifiedColumn(TeamQueries.TABLE_MY_TEAMS, TeamQueries.TEAM_ID)+"))";

		// The result is ordered by championship, then group number, then rank; because team_rank
		// is an integer, rank 10 sorts after rank 9 and not after rank 1.
		sql += " ORDER BY " + CHAMPIONSHIP_ID + ", " + GROUP_NUMBER + ", "
				+ TEAM_RANK + " ASC " ;
		return sql;
	}

	private static String qualifiedColumn(String table, String column) {
		return table + "." + column;
	}

	private static String quote(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
}
