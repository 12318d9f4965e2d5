package unnamed;

/**
 * The head-to-head record of two teams over one scope (home, away or total).
 */
public class Position {

	private StatsScope type;
	private String team1Total;
	private String team1Draws;
	private String team1Won;
	private String team1Lost;
	private String team1GoalsFor;
	private String team1GoalsAgainst;
	private String team1Points;
	private String team2Total;
	private String team2Draws;
	private String team2Won;
	private String team2Lost;
	private String team2GoalsFor;
	private String team2GoalsAgainst;
	private String team2Points;

	public Position(StatsScope type, String team1Total, String team1Draws, String team1Won,
			String team1Lost, String team1GoalsFor, String team1GoalsAgainst, String team1Points,
			String team2Total, String team2Draws, String team2Won, String team2Lost,
			String team2GoalsFor, String team2GoalsAgainst, String team2Points) {
		this.type = type;
		this.team1Total = team1Total;
		this.team1Draws = team1Draws;
		this.team1Won = team1Won;
		this.team1Lost = team1Lost;
		this.team1GoalsFor = team1GoalsFor;
		this.team1GoalsAgainst = team1GoalsAgainst;
		this.team1Points = team1Points;
		this.team2Total = team2Total;
		this.team2Draws = team2Draws;
		this.team2Won = team2Won;
		this.team2Lost = team2Lost;
		this.team2GoalsFor = team2GoalsFor;
		this.team2GoalsAgainst = team2GoalsAgainst;
		this.team2Points = team2Points;
	}

	public StatsScope getType() {
		return type;
	}

	public String getTeam1Total() {
		return team1Total;
	}

	public String getTeam1Draws() {
		return team1Draws;
	}

	public String getTeam1Won() {
		return team1Won;
	}

	public String getTeam1Lost() {
		return team1Lost;
	}

	public String getTeam1GoalsFor() {
		return team1GoalsFor;
	}

	public String getTeam1GoalsAgainst() {
		return team1GoalsAgainst;
	}

	public String getTeam1Points() {
		return team1Points;
	}

	public String getTeam2Total() {
		return team2Total;
	}

	public String getTeam2Draws() {
		return team2Draws;
	}

	public String getTeam2Won() {
		return team2Won;
	}

	public String getTeam2Lost() {
		return team2Lost;
	}

	public String getTeam2GoalsFor() {
		return team2GoalsFor;
	}

	public String getTeam2GoalsAgainst() {
		return team2GoalsAgainst;
	}

	public String getTeam2Points() {
		return team2Points;
	}
}
