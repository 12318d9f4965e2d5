/*
 * Holds a team's statistics for one league as strings. A 58-argument constructor sets them, and
 * plain getters read them. getStatsItem turns them into rows for a list group: first a GeneralStat
 * header and one GeneralStat per figure, pairing its per-match average with its season total; then
 * a HomeAwayStat header and one HomeAwayStat per record, giving home, away and total. The group is
 * wrapped with the championship that the fetch manager returns for leagueId. No value is converted
 * or checked here; each string goes into its row as it is.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

/**
 * The statistics of a team in one league: per-match averages and season totals ("commulative")
 * of each figure, and its home, away and total records.
 */
public class MatchStats {

	/**
	 * The key passed to getChampionship in getStatsItem to get the group's header object.
	 */
	private String leagueId;
	/**
	 * Each figure has an AverageValue field (per match) and a CommulativeValue field (season
	 * total). The pairs are not declared next to each other, so find a field's partner by name
	 * rather than by position.
	 */
	private String dangerousAttacksCommulativeValue;
	private String cornersCommulativeValue;
	private String offsidesAverageValue;
	private String cornersAverageValue;
	private String substitutionsAverageValue;
	private String offsidesCommulativeValue;
	private String goalKicksAverageValue;
	private String goalsCommulativeValue;
	private String teamType;
	private String throwInsCommulativeValue;
	private String attacksAverageValue;
	private String attacksCommulativeValue;
	private String goalsAverageValue;
	private String penaltiesAverageValue;
	private String shotsOnTargetCommulativeValue;
	private String throwInsAverageValue;
	private String freeKicksCommulativeValue;
	private String freeKicksAverageValue;
	private String dangerousAttacksAverageValue;
	private String posessionAverageValue;
	private String foulsCommulativeValue;
	private String penaltiesCommulativeValue;
	private String posessionCommulativeValue;
	private String foulsAverageValue;
	private String soccerType;
	private String goalKicksCommulativeValue;
	private String yellowCardsCommulativeValue;
	private String shotsOffTargetAverageValue;
	private String shotsOffTargetCommulativeValue;
	private String substitutionsCommulativeValue;
	private String shotsBlockedCommulativeValue;
	private String shotsOnTargetAverageValue;
	private String shotsBlockedAverageValue;
	private String redCardsAverageValue;
	private String yellowCardsAverageValue;
	private String redCardsCommulativeValue;
	/**
	 * The home record block: won, draw and lost percentages, match count, goal strike and concede
	 * rates, and clean sheets for home games. The away and total blocks below mirror it field for
	 * field.
	 */
	private String homeLostPercent;
	private String homeMatches;
	private String homeGoalsConcedeRate;
	private String homeGoalsStrikeRate;
	private String homeCleanSheets;
	private String homeDrawPercent;
	private String homeWonPercent;
	private String awayLostPercent;
	private String awayMatches;
	private String awayGoalsConcedeRate;
	private String awayGoalsStrikeRate;
	private String awayCleanSheets;
	private String awayDrawPercent;
	private String awayWonPercent;
	/**
	 * Totals come in as their own values; nothing here sums home and away to check or derive them.
	 */
	private String totalLostPercent;
	private String totalMatches;
	private String totalGoalsConcedeRate;
	private String totalGoalsStrikeRate;
	private String totalCleanSheets;
	private String totalDrawPercent;
	private String totalWonPercent;

	/**
	 * Parameters come in the same order as the fields above, which mixes averages and totals of
	 * different figures. Since all 58 are Strings, a misplaced argument compiles and lands in the
	 * wrong field without any error, so a caller must follow this order exactly.
	 */
	public MatchStats(String leagueId, String dangerousAttacksCommulativeValue,
			String cornersCommulativeValue, String offsidesAverageValue, String cornersAverageValue,
			String substitutionsAverageValue, String offsidesCommulativeValue, String goalKicksAverageValue,
			String goalsCommulativeValue, String teamType, String throwInsCommulativeValue,
			String attacksAverageValue, String attacksCommulativeValue, String goalsAverageValue,
			String penaltiesAverageValue, String shotsOnTargetCommulativeValue, String throwInsAverageValue,
			String freeKicksCommulativeValue, String freeKicksAverageValue,
			String dangerousAttacksAverageValue, String posessionAverageValue, String foulsCommulativeValue,
			String penaltiesCommulativeValue, String posessionCommulativeValue, String foulsAverageValue,
			String soccerType, String goalKicksCommulativeValue, String yellowCardsCommulativeValue,
			String shotsOffTargetAverageValue, String shotsOffTargetCommulativeValue,
			String substitutionsCommulativeValue, String shotsBlockedCommulativeValue,
			String shotsOnTargetAverageValue, String shotsBlockedAverageValue, String redCardsAverageValue,
			String yellowCardsAverageValue, String redCardsCommulativeValue, String homeLostPercent,
			String homeMatches, String homeGoalsConcedeRate, String homeGoalsStrikeRate,
			String homeCleanSheets, String homeDrawPercent, String homeWonPercent, String awayLostPercent,
			String awayMatches, String awayGoalsConcedeRate, String awayGoalsStrikeRate,
			String awayCleanSheets, String awayDrawPercent, String awayWonPercent, String totalLostPercent,
			String totalMatches, String totalGoalsConcedeRate, String totalGoalsStrikeRate,
			String totalCleanSheets, String totalDrawPercent, String totalWonPercent) {
		// Plain assignment of each argument; nulls and empty strings are kept and later reach the
		// rows built in getStatsItem unchanged.
		this.leagueId = leagueId;
		this.dangerousAttacksCommulativeValue = dangerousAttacksCommulativeValue;
		this.cornersCommulativeValue = cornersCommulativeValue;
		this.offsidesAverageValue = offsidesAverageValue;
		this.cornersAverageValue = cornersAverageValue;
		this.substitutionsAverageValue = substitutionsAverageValue;
		this.offsidesCommulativeValue = offsidesCommulativeValue;
		this.goalKicksAverageValue = goalKicksAverageValue;
		this.goalsCommulativeValue = goalsCommulativeValue;
		this.teamType = teamType;
		this.throwInsCommulativeValue = throwInsCommulativeValue;
		this.attacksAverageValue = attacksAverageValue;
		this.attacksCommulativeValue = attacksCommulativeValue;
		this.goalsAverageValue = goalsAverageValue;
		this.penaltiesAverageValue = penaltiesAverageValue;
		this.shotsOnTargetCommulativeValue = shotsOnTargetCommulativeValue;
		this.throwInsAverageValue = throwInsAverageValue;
		this.freeKicksCommulativeValue = freeKicksCommulativeValue;
		this.freeKicksAverageValue = freeKicksAverageValue;
		this.dangerousAttacksAverageValue = dangerousAttacksAverageValue;
		this.posessionAverageValue = posessionAverageValue;
		this.foulsCommulativeValue = foulsCommulativeValue;
		this.penaltiesCommulativeValue = penaltiesCommulativeValue;
		this.posessionCommulativeValue = posessionCommulativeValue;
		this.foulsAverageValue = foulsAverageValue;
		this.soccerType = soccerType;
		this.goalKicksCommulativeValue = goalKicksCommulativeValue;
		this.yellowCardsCommulativeValue = yellowCardsCommulativeValue;
		this.shotsOffTargetAverageValue = shotsOffTargetAverageValue;
		this.shotsOffTargetCommulativeValue = shotsOffTargetCommulativeValue;
		this.substitutionsCommulativeValue = substitutionsCommulativeValue;
		this.shotsBlockedCommulativeValue = shotsBlockedCommulativeValue;
		this.shotsOnTargetAverageValue = shotsOnTargetAverageValue;
		this.shotsBlockedAverageValue = shotsBlockedAverageValue;
		this.redCardsAverageValue = redCardsAverageValue;
		this.yellowCardsAverageValue = yellowCardsAverageValue;
		this.redCardsCommulativeValue = redCardsCommulativeValue;
		this.homeLostPercent = homeLostPercent;
		this.homeMatches = homeMatches;
		this.homeGoalsConcedeRate = homeGoalsConcedeRate;
		this.homeGoalsStrikeRate = homeGoalsStrikeRate;
		this.homeCleanSheets = homeCleanSheets;
		this.homeDrawPercent = homeDrawPercent;
		this.homeWonPercent = homeWonPercent;
		this.awayLostPercent = awayLostPercent;
		this.awayMatches = awayMatches;
		this.awayGoalsConcedeRate = awayGoalsConcedeRate;
		this.awayGoalsStrikeRate = awayGoalsStrikeRate;
		this.awayCleanSheets = awayCleanSheets;
		this.awayDrawPercent = awayDrawPercent;
		this.awayWonPercent = awayWonPercent;
		this.totalLostPercent = totalLostPercent;
		this.totalMatches = totalMatches;
		this.totalGoalsConcedeRate = totalGoalsConcedeRate;
		this.totalGoalsStrikeRate = totalGoalsStrikeRate;
		this.totalCleanSheets = totalCleanSheets;
		this.totalDrawPercent = totalDrawPercent;
		this.totalWonPercent = totalWonPercent;
	}

	/**
	 * Each getter returns its stored string unchanged; no conversion to a number happens anywhere
	 * in this class.
	 */
	public String getLeagueId() {
		return leagueId;
	}

	public String getDangerousAttacksCommulativeValue() {
		return dangerousAttacksCommulativeValue;
	}

	public String getCornersCommulativeValue() {
		return cornersCommulativeValue;
	}

	public String getOffsidesAverageValue() {
		return offsidesAverageValue;
	}

	public String getCornersAverageValue() {
		return cornersAverageValue;
	}

	public String getSubstitutionsAverageValue() {
		return substitutionsAverageValue;
	}

	public String getOffsidesCommulativeValue() {
		return offsidesCommulativeValue;
	}

	public String getGoalKicksAverageValue() {
		return goalKicksAverageValue;
	}

	public String getGoalsCommulativeValue() {
		return goalsCommulativeValue;
	}

	public String getTeamType() {
		return teamType;
	}

	public String getThrowInsCommulativeValue() {
		return throwInsCommulativeValue;
	}

	public String getAttacksAverageValue() {
		return attacksAverageValue;
	}

	public String getAttacksCommulativeValue() {
		return attacksCommulativeValue;
	}

	public String getGoalsAverageValue() {
		return goalsAverageValue;
	}

	public String getPenaltiesAverageValue() {
		return penaltiesAverageValue;
	}

	public String getShotsOnTargetCommulativeValue() {
		return shotsOnTargetCommulativeValue;
	}

	public String getThrowInsAverageValue() {
		return throwInsAverageValue;
	}

	public String getFreeKicksCommulativeValue() {
		return freeKicksCommulativeValue;
	}

	public String getFreeKicksAverageValue() {
		return freeKicksAverageValue;
	}

	public String getDangerousAttacksAverageValue() {
		return dangerousAttacksAverageValue;
	}

	public String getPosessionAverageValue() {
		return posessionAverageValue;
	}

	public String getFoulsCommulativeValue() {
		return foulsCommulativeValue;
	}

	public String getPenaltiesCommulativeValue() {
		return penaltiesCommulativeValue;
	}

	public String getPosessionCommulativeValue() {
		return posessionCommulativeValue;
	}

	public String getFoulsAverageValue() {
		return foulsAverageValue;
	}

	public String getSoccerType() {
		return soccerType;
	}

	public String getGoalKicksCommulativeValue() {
		return goalKicksCommulativeValue;
	}

	public String getYellowCardsCommulativeValue() {
		return yellowCardsCommulativeValue;
	}

	public String getShotsOffTargetAverageValue() {
		return shotsOffTargetAverageValue;
	}

	public String getShotsOffTargetCommulativeValue() {
		return shotsOffTargetCommulativeValue;
	}

	public String getSubstitutionsCommulativeValue() {
		return substitutionsCommulativeValue;
	}

	public String getShotsBlockedCommulativeValue() {
		return shotsBlockedCommulativeValue;
	}

	public String getShotsOnTargetAverageValue() {
		return shotsOnTargetAverageValue;
	}

	public String getShotsBlockedAverageValue() {
		return shotsBlockedAverageValue;
	}

	public String getRedCardsAverageValue() {
		return redCardsAverageValue;
	}

	public String getYellowCardsAverageValue() {
		return yellowCardsAverageValue;
	}

	public String getRedCardsCommulativeValue() {
		return redCardsCommulativeValue;
	}

	public String getHomeLostPercent() {
		return homeLostPercent;
	}

	public String getHomeMatches() {
		return homeMatches;
	}

	public String getHomeGoalsConcedeRate() {
		return homeGoalsConcedeRate;
	}

	public String getHomeGoalsStrikeRate() {
		return homeGoalsStrikeRate;
	}

	public String getHomeCleanSheets() {
		return homeCleanSheets;
	}

	public String getHomeDrawPercent() {
		return homeDrawPercent;
	}

	public String getHomeWonPercent() {
		return homeWonPercent;
	}

	public String getAwayLostPercent() {
		return awayLostPercent;
	}

	public String getAwayMatches() {
		return awayMatches;
	}

	public String getAwayGoalsConcedeRate() {
		return awayGoalsConcedeRate;
	}

	public String getAwayGoalsStrikeRate() {
		return awayGoalsStrikeRate;
	}

	public String getAwayCleanSheets() {
		return awayCleanSheets;
	}

	public String getAwayDrawPercent() {
		return awayDrawPercent;
	}

	public String getAwayWonPercent() {
		return awayWonPercent;
	}

	public String getTotalLostPercent() {
		return totalLostPercent;
	}

	public String getTotalMatches() {
		return totalMatches;
	}

	public String getTotalGoalsConcedeRate() {
		return totalGoalsConcedeRate;
	}

	public String getTotalGoalsStrikeRate() {
		return totalGoalsStrikeRate;
	}

	public String getTotalCleanSheets() {
		return totalCleanSheets;
	}

	public String getTotalDrawPercent() {
		return totalDrawPercent;
	}

	public String getTotalWonPercent() {
		return totalWonPercent;
	}

	/**
	 * The league's group of the team statistics list: the league as header, then the general rows
	 * (average and total of each figure) and the home/away rows, each led by its header row.
	 */
	public ResultHolder getStatsItem() {
		// Rows go into an untyped list in the order they are added, which is the order handed to
		// ResultHolder. Inserting or moving a line here shifts every row after it.
		ArrayList items = new ArrayList();
		// The header of the first block is itself a GeneralStat, with the literal titles "AVERAGE"
		// and "TOTAL" where the values would be. Code handling the rows therefore meets it as an
		// ordinary row with label "ITEM".
		items.add(new GeneralStat("ITEM", "AVERAGE", "TOTAL"));
		// Each GeneralStat takes the label, then the average, then the total. For example,
		// goalsAverageValue "1.5" and goalsCommulativeValue "30" give the row GOALS, 1.5, 30.
		items.add(new GeneralStat("GOALS", goalsAverageValue, goalsCommulativeValue));
		items.add(new GeneralStat("ATTACKS", attacksAverageValue, attacksCommulativeValue));
		items.add(new GeneralStat("SHOTSONTARGET", shotsOnTargetAverageValue, shotsOnTargetCommulativeValue));
		items.add(new GeneralStat("SHOTSOFFTARGET", shotsOffTargetAverageValue, shotsOffTargetCommulativeValue));
		// Label strings are passed exactly as written, so any code matching on them must use these
		// spellings, such as POSESSION.
		items.add(new GeneralStat("POSESSION", posessionAverageValue, posessionCommulativeValue));
		items.add(new GeneralStat("CORNERS", cornersAverageValue, cornersCommulativeValue));
		items.add(new GeneralStat("FREEKICKS", freeKicksAverageValue, freeKicksCommulativeValue));
		items.add(new GeneralStat("PENALTIES", penaltiesAverageValue, penaltiesCommulativeValue));
		items.add(new GeneralStat("OFFSIDES", offsidesAverageValue, offsidesCommulativeValue));
		items.add(new GeneralStat("FOULS", foulsAverageValue, foulsCommulativeValue));
		items.add(new GeneralStat("YELLOWCARDS", yellowCardsAverageValue, yellowCardsCommulativeValue));
		items.add(new GeneralStat("REDCARDS", redCardsAverageValue, redCardsCommulativeValue));
		// The second header starts the record block. It is a HomeAwayStat with label HOME_AWAY and
		// the column titles HOME, AWAY and TOTAL, and each row after it passes home, away and
		// total in that order.
		items.add(new HomeAwayStat("HOME_AWAY", "HOME", "AWAY", "TOTAL"));
		// Example: homeMatches "10", awayMatches "9" and totalMatches "19" give the row MATCHES,
		// 10, 9, 19. The 19 comes from its own field and is not computed here.
		items.add(new HomeAwayStat("MATCHES", homeMatches, awayMatches, totalMatches));
		// Labels such as WON_PECENT and STRICKE_RATE are passed with the spelling they have here,
		// like every other label in this method.
		items.add(new HomeAwayStat("WON_PECENT", homeWonPercent, awayWonPercent, totalWonPercent));
		items.add(new HomeAwayStat("DRAW_PERCENT", homeDrawPercent, awayDrawPercent, totalDrawPercent));
		items.add(new HomeAwayStat("LOST_PERCENT", homeLostPercent, awayLostPercent, totalLostPercent));
		// The strike-rate row uses the three GoalsStrikeRate fields, and the row after it uses the
		// three GoalsConcedeRate fields; swapping the arguments would put conceded rates under the
		// strike label with no error.
		items.add(new HomeAwayStat("STRICKE_RATE", homeGoalsStrikeRate, awayGoalsStrikeRate, totalGoalsStrikeRate));
		items.add(new HomeAwayStat("GOAL_CONCEDE_RATE", homeGoalsConcedeRate, awayGoalsConcedeRate, totalGoalsConcedeRate));
		// Clean sheets close the list, for a total of 21 rows: two headers, twelve figure rows and
		// seven record rows.
		items.add(new HomeAwayStat("CLEAN_SHEETS", homeCleanSheets, awayCleanSheets, totalCleanSheets));
		// The championship lookup runs again on every call. Whatever getChampionship returns, null
		// included, is passed to ResultHolder unchecked as the group header, with the row list as
		// its items.
		return new ResultHolder(SportsApplication.getFetchManager().getChampionship(leagueId), items);
	}
}
