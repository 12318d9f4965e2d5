/*
 * Builds SQLite create statements for two head-to-head tables; callers execute them. Both use "if
 * not exists", so they can run again safely. HomeAwayValues keep every statistic as text, with one
 * row per team pair and type under the composite primary key.
 */
package unnamed;

import java.util.ArrayList;

public class HeadToHeadQueries {
	public static String createHeadToHeadHomeAwayTable(){
		String table = "Create table if not exists HeadToHeadHomeAway (";
		table += "team1_id text not null, ";
		table += "team2_id text not null, ";
		table += "type text, ";
		table += "t1_matches_total text, ";
		table += "t1_matches_draw text, ";
		table += "t1_matches_won text, ";
		table += "t1_matches_lost text, ";
		table += "t1_matches_goal_pro text, ";
		table += "t1_matches_goal_againest text, ";
		table += "t1_matches_points text, ";
		table += "t2_matches_total text, ";
		table += "t2_matches_draw text, ";
		table += "t2_matches_won text, ";
		table += "t2_matches_lost text, ";
		table += "t2_matches_goal_pro text, ";
		table += "t2_matches_goal_againest text, ";
		table += "t2_matches_points text, ";
		table += "PRIMARY KEY ( team1_id, team2_id, type ));";
		return table;
	}
	
	/**
	 * The primary key on team1_id, team2_id and match_date allows one stored match per team pair
	 * per date.
	 */
	public static String createHeadToHeadMatchesTable(){
		String table = "Create table if not exists HeadToHeadMatches (";
		table += "team1_id text not null, ";
		table += "team2_id text not null, ";
		table += "winner_team text, ";
		table += "fs_1 text, ";
		table += "fs_2 text, ";
		table += "season_title text, ";
		table += "round_title text, ";
		table += "competition_title text, ";
		table += "match_date text, ";
		table += "PRIMARY KEY ( team1_id, team2_id, match_date ));";
		return table;
	}
	
	/**
	 * Returns an empty String list under the raw ArrayList type.
	 */
	public static ArrayList createList(){
		ArrayList<String> list = new ArrayList<String>();
		return list;
	}
}
