package unnamed;

/**
 * One row of a team's home/away record in a league (TeamStatsLeaguesAdapter): the statistic's key
 * and its home, away and total values. The header row holds HOME_AWAY, HOME, AWAY and TOTAL.
 */
public class HomeAwayStat {
	private String statKey;
	private String homeLabel;
	private String awayLabel;
	private String totalLabel;

	public HomeAwayStat(String statKey, String homeLabel, String awayLabel, String totalLabel) {
		this.statKey = statKey;
		this.homeLabel = homeLabel;
		this.awayLabel = awayLabel;
		this.totalLabel = totalLabel;
	}

	public String getStatKey() {
		return statKey;
	}

	public String getHomeLabel() {
		return homeLabel;
	}

	public String getAwayLabel() {
		return awayLabel;
	}

	public String getTotalLabel() {
		return totalLabel;
	}
}
