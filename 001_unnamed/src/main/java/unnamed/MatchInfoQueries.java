/*
 * Builds SQLite statements for per-match details in MatchesInfo and per-match team statistics in
 * MatchStats. insertMatchInfo writes one MatchInfo under the given match id.
 * selectMatchInfoWithTeams reads that row back, joined twice with AllTeams to attach each side's
 * name and small thumbnail. The MatchStats methods give the DDL and a lookup by match_id. Every
 * value placed in a statement goes through quoteValue.
 */
package unnamed;

import java.util.ArrayList;

public class MatchInfoQueries {
    /**
     * Columns ending in 1 or 2 belong to the first and second team: hts holds half-time, ets
     * extra-time, ps penalty and fs final scores, as the getters in insertMatchInfo show. The
     * statement has no IF NOT EXISTS clause, so it may only run while the table is absent.
     */
    public static String createMatchInfoTable() {
        String query = "create table MatchesInfo (";
        query = query + "match_id text primary key, ";
        query = query + "championship text not null, ";
        query = query + "team1 text , ";
        query = query + "team2 text , ";
        query = query + "team1_country text , ";
        query = query + "team2_country text , ";
        query = query + "hts1 text, ";
        query = query + "hts2 text, ";
        query = query + "ets1 text , ";
        query = query + "ets2 text ,";
        query = query + "ps1 text ,";
        query = query + "ps2 text ,";
        query = query + "fs1 text ,";
        query = query + "fs2 text ,";
        query = query + "referee text ,";
        query = query + "assistant_referee1 text ,";
        query = query + "assistant_referee2 text ,";
        query = query + "fourth_official text ,";
        query = query + "match_time text ,";
        query = query + "venue text ,";
        return query + "attendences text )";
    }

    /**
     * SQLite pairs the column list with the VALUES list by position, so both must keep the same
     * order; the country columns come before team1 and team2 in each list. getTeam1() and
     * getTeam2() must return non-null objects because getId() is called on them. INSERT OR REPLACE
     * on the match_id key overwrites every column of an existing row, and a getter that returns
     * null stores the text 'null'.
     */
    public static String insertMatchInfo(String matchId, MatchInfo matchInfo) {
        String query = "INSERT OR REPLACE INTO MatchesInfo(";
        query = query + quoteValue("match_id");
        query = query + "," + quoteValue("championship");
        query = query + "," + quoteValue("team1_country");
        query = query + "," + quoteValue("team2_country");
        query = query + "," + quoteValue("team1");
        query = query + "," + quoteValue("team2");
        query = query + "," + quoteValue("hts1");
        query = query + "," + quoteValue("hts2");
        query = query + "," + quoteValue("ets1");
        query = query + "," + quoteValue("ets2");
        query = query + "," + quoteValue("ps1");
        query = query + "," + quoteValue("ps2");
        query = query + "," + quoteValue("fs1");
        query = query + "," + quoteValue("fs2");
        query = query + "," + quoteValue("referee");
        query = query + "," + quoteValue("assistant_referee1");
        query = query + "," + quoteValue("assistant_referee2");
        query = query + "," + quoteValue("fourth_official");
        query = query + "," + quoteValue("match_time");
        query = query + "," + quoteValue("venue");
        query = query + "," + quoteValue("attendences");
        query = query + ") VALUES (";
        query = query + quoteValue(matchId);
        query = query + "," + quoteValue(matchInfo.getChampionship());
        query = query + "," + quoteValue(matchInfo.getTeam1Country());
        query = query + "," + quoteValue(matchInfo.getTeam2Country());
        // Only the team id is stored; selectMatchInfoWithTeams turns it into a name through
        // AllTeams.
        query = query + "," + quoteValue(matchInfo.getTeam1().getId());
        query = query + "," + quoteValue(matchInfo.getTeam2().getId());
        query = query + "," + quoteValue(matchInfo.getHalfTimeScore1());
        query = query + "," + quoteValue(matchInfo.getHalfTimeScore2());
        query = query + "," + quoteValue(matchInfo.getExtraTimeScore1());
        query = query + "," + quoteValue(matchInfo.getExtraTimeScore2());
        query = query + "," + quoteValue(matchInfo.getPenaltyScore1());
        query = query + "," + quoteValue(matchInfo.getPenaltyScore2());
        query = query + "," + quoteValue(matchInfo.getFinalScore1());
        query = query + "," + quoteValue(matchInfo.getFinalScore2());
        query = query + "," + quoteValue(matchInfo.getReferee());
        query = query + "," + quoteValue(matchInfo.getAssistantReferee1());
        query = query + "," + quoteValue(matchInfo.getAssistantReferee2());
        query = query + "," + quoteValue(matchInfo.getFourthOfficial());
        query = query + "," + quoteValue(matchInfo.getMatchTime());
        query = query + "," + quoteValue(matchInfo.getVenue());
        query = query + "," + quoteValue(matchInfo.getAttendance());
        return query + ")";
    }

    public static String selectMatchInfoWithTeams(String matchId) {
        String query = "SELECT  ";
        query = query + " MI.match_id, MI.match_time, MI.venue, MI.referee, MI.fs1, MI.fs2, MI.team1, MI.team2,";
        query = query + " AT.teamname AS firstTeamName, AT2.teamname AS secondTeamName,";
        query = query + " AT.thumbnailurlsmall AS thumbnailurlsmall1, AT2.thumbnailurlsmall AS thumbnailurlsmall2";
        // Both joins are inner joins, so if either team id has no AllTeams row, the query returns
        // nothing.
        query = (query + " FROM MatchesInfo AS MI") + " JOIN AllTeams AS AT ON  MI.team1 = AT.teamid";
        query = query + " JOIN AllTeams AS AT2 ON  MI.team2 = AT2.teamid";
        query = query + " WHERE match_id = " + quoteValue(matchId);
        return query;
    }

    public static String quoteValue(String value) {
        // Encloses the value in single quotes after doubling each inner quote, e.g. a'b becomes
        // 'a''b'; null becomes 'null'.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    public static String createMatchStatsTable() {
        // The statement goes to Logger.logVerbose with tag "qq" and is then returned unchanged.
        // Because match_id is unique, the table holds at most one statistics row per match, with
        // one set of columns for each team (t1_id and t2_id).
        Logger.logVerbose("qq", "create table MatchStats (_id integer primary key autoincrement, match_id text not null unique,t1_id text not null,hts1 text ,ets1 text ,ps1 text ,attacks1 text ,corners1 text ,fouls1 text ,dngr_atks1 text ,free_kicks1 text ,goals1 text ,goal_kicks1 text ,offsides1 text ,penalties1 text ,shots_blocked1 text ,shots_wide1 text ,shots_target1 text ,substitutions1 text ,throw_ins1 text ,yellow_cards1 text ,red_cards1 text ,yellow_red_cards1 text ,possession1 text ,t2_id text not null,hts2 text ,ets2 text ,ps2 text ,attacks2 text ,corners2 text ,fouls2 text ,dngr_atks2 text ,free_kicks2 text ,goals2 text ,goal_kicks2 text ,offsides2 text ,penalties2 text ,shots_blocked2 text ,shots_wide2 text ,shots_target2 text ,substitutions2 text ,throw_ins2 text ,yellow_cards2 text ,yellow_red_cards2 text ,possession2 text ,red_cards2 text )");
        return "create table MatchStats (_id integer primary key autoincrement, match_id text not null unique,t1_id text not null,hts1 text ,ets1 text ,ps1 text ,attacks1 text ,corners1 text ,fouls1 text ,dngr_atks1 text ,free_kicks1 text ,goals1 text ,goal_kicks1 text ,offsides1 text ,penalties1 text ,shots_blocked1 text ,shots_wide1 text ,shots_target1 text ,substitutions1 text ,throw_ins1 text ,yellow_cards1 text ,red_cards1 text ,yellow_red_cards1 text ,possession1 text ,t2_id text not null,hts2 text ,ets2 text ,ps2 text ,attacks2 text ,corners2 text ,fouls2 text ,dngr_atks2 text ,free_kicks2 text ,goals2 text ,goal_kicks2 text ,offsides2 text ,penalties2 text ,shots_blocked2 text ,shots_wide2 text ,shots_target2 text ,substitutions2 text ,throw_ins2 text ,yellow_cards2 text ,yellow_red_cards2 text ,possession2 text ,red_cards2 text )";
    }

    public static String selectMatchStats(String matchId) {
        // Returns at most one row, since match_id is unique in MatchStats.
        return "Select * from MatchStats WHERE match_id = " + quoteValue(matchId);
    }

    public static ArrayList createList() {
        return new ArrayList<>();
    }
}
