/*
 * Value holder whose seven strings are set once by the constructor and only read back by getters,
 * with no checks or defaults, so nulls pass through unchanged.
 */
package unnamed;

/**
 * One past match between two teams, listed with their head-to-head record.
 */
public class HeadToHeadMatch {

	private String winnerTeam;
	/**
	 * fs1 and fs2 stay as given strings; nothing here converts or compares them.
	 */
	private String fs1;
	private String fs2;
	private String seasonTitle;
	private String competitionTitle;
	private String roundTitle;
	/**
	 * The date stays unparsed text, so any ordering or formatting is left to readers.
	 */
	private String matchDate;

	public HeadToHeadMatch(String winnerTeam, String fs1, String fs2, String seasonTitle,
			String competitionTitle, String roundTitle, String matchDate) {
		this.winnerTeam = winnerTeam;
		this.fs1 = fs1;
		this.fs2 = fs2;
		this.seasonTitle = seasonTitle;
		this.competitionTitle = competitionTitle;
		this.roundTitle = roundTitle;
		this.matchDate = matchDate;
	}

	public String getWinnerTeam() {
		return winnerTeam;
	}

	public String getFs1() {
		return fs1;
	}

	public String getFs2() {
		return fs2;
	}

	public String getSeasonTitle() {
		return seasonTitle;
	}

	public String getCompetitionTitle() {
		return competitionTitle;
	}

	public String getRoundTitle() {
		return roundTitle;
	}

	public String getMatchDate() {
		return matchDate;
	}
}
