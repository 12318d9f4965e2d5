package unnamed;

/**
 * One line of the match statistics list: the home value, the away value and the label between
 * them.
 */
public class StatsRow {

	private String firstTeamRecord;
	private String secondTeamRecord;
	private String recordName;

	public StatsRow(String firstTeamRecord, String secondTeamRecord, String recordName) {
		this.firstTeamRecord = firstTeamRecord;
		this.secondTeamRecord = secondTeamRecord;
		this.recordName = recordName;
	}

	public String getFirstTeamRecord() {
		return firstTeamRecord;
	}

	public String getSecondTeamRecord() {
		return secondTeamRecord;
	}

	public String getRecordName() {
		return recordName;
	}
}
