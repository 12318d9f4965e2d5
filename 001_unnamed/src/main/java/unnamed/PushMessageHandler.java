/*
 * Parses a push payload as JSON and dispatches on its "type" field: commands set expiry flags,
 * match events update scores and broadcast live status, and text, link and app payloads become
 * notifications. Malformed JSON, a missing field and unknown types are all dropped without effect.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHandler {

	public void handleMessage(String notificationMessage) {

		try {
			JSONObject obj = new JSONObject(notificationMessage);
			String type = obj.getString("type");
			if (type.equals("command")) {
				// Most types carry a string under "content"; link and app carry an object, and
				// team_squad_expired reads none.
				this.runCommand(obj.getString("content"));
			} else if (type.equals("expired")) {
				this.handleExpired(obj.getString("content"));
			} else if (type.equals("message")) {
				this.showMessage(obj.getString("content"));
			} else if (type.equals("match_event_goal")) {
				this.showGoalNotification(obj.getString("content"));
			}

			else if (type.equals("match_event_start")) {
				this.showMatchStart(obj.getString("content"));
			} else if (type.equals("match_event_end")) {
				this.showMatchEnd(obj.getString("content"));
			} else if (type.equals("link")) {
				this.showLinkNotification(obj.getJSONObject("content"));
			} else if (type.equals("app")) {
				this.showAppNotification(obj.getJSONObject("content"));
			} else if (type.equals("team_squad_expired")) {
				this.refreshTeamSquad();
			}
		} catch (JSONException e) {
		}
	}

	private void showMatchStart(String scheduledMatches) {
		// Broadcasts only when the parser returns a URI, tagging the match as Playing.
		String newActionUri = ScoreUpdateParser.applyEventUpdate(scheduledMatches, "match_event_start");
		if (newActionUri != null) {
			SportsApplication.broadcastMatch("content://BC_ACTION_LIVE_STATUS", "content://BC_MATCH_EVENT_STARTED", newActionUri, "Playing");
		}

	}

	private void showMatchEnd(String scheduledMatches) {
		// Same as the start event, with the match tagged Played.
		String newActionUri = ScoreUpdateParser.applyEventUpdate(scheduledMatches, "match_event_end");
		if (newActionUri != null) {
			SportsApplication.broadcastMatch("content://BC_ACTION_LIVE_STATUS", "content://BC_MATCH_EVENT_ENDED", newActionUri, "Played");
		}
	}

	private void showMessage(String message) {
		// Shows the text under a fixed notification title.
		MessageNotification m = new MessageNotification(message, "inFootball");
		SportsApplication.getAdHelper().showNotification(m);
	}

	/**
	 * Each known command sets one expiry flag; unknown commands and any exception are ignored.
	 */
	private void runCommand(String command) {
		try {
			if (command.equals("get_all_championships")) {
				SportsApplication.getConfigManager().getRefreshFlags().setChampionshipsExpired(true);
			} else if (command.equals("get_all_teams")) {
				SportsApplication.getConfigManager().getRefreshFlags().setTeamsExpired(true);
			} else if (command.equals("get_all_sources")) {
				SportsApplication.getConfigManager().getRefreshFlags().setSourcesExpired(true);
			}

		} catch (Exception e) {
		}
	}

	private void handleExpired(String competitionId) {

	}

	private void showGoalNotification(String match) {
		// Without a URI from the parser a generic live-score broadcast goes out; otherwise the
		// broadcast is scoped with the returned URI.
		String newActionUri = ScoreUpdateParser.applyScoreUpdate(match);
		if (newActionUri == null) {
			SportsApplication.broadcastAction("content://BC_ACTION_LIVE_SCORE", "content://BC_LIVE_SCORE_MATCH_EVENT_GOAL");
		} else {
			SportsApplication.broadcastLeague("content://BC_ACTION_LIVE_SCORE", "content://BC_LIVE_SCORE_MATCH_EVENT_GOAL", newActionUri);
		}
	}

	/**
	 * Expects keys link, title and message; any missing key drops the notification. The title goes
	 * last to the LinkMessage constructor.
	 */
	private void showLinkNotification(JSONObject link) {
		try {
			String url = link.getString("link");
			String title = link.getString("title");
			String desc = link.getString("message");
			LinkMessage m = new LinkMessage(url, desc, title);
			SportsApplication.getAdHelper().showNotification(m);
		} catch (Exception e) {

		}
	}

	/**
	 * Same key pattern as links, with package in place of link.
	 */
	private void showAppNotification(JSONObject app) {
		try {
			String packageName = app.getString("package");
			String title = app.getString("title");
			String desc = app.getString("message");
			AppMessage m = new AppMessage(packageName, desc, title);
			SportsApplication.getAdHelper().showNotification(m);
		} catch (Exception e) {

		}

	}

	/**
	 * Clears every stored squad; failures are ignored.
	 */
	private void refreshTeamSquad() {
		try {
			SportsApplication.getConfigManager().getTeamSquadStore().deleteAllSquads();
		} catch (Exception e) {

		}

	}

}
