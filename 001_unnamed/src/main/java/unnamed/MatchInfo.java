/*
 * Holds one match's details. Two constructors fill different subsets of fields and leave the rest
 * null. Team 1 and team 2 also serve as home and away through alias getters, and the events list
 * is reachable under two getter names. Only events and line-ups have setters, and line-ups get a
 * value only through setLineUps, because neither constructor takes them.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Details of one match (teams, scores, officials, venue) with its events and line-ups, as parsed
 * from the match statistics and stored in MatchesInfo.
 */
public class MatchInfo implements Serializable {

	private String matchId;
	private String championship;
	private String team1Country;
	private String team2Country;
	private LocalizedName team1;
	private LocalizedName team2;
	private String halfTimeScore1;
	private String halfTimeScore2;
	private String extraTimeScore1;
	private String extraTimeScore2;
	private String penaltyScore1;
	private String penaltyScore2;
	private String finalScore1;
	private String finalScore2;
	private String referee;
	private String assistantReferee1;
	private String assistantReferee2;
	private String fourthOfficial;
	private String matchTime;
	private String venue;
	private String attendance;
	/**
	 * Untyped list, so the element type is not checked here and readers must cast what they take
	 * out.
	 */
	private ArrayList events;
	/**
	 * Stays null until setLineUps is called.
	 */
	private ArrayList lineUps;

	/**
	 * Full form: every field except lineUps is filled. The events list is kept as the same
	 * reference, so changes the caller makes to it later show through getEvents.
	 */
	public MatchInfo(String matchId, String championship, String team1Country, String team2Country,
			LocalizedName team1, LocalizedName team2, String halfTimeScore1, String halfTimeScore2,
			String extraTimeScore1, String extraTimeScore2, String penaltyScore1, String penaltyScore2,
			String finalScore1, String finalScore2, String referee, String assistantReferee1,
			String assistantReferee2, String fourthOfficial, String matchTime, String venue,
			String attendance, ArrayList events) {
		this.matchId = matchId;
		this.championship = championship;
		this.team1Country = team1Country;
		this.team2Country = team2Country;
		this.team1 = team1;
		this.team2 = team2;
		this.halfTimeScore1 = halfTimeScore1;
		this.halfTimeScore2 = halfTimeScore2;
		this.extraTimeScore1 = extraTimeScore1;
		this.extraTimeScore2 = extraTimeScore2;
		this.penaltyScore1 = penaltyScore1;
		this.penaltyScore2 = penaltyScore2;
		this.finalScore1 = finalScore1;
		this.finalScore2 = finalScore2;
		this.referee = referee;
		this.assistantReferee1 = assistantReferee1;
		this.assistantReferee2 = assistantReferee2;
		this.fourthOfficial = fourthOfficial;
		this.matchTime = matchTime;
		this.venue = venue;
		this.attendance = attendance;
		this.events = events;
	}

	/**
	 * The stored form: only the final score, the referee, the time and the venue are kept.
	 */
	public MatchInfo(String matchId, LocalizedName team1, LocalizedName team2, String finalScore1,
			String finalScore2, String referee, String matchTime, String venue, ArrayList events) {
		// In this form, championship, both countries, the half-time, extra-time and penalty
		// scores, both assistants, the fourth official and attendance stay null, so their getters
		// return null for such objects.
		this.matchId = matchId;
		this.team1 = team1;
		this.team2 = team2;
		this.finalScore1 = finalScore1;
		this.finalScore2 = finalScore2;
		this.referee = referee;
		this.matchTime = matchTime;
		this.venue = venue;
		this.events = events;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getChampionship() {
		return championship;
	}

	public String getTeam1Country() {
		return team1Country;
	}

	public String getTeam2Country() {
		return team2Country;
	}

	public LocalizedName getTeam1() {
		return team1;
	}

	public LocalizedName getTeam2() {
		return team2;
	}

	/**
	 * Home is always team 1 and away is always team 2, so getTeam1 and getHomeTeam return the same
	 * object.
	 */
	public LocalizedName getHomeTeam() {
		return team1;
	}

	public LocalizedName getAwayTeam() {
		return team2;
	}

	public String getHalfTimeScore1() {
		return halfTimeScore1;
	}

	public String getHalfTimeScore2() {
		return halfTimeScore2;
	}

	public String getExtraTimeScore1() {
		return extraTimeScore1;
	}

	public String getExtraTimeScore2() {
		return extraTimeScore2;
	}

	public String getPenaltyScore1() {
		return penaltyScore1;
	}

	public String getPenaltyScore2() {
		return penaltyScore2;
	}

	public String getFinalScore1() {
		return finalScore1;
	}

	public String getFinalScore2() {
		return finalScore2;
	}

	public String getReferee() {
		return referee;
	}

	public String getAssistantReferee1() {
		return assistantReferee1;
	}

	public String getAssistantReferee2() {
		return assistantReferee2;
	}

	public String getFourthOfficial() {
		return fourthOfficial;
	}

	public String getMatchTime() {
		return matchTime;
	}

	public String getVenue() {
		return venue;
	}

	public String getAttendance() {
		return attendance;
	}

	public ArrayList getEvents() {
		return events;
	}

	/**
	 * Returns the same list object as getEvents.
	 */
	public ArrayList getMatchEvents() {
		return events;
	}

	/**
	 * Replaces the reference only; the previous list is left as it was and any holder of it keeps
	 * the old contents.
	 */
	public void setEvents(ArrayList events) {
		this.events = events;
	}

	public ArrayList getLineUps() {
		return lineUps;
	}

	/**
	 * The only place lineUps is assigned.
	 */
	public void setLineUps(ArrayList lineUps) {
		this.lineUps = lineUps;
	}
}
