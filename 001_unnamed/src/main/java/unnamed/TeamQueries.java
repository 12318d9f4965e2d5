/*
 * Builds SQL for four team tables: AllTeams with one row per team, MyTeams listing a subset of
 * team ids, TeamInfo with details for each team, and TeamStats with statistics per team and
 * league. Every query that involves MyTeams reaches it through an inner join with AllTeams on
 * teamid, so an id in MyTeams that has no AllTeams row is dropped from every joined result. String
 * values are embedded through quote, and no method runs SQL itself.
 */
package unnamed;

import java.util.ArrayList;

public class TeamQueries {

	public static final String TABLE_ALL_TEAMS = "AllTeams";
	public static final String TABLE_MY_TEAMS = "MyTeams";
	public static final String TABLE_TEAM_INFO = "TeamInfo";
	public static final String TABLE_TEAM_STATS = "TeamStats";
	public static final String ROW_ID = "_id";
	public static final String TEAM_ID = "teamid";
	public static final String TEAM_NAME = "teamname";
	public static final String ABBREVIATION = "abbreviation";
	public static final String CHAMPIONSHIP_ID = "championshipid";
	public static final String THUMB_SMALL = "thumbnailurlsmall";
	public static final String THUMB_LARGE = "thumbnailurllarge";

	public static String createAllTeamsTable() {
		// Plain create table, without if not exists, fails when AllTeams already exists.
		String sql = "create table " + TABLE_ALL_TEAMS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// teamid is unique, so each MyTeams join matches at most one AllTeams row for each listed
		// id.
		sql += TEAM_ID + " text not null unique, ";
		sql += TEAM_NAME + " text not null,";
		sql += ABBREVIATION + " text not null,";
		sql += CHAMPIONSHIP_ID + " text not null,";
		sql += THUMB_SMALL + " text,";
		sql += THUMB_LARGE + " text";
		sql += ");";
		return sql;
	}

	public static String selectAllTeams() {
		return "SELECT * FROM " + TABLE_ALL_TEAMS;
	}

	public static String selectMyChampionshipIds() {
		// The unqualified championshipid resolves to AllTeams because MyTeams has no such column;
		// DISTINCT reduces two listed teams in one championship to a single id.
		String sql = "SELECT DISTINCT " + CHAMPIONSHIP_ID + " FROM "
				+ TABLE_ALL_TEAMS + " INNER JOIN " + TABLE_MY_TEAMS + " ON "
				+ TABLE_ALL_TEAMS + "." + TEAM_ID + " = "
				+ TABLE_MY_TEAMS + "." + TEAM_ID;
		return sql;
	}

	public static String selectByChampionship(String championhsipId) {
		// LIKE on the quoted id matches while ignoring ASCII case, and any % or _ in the id acts
		// as a wildcard.
		return "SELECT * FROM " + TABLE_ALL_TEAMS + " WHERE " + CHAMPIONSHIP_ID
				+ " LIKE " + quote(championhsipId);
	}

	public static String deleteAllTeams() {
		return "DELETE FROM " + TABLE_ALL_TEAMS;
	}

	public static String createMyTeamsTable() {
		String sql = "create table " + TABLE_MY_TEAMS + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// The unique teamid lets a team be listed once; inserting the same id again fails.
		sql += TEAM_ID + " text not null unique);";
		return sql;
	}

	/**
	 * SELECT * over both aliases returns the AllTeams columns followed by MyTeams' own _id and
	 * teamid, so those two column names appear twice in each row.
	 */
	public static String selectMyTeamsJoined() {
		// Most recently added teams come first
		String sql = "SELECT * FROM " + TABLE_ALL_TEAMS + " as teams "
				+ "INNER JOIN " + TABLE_MY_TEAMS + " as myteams" + " ON "
				+ "teams." + TEAM_ID + " = " + "myteams." + TEAM_ID + " order by " + "myteams." + ROW_ID + " desc ";
		return sql;
	}

	public static String deleteMyTeams() {
		return "DELETE FROM " + TABLE_MY_TEAMS;
	}

	public static String createTeamInfoTable() {
		String sql = "create table " + TABLE_TEAM_INFO + " (";
		sql += ROW_ID + " integer primary key autoincrement, ";
		// TeamInfo's column names are literals rather than constants, so selectTeamInfo must keep
		// using the same team_id spelling; team_id is unique, which allows one info row per team.
		sql += "team_id" + " text not null unique," + "city" + " text,"
				+ "country" + " text," + "championship_id" + " text,"
				+ "coach" + " text," + "assistant_coach" + " text,"
				+ "stadium" + " text," + "status" + " text," + "website"
				+ " text," + "phone" + " text," + "fax" + " text," + "address"
				+ " text," + "founded" + " text," + "email" + " text" + ")";
		return sql;
	}

	public static String selectTeamInfo(String teamId) {
		return "Select * from " + TABLE_TEAM_INFO + " WHERE team_id = "
				+ quote(teamId);
	}

	public static String selectChampionshipIdsForMyTeams() {
		// Gives the same distinct championship ids as selectMyChampionshipIds, but qualifies the
		// column with AllTeams and puts the join condition in parentheses.
		String sql = "Select DISTINCT " + TeamQueries.TABLE_ALL_TEAMS + "."
				+ TeamQueries.CHAMPIONSHIP_ID + " From "
				+ TeamQueries.TABLE_ALL_TEAMS;
		sql += " INNER JOIN " + TeamQueries.TABLE_MY_TEAMS + " ON ("
				+ TeamQueries.TABLE_ALL_TEAMS + "." + TeamQueries.TEAM_ID
				+ " = " + TeamQueries.TABLE_MY_TEAMS + "." + TeamQueries.TEAM_ID
				+ ")";
		return sql;
	}
	
	public static String createTeamStatsTable() {
		String sql = "create table " + TABLE_TEAM_STATS + " (";
		sql +=  ROW_ID + " integer primary key autoincrement, ";
		sql +=  "team_id" + " text not null, ";
		sql +=  "league_id" + " text not null, ";
		sql +=  "attacks_average_value" + " text,";
		sql +=  "attacks_commulative_value" + " text,";
		sql +=  "corners_average_value" + " text,";
		sql +=  "corners_commulative_value" + " text,";
		sql +=  "dangerous_attacks_average_value" + " text,";
		sql +=  "dangerous_attacks_commulative_value" + " text,";
		sql +=  "fouls_average_value" + " text,";
		sql +=  "fouls_commulative_value" + " text,";
		sql +=  "free_kicks_average_value" + " text,";
		sql +=  "free_kicks_commulative_value" + " text,";
		sql +=  "goals_average_value" + " text,";
		sql +=  "goals_commulative_value" + " text,";
		sql +=  "goal_kicks_average_value" + " text,";
		sql +=  "goal_kicks_commulative_value" + " text,";
		sql +=  "offsides_average_value" + " text,";
		sql +=  "offsides_commulative_value" + " text,";
		sql +=  "penalties_average_value" + " text,";
		sql +=  "penalties_commulative_value" + " text,";
		sql +=  "posession_average_value" + " text,";
		sql +=  "posession_commulative_value" + " text,";
		sql +=  "red_cards_average_value" + " text,";
		sql +=  "red_cards_commulative_value" + " text,";
		sql +=  "shots_blocked_average_value" + " text,";
		sql +=  "shots_blocked_commulative_value" + " text,";
		sql +=  "shots_off_target_average_value" + " text,";
		sql +=  "shots_off_target_commulative_value" + " text,";
		sql +=  "shots_on_target_average_value" + " text,";
		sql +=  "shots_on_target_commulative_value" + " text,";
		sql +=  "soccer_type" + " text,";
		sql +=  "substitutions_average_value" + " text,";
		sql +=  "substitutions_commulative_value" + " text,";
		sql +=  "team_type" + " text,";
		sql +=  "throw_ins_average_value" + " text,";
		sql +=  "throw_ins_commulative_value" + " text,";
		sql +=  "yellow_cards_average_value" + " text,";
		sql +=  "yellow_cards_commulative_value" + " text,";
		sql +=  "home_clean_sheets" + " text,";
		sql +=  "home_draw_percent" + " text,";
		sql +=  "home_goals_concede_rate" + " text,";
		sql +=  "home_goals_strike_rate" + " text,";
		sql +=  "home_lost_percent" + " text,";
		sql +=  "home_matches" + " text,";
		sql +=  "home_won_percent" + " text,";
		sql +=  "away_clean_sheets" + " text,";
		sql +=  "away_draw_percent" + " text,";
		sql +=  "away_goals_concede_rate" + " text,";
		sql +=  "away_goals_strike_rate" + " text,";
		sql +=  "away_lost_percent" + " text,";
		sql +=  "away_matches" + " text,";
		sql +=  "away_won_percent" + " text,";
		sql +=  "total_clean_sheets" + " text,";
		sql +=  "total_draw_percent" + " text,";
		sql +=  "total_goals_concede_rate" + " text,";
		sql +=  "total_goals_strike_rate" + " text,";
		sql +=  "total_lost_percent" + " text,";
		sql +=  "total_matches" + " text,";
		sql +=  "total_won_percent" + " text,";
		// on conflict replace deletes the old row for the same team and league and inserts the new
		// one, so saving again gives the row a new _id.
		sql +=  " Unique(team_id,league_id) on conflict replace";
		sql +=  " );";
		return sql;
	}
	
	public static String selectTeamStats(String teamId) {
		// Filters on team_id only, so a team with stats in three leagues returns three rows.
		return "SELECT * FROM " + TABLE_TEAM_STATS + " WHERE " + "team_id" + " = " + quote(teamId);
	}

	private static String quote(String value) {
		// Doubles embedded single quotes inside the quoted literal; a null value becomes the text
		// 'null'.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
	
	public static ArrayList newList() {
        return new ArrayList();
    }
}
