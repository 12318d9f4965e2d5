/*
 * Holds one record as eight strings. The constructor copies its arguments and each getter returns
 * its field unchanged; there are no setters, so a SavedItem never changes after it is built. No
 * value is checked or parsed, so the dates stay text and a null argument comes back as null.
 */
package unnamed;

/**
 * One season of a championship with its winner and runner-up (a championship trophy).
 */
public class SavedItem {

	private String champId;
	private String seasonTitle;
	private String startDate;
	private String endDate;
	private String winnerTeam;
	private String runnerupTeam;
	private String winnerCountry;
	private String runnerupCountry;

	/**
	 * All eight parameters are strings taken by position, so swapping two of them (say winner and
	 * runner-up) still compiles.
	 */
	public SavedItem(String champId, String seasonTitle, String startDate, String endDate,
			String winnerTeam, String runnerupTeam, String winnerCountry, String runnerupCountry) {
		this.champId = champId;
		this.seasonTitle = seasonTitle;
		this.startDate = startDate;
		this.endDate = endDate;
		this.winnerTeam = winnerTeam;
		this.runnerupTeam = runnerupTeam;
		this.winnerCountry = winnerCountry;
		this.runnerupCountry = runnerupCountry;
	}

	public String getChampId() {
		return champId;
	}

	public String getSeasonTitle() {
		return seasonTitle;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getWinnerTeam() {
		return winnerTeam;
	}

	public String getRunnerupTeam() {
		return runnerupTeam;
	}

	public String getWinnerCountry() {
		return winnerCountry;
	}

	public String getRunnerupCountry() {
		return runnerupCountry;
	}
}
