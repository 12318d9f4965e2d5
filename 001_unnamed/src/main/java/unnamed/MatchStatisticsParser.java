/*
 * Parses one match's detail JSON and passes the resulting MatchInfo to the list helper. When
 * notifications are on, it then hands the parser's events, period and status to a
 * MatchEventDispatcher, together with the period that was stored before parsing.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchStatisticsParser extends BaseReceiver {

	private String competitionId;

	private boolean shouldNotify;

	public MatchStatisticsParser(String id, boolean shouldNotify) {
		super();
		this.competitionId = id;
		this.shouldNotify = shouldNotify;
	}

	/**
	 * The match is stored before events are dispatched. The dispatcher reads events, period and
	 * status from this same parser after parseMatch.
	 */
	public void handleCompetition(String strJSONObject) throws JSONException {

		// Malformed JSON throws JSONException here, before anything is parsed, stored or updated.
		JSONObject jsonObject = new JSONObject(strJSONObject);

		MatchDetailParser parser = new MatchDetailParser();

		// The stored period is read before parseMatch runs, so the dispatcher gets the period as
		// it was before this update. When notifications are off, it stays null and is never used.
		String storedPeriod = shouldNotify
				? SportsApplication.getConfigManager().getMatchDatabase().getMatchPeriod(competitionId) : null;
		MatchInfo detailMatch = parser.parseMatch(jsonObject, shouldNotify, competitionId);

		// Update adapter
		SportsApplication.getListHelper().updateMatch(competitionId, detailMatch);

		if (shouldNotify) {

			MatchEventDispatcher dispatchEvents = new MatchEventDispatcher(parser.getEvents(), competitionId, parser.getPeriod(), parser.getStatus());
			dispatchEvents.storedPeriod = storedPeriod;
			dispatchEvents.dispatchEvents();
		}

	}
}
