/*
 * Carries one parsed match event as nine strings fixed at construction and read through getters.
 * Several accessors at the end return an existing field under another name, so getCode, getType
 * and getEventType all yield the same value, as do getPerson and getPlayerName.
 */
package unnamed;

import java.io.Serializable;

/**
 * One event of a match (goal, card, substitution or lineup entry), as parsed from the server and
 * stored in MatchesEvents.
 */
public class MatchEvent implements Serializable {

	private String eventId;
	private String matchId;
	private String code;
	private String name;
	private String person;
	private String teamId;
	/**
	 * Minute is kept as text, so comparing two minutes as strings orders them by character, not by
	 * number: "9" sorts after "45" unless the caller parses them.
	 */
	private String minute;
	private String weekDate;
	private String shirtNumber;

	public MatchEvent(String eventId, String matchId, String code, String name, String person,
			String teamId, String minute, String weekDate, String shirtNumber) {
		this.eventId = eventId;
		this.matchId = matchId;
		this.code = code;
		this.name = name;
		this.person = person;
		this.teamId = teamId;
		this.minute = minute;
		this.weekDate = weekDate;
		this.shirtNumber = shirtNumber;
	}

	public String getEventId() {
		return eventId;
	}

	public String getMatchId() {
		return matchId;
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getPerson() {
		return person;
	}

	public String getTeamId() {
		return teamId;
	}

	public String getMinute() {
		return minute;
	}

	public String getWeekDate() {
		return weekDate;
	}

	public String getShirtNumber() {
		return shirtNumber;
	}

	// The names the screens and notifications read the same values under.
	public String getType() {
		// Same field as getCode and getEventType, so changing one of these three changes all of
		// them.
		return code;
	}

	public String getEventType() {
		return code;
	}

	public String getPlayerName() {
		return person;
	}

	public String getTeamKey() {
		return teamId;
	}

	public String getTeamName() {
		// Returns the team id, the same value as getTeamId and getTeamKey.
		return teamId;
	}

	public String getNumber() {
		return shirtNumber;
	}

	/**
	 * Returns the event id, the same value as getEventId.
	 */
	public String getDetail() {
		return eventId;
	}
}
