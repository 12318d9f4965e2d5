/*
 * Chooses at most one notification to send for a match after a batch of events arrives.
 * dispatchEvents sorts the events newest first and finds the newest event, not yet notified, that
 * the match settings enable. Match-state and period-change handlers may send a status notification
 * instead. Otherwise dispatchEvents saves a record of the chosen event through stateStore, and the
 * next call resumes from that record. It then broadcasts a card, substitution or goal
 * notification.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class MatchEventDispatcher {
	ArrayList events;
	String matchId;
	String period;
	String matchState;
	/** The period stored before this update was parsed (parsing stores the new one). */
	String storedPeriod;
	DataStore dataStore;
	MatchNotificationDao stateStore;
	public MatchEventDispatcher(ArrayList events, String matchId, String period,
			String matchState) {
		super();
		this.events = events;
		this.matchId = matchId;
		this.period = period;
		this.matchState = matchState;
		// Either store stays null if it cannot be obtained.
		try {
			dataStore = SportsApplication.getConfigManager().getMatchDatabase();
			stateStore = SportsApplication.getConfigManager().getMatchNotificationDao();
		} catch (Exception e) {
		}
	}
	public void dispatchEvents() {
		String dbMatchPeriod;
		LiveStatusData lastEvent;
		dbMatchPeriod = null;
		if(dataStore != null)
		{
			dbMatchPeriod = storedPeriod;
		}
		lastEvent = null;
		if (stateStore != null) {
			lastEvent = stateStore.getNotification(matchId);
		}
		
		Comparator sorter = new EventMinuteComparator(this);
		// The sort is stable, so events sharing a minute keep their incoming order.
		Collections.sort(events, sorter);
		int newEventsIndex = findResumeIndex(lastEvent);
		JSONObject lnSettings = MatchSettings.getMatchSettingsForId(Integer
				.parseInt(matchId));
		// Exceptions from the settings or either handler are swallowed, and control falls through
		// to the event dispatch below.
		try {

			// Only the status handlers are skipped here; the chosen event is still dispatched
			// below.
			if (lnSettings.getInt("match_status") != 1) {
				// dispatch nothing
			} else {

				if (handlePlayedOrPlaying(newEventsIndex, lastEvent))
					return;
				if (handlePeriodChange(newEventsIndex, dbMatchPeriod))
					return;
			}
		} catch (Exception e) {
		}
		if (newEventsIndex != -1) {
			MatchEvent currentEvent = ((MatchEvent) events
					.get(newEventsIndex));
			MatchEvent previousEvent = null;
			// The next entry in newest-first order is the event just before it, and it is used to
			// pair substitution halves.
			if (newEventsIndex != events.size() - 1) {
				previousEvent = ((MatchEvent) events
						.get(newEventsIndex+1));
			}

			lastEvent = new LiveStatusData(Integer.parseInt(currentEvent.getMinute()),
					currentEvent.getCode(), currentEvent.getDetail());
			// The record is saved before the notification is built, so an event yielding no
			// notification, such as a lineup, still counts as handled.
			stateStore.saveNotification(lastEvent, matchId);
			AppNotification eventNotification = buildNotification(currentEvent,
					previousEvent, matchId);
			if (eventNotification != null) {
				SportsApplication.getAdHelper().sendNotification(eventNotification);
			}
		}
	}
	/**
	 * True when the code's category is enabled: match_cards for YC, RC and Y2C; match_substitution
	 * for SI and SO; match_lineup for L; match_goals for G, OG and PG. Missing keys or null
	 * settings give false.
	 */
	private boolean isNotableEvent(String eventCode, String matchId,
			JSONObject mSettings) {
		boolean notable = false;
		try {

			if (mSettings.getInt("match_cards") == 1
					&& eventCode.equals("YC") || (mSettings
					.getInt("match_cards") == 1 && eventCode.equals("RC"))
					|| (mSettings.getInt("match_cards") == 1 && eventCode
							.equals("Y2C"))
					|| (mSettings.getInt("match_substitution") == 1 && (eventCode
							.equals("SI") || eventCode.equals("SO")))
					|| (mSettings.getInt("match_lineup") == 1 && eventCode
							.equals("L"))
					|| (mSettings.getInt("match_goals") == 1 && (eventCode
							.equals("G") || eventCode.equals("OG") ||
							eventCode.equals("PG")) )) {
				notable = true;
			}
		} catch (Exception e) {
		}
		return notable;
	}
	private int findResumeIndex(LiveStatusData lastEvent) {
		int eventIndex = -1;
		JSONObject mSettings = MatchSettings.getMatchSettingsForId(Integer
				.parseInt(matchId));
		if (lastEvent != null) {
			if (lastEvent.getState().equalsIgnoreCase("Played"))
				return eventIndex;
			
			// False for status records such as Playing; the loop then returns the newest enabled
			// event whatever its minute.
			boolean isEventVisisble = isNotableEvent(lastEvent.getState(),
					matchId, mSettings);
			for (int i = 0; i < events.size(); i++) {
				MatchEvent matchEvent = (MatchEvent) events.get(i);
				// Example for a saved enabled code at minute 30 and events at 55, 30 and 12:
				// minute 55 is returned if enabled. If the newest event is minute 30 with the
				// saved detail, the loop stops and -1 results.
				if (isEventVisisble
						&& lastEvent.getMinute() > Integer.parseInt(matchEvent
								.getMinute())) {
					break;
				} else {
					if (isEventVisisble
							&& lastEvent.getMinute() == Integer
									.parseInt(matchEvent.getMinute())) {
						// At the same minute, a different detail is a new event, while the saved
						// detail marks the point already notified.
						if (!lastEvent.getLastEvent().equals(
								matchEvent.getDetail())) {
							if (isNotableEvent(matchEvent.getCode(), matchId,
									mSettings))
								return i;
						} else {
							break;
						}
					} else {
						if (isNotableEvent(matchEvent.getCode(),
								matchId, mSettings)) {
							return i;
						}
					}
				}
			}
		} else {
			for (int i = 0; i < events.size(); i++) {
				MatchEvent matchEvent = (MatchEvent) events.get(i);
				
				if (isNotableEvent(matchEvent.getCode(), matchId, mSettings))
					return i;
			}
		}
		return eventIndex;
	}
	/**
	 * Returns null when the match lookup fails, for other codes, or for a substitution whose
	 * neighbour is not the opposite half. The in event always comes first.
	 */
	AppNotification buildNotification(MatchEvent currentEvent,
			MatchEvent previousEvent, String matchId) {
		AppNotification notification = null;
		MatchSummary match;
		try {
			match = SportsApplication.getConfigManager()
					.getMatchDatabase().getMatchById(matchId);
		} catch (Exception e) {
			return notification;
		}

		String eventCode = currentEvent.getCode();
		if (eventCode.equalsIgnoreCase("RC")|| eventCode.equalsIgnoreCase("YC")
				|| eventCode.equalsIgnoreCase("Y2C")) {
			notification = new CardsNotification(currentEvent, match);
		} else if (eventCode.equalsIgnoreCase("SI")) {
			// dispatch substitution notification
			if (previousEvent != null) {
				if (previousEvent.getCode().equalsIgnoreCase("SO")) {
					notification = new SubstitutionNotification(
							currentEvent, previousEvent, match);
				}
			}

		} else if (eventCode.equalsIgnoreCase("SO")) {
			if(previousEvent != null){
			
				if (previousEvent.getCode().equalsIgnoreCase("SI")) {
					notification = new SubstitutionNotification(
							previousEvent, currentEvent, match);
				}
			}
		} else if (eventCode.equalsIgnoreCase("G") ||eventCode.equalsIgnoreCase("OG") ||
				eventCode.equalsIgnoreCase("PG")) {

			notification = new GoalNotification(currentEvent.getPlayerName(), match,
					currentEvent.getTeamName(),
					eventCode, currentEvent.getMinute());
	
		}
		return notification;
	}

	private boolean isWithinPeriodLimit(MatchEvent lastEvent) {
		// Checks whether the minute still fits the period before the reported one: up to 45 for 2H
		// or HT, 90 for E1, 105 for E2 or EH, and any minute for PS. In 2H, minute 44 gives true
		// and 50 gives false.
		return ((period.equals("2H") || period.equals("HT")) && Integer
				.parseInt(lastEvent.getMinute()) <= 45)
				|| (period.equals("E1") && Integer
						.parseInt(lastEvent.getMinute()) <= 90)
				|| ((period.equals("E2") || period.equals("EH")) && Integer
						.parseInt(lastEvent.getMinute()) <= 105)
				|| (period.equals("PS"));
	}


	private boolean handlePeriodChange(int newEventsIndex, String dbMatchPeriod) {
		// Fires when the period is past 1H, differs from the stored one ignoring case, and either
		// no new event exists or it belongs to the earlier period. It saves the period with detail
		// "-1" one minute past the newest event (47 after 46). It reports true even if nothing was
		// sent.
		boolean notificationSent = false;
		// send match period changed notification
		if ((!period.equals("1H") && !dbMatchPeriod.equalsIgnoreCase(period))
				&& (newEventsIndex == -1 || isWithinPeriodLimit((MatchEvent) events
						.get(newEventsIndex)))) {

			// save the new period to stateStore
			int min = Integer.parseInt(((MatchEvent) events.get(0))
					.getMinute()) + 1;
			LiveStatusData state = new LiveStatusData(min, period, "-1");
			stateStore.saveNotification(state, matchId);
			// send notifcation
			if(dataStore !=null)
			{
				MatchStatusNotification statusNotification = new MatchStatusNotification(
						period, dataStore.getMatchById(matchId));
				SportsApplication.getAdHelper().sendNotification(statusNotification);
			}
			notificationSent = true;
		}
		return notificationSent;
	}

	private boolean handlePlayedOrPlaying(int newEventsIndex,
			LiveStatusData lastEvent) {
		// An unrecorded Played state is reported first, with any failure falling through. Playing
		// is reported only when there is no new event, the state is exactly Playing, and there is
		// no record or a lineup (L) record.
		boolean notificationSent = false;
		// send match played notification
		if (matchState.equalsIgnoreCase("Played")) {
			if (((lastEvent != null && (!matchState
					.equalsIgnoreCase(lastEvent.getState())) || (lastEvent == null)))) {

				try {
					LiveStatusData state = new LiveStatusData("Played");
					MatchSummary match = SportsApplication.getConfigManager()
							.getMatchDatabase().getMatchByIdFlags(matchId, false, true);

					if (match != null) {
						SportsApplication.getConfigManager()
								.getMatchNotificationDao().saveNotification(
										state, matchId);

						// send match played notification
						MatchStatusNotification statusNotification = new MatchStatusNotification(
								"Played", match);
						SportsApplication.getAdHelper().sendNotification(statusNotification);
						notificationSent = true;
						return notificationSent;
					} 
				} catch (Exception e) {
				}

			}
		}

		// send match playing notification
		if ((newEventsIndex == -1) && (dataStore != null)  && matchState.equals("Playing") 
				&& (lastEvent==null || lastEvent.getState().equals("L"))) {
			
			
			MatchSummary match = dataStore.getMatchByIdFlags
					(matchId, true, false);
			if (match != null) {
				LiveStatusData state = new LiveStatusData("Playing");
				stateStore.saveNotification(state, matchId);
				// send notifcation

				MatchStatusNotification statusNotification = new MatchStatusNotification(
						"Playing", match);
				SportsApplication.getAdHelper().sendNotification(statusNotification);
				notificationSent = true;
				return notificationSent;
			}
		}

		return notificationSent;
	}
}
