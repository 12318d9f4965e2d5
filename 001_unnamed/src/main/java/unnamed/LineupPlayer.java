/*
 * Holds one player's figures for one championship as strings, exactly as passed in, with no
 * parsing or checks. The constructor sets every field once, and the object is only read afterwards
 * through its getters.
 */
package unnamed;

/**
 * The statistics of one player in a championship (appearances, goals, cards, substitutions,
 * minutes played).
 */
public class LineupPlayer {

	/**
	 * Player id; together with championshipId it says which player and which championship the
	 * figures belong to.
	 */
	private String id;
	private String championshipId;
	private String shirtNumber;
	private String subIn;
	private String redCards;
	private String secondYellowCards;
	private String appearances;
	private String assists;
	private String subOut;
	private String goals;
	private String subBench;
	private String penaltyGoals;
	private String minutesPlayed;
	private String yellowCards;

	/**
	 * All fourteen parameters are Strings, so two arguments passed in the wrong order still
	 * compile and silently swap figures. The order follows the field order rather than grouping by
	 * kind; for example, subIn and subOut are far apart.
	 */
	public LineupPlayer(String id, String championshipId, String shirtNumber, String subIn,
			String redCards, String secondYellowCards, String appearances, String assists,
			String subOut, String goals, String subBench, String penaltyGoals, String minutesPlayed,
			String yellowCards) {
		// Values are stored as given, so a null argument stays null and its getter returns null.
		this.id = id;
		this.championshipId = championshipId;
		this.shirtNumber = shirtNumber;
		this.subIn = subIn;
		this.redCards = redCards;
		this.secondYellowCards = secondYellowCards;
		this.appearances = appearances;
		this.assists = assists;
		this.subOut = subOut;
		this.goals = goals;
		this.subBench = subBench;
		this.penaltyGoals = penaltyGoals;
		this.minutesPlayed = minutesPlayed;
		this.yellowCards = yellowCards;
	}

	public String getId() {
		return id;
	}

	public String getChampionshipId() {
		return championshipId;
	}

	public String getShirtNumber() {
		return shirtNumber;
	}

	public String getSubIn() {
		return subIn;
	}

	public String getRedCards() {
		return redCards;
	}

	public String getSecondYellowCards() {
		return secondYellowCards;
	}

	public String getAppearances() {
		return appearances;
	}

	public String getAssists() {
		return assists;
	}

	public String getSubOut() {
		return subOut;
	}

	public String getGoals() {
		return goals;
	}

	public String getSubBench() {
		return subBench;
	}

	public String getPenaltyGoals() {
		return penaltyGoals;
	}

	/**
	 * Minutes stay text; a caller that needs arithmetic must parse the value and handle null or
	 * non-numeric text itself.
	 */
	public String getMinutesPlayed() {
		return minutesPlayed;
	}

	public String getYellowCards() {
		return yellowCards;
	}
}
