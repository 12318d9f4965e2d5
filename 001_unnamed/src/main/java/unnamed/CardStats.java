package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row of a league's card statistics, beside Division (scorers) and Tournament (assists).
 */
public class CardStats {

	String playerName;
	String yellowCards;
	String redCards;
	String points;
	String teamId;
	LocalizedName team;
	JSONObject namesJson;

	public CardStats(String playerName, String yellowCards, String redCards, String points,
			String teamId) {
		this.playerName = playerName;
		this.yellowCards = yellowCards;
		this.redCards = redCards;
		this.points = points;
		this.teamId = teamId;
		team = SportsApplication.getFetchManager().getTeam(this.teamId);
		try {
			namesJson = new JSONObject(this.playerName);
		} catch (JSONException e) {

		}
	}

	/**
	 * The name in the current language, like Division.getName; a non-JSON name is returned as
	 * given.
	 */
	public String getPlayerName() {
		try {
			playerName = namesJson.getString(SportsApplication.getNotificationHelper().getLanguage());
		} catch (Exception e) {
			try {
				playerName = namesJson.getString("en");
			} catch (Exception f) {

			}
		}
		return playerName;
	}

	public String getYellowCards() {
		return yellowCards;
	}

	public String getRedCards() {
		return redCards;
	}

	public String getPoints() {
		return points;
	}

	public String getTeamId() {
		return teamId;
	}

	public LocalizedName getTeam() {
		return team;
	}

	// The names the league statistics list reads the same values under.
	public String getName() {
		return getPlayerName();
	}

	public String getTime() {
		return yellowCards;
	}
}
