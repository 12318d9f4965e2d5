package unnamed;

/**
 * One row of a team's general statistics in a league (TeamStatsLeaguesAdapter): the statistic's
 * key, its per-match average and its season total. The header row holds ITEM, AVERAGE and TOTAL.
 */
public class GeneralStat {
	private String titleKey;
	private String averageKey;
	private String totalKey;

	public GeneralStat(String titleKey, String averageKey, String totalKey) {
		this.titleKey = titleKey;
		this.averageKey = averageKey;
		this.totalKey = totalKey;
	}

	public String getTitleKey() {
		return titleKey;
	}

	public String getAverageKey() {
		return averageKey;
	}

	public String getTotalKey() {
		return totalKey;
	}
}
