/*
 * Serializable payload tagged "GoalNotification" holding scorer, minute, team, goal code and
 * match. MatchEventDispatcher builds it for G, OG and PG events and stores that code as the goal
 * type.
 */
package unnamed;

import java.io.Serializable;

public class GoalNotification extends AppNotification implements
		Serializable {
	private String playerName; 
	private String minute;
	private MatchSummary match;
	private String teamName;
	private String goalType;
	public String getPlayerName() {
		return playerName;
	}
	public String getMinute() {
		return minute;
	}
	public MatchSummary getMatch() {
		return match;
	}
	/**
	 * Returns the team name given to the constructor.
	 */
	public String getTeamKey() {
		return teamName;
	}
	public String getGoalType() {
		return goalType;
	}
	
	public GoalNotification(	String playerName, MatchSummary match, String teamName, String goalType,
			String minute) {
		super("GoalNotification");
		this.match = match;
		this.teamName = teamName;
		this.goalType = goalType;
		this.playerName = playerName;
		this.minute = minute;
	}
	
}
