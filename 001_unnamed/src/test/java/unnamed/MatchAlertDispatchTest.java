/*
 * Drives MatchEventDispatcher directly for one followed live match at a time and collects what it
 * broadcasts. match stores the match with its per-match alert switches. events turns "minute code
 * team" strings into MatchEvent lists, and poll runs one dispatch and picks the app-notification
 * broadcasts out of the Robolectric shadow. The tests cover which event kind each setting selects,
 * that a repeated poll sends nothing new, and which period changes raise a status alert.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What one poll of a live match raises: at most one alert, the newest one its alert settings ask for. */
@RunWith(RobolectricTestRunner.class)
public class MatchAlertDispatchTest {
	private Application app;

	@Before
	public void database() {
		// Kept so that the broadcasts sent through it can be read with shadowOf.
		app = RuntimeEnvironment.getApplication();
	}

	/** A followed match 60 minutes in, with its alert switches (status, cards, substitutions, goals). */
	private void match(String id, int status, int cards, int subs, int goals) throws Exception {
		// 3600000 ms is one hour, so the match kicked off an hour ago.
		Date kickoff = new Date(System.currentTimeMillis() - 3600000L);
		SportsApplication.getConfigManager().getMatchDatabase().insertMatches(new ArrayList<>(Collections.singletonList(
				new MatchSummary(kickoff, "1", "2", "11", "1", "0", id, "Playing", "2H", "", "", ""))), false);
		// The lineup switch is 0 in every test; the other four switches come from the arguments,
		// where 1 means on.
		MatchSettings.saveMatchSettings(Integer.parseInt(id), new JSONObject().put("match_status", status).put("match_cards", cards)
				.put("match_substitution", subs).put("match_lineup", 0).put("match_goals", goals));
	}

	private static ArrayList<MatchEvent> events(String id, String... minuteCodeTeam) {
		ArrayList<MatchEvent> l = new ArrayList<>();
		for (String e : minuteCodeTeam) {
			// "12 G 1" splits into minute 12, code G and team 1; the code fills two constructor
			// fields, and the id is the match id joined to the whole string, so the same string
			// gives the same id in every poll.
			String[] f = e.split(" ");
			l.add(new MatchEvent(id + e, id, f[1], f[1], "player " + f[0], f[2], f[0], "", "7"));
		}
		return l;
	}

	/** Runs one poll's dispatch and returns the alerts it sent. */
	private List<AppNotification> poll(String id, ArrayList<MatchEvent> events, String storedPeriod, String period, String state) {
		// Clearing first keeps broadcasts from earlier polls out of this poll's result.
		shadowOf(app).clearBroadcastIntents();
		MatchEventDispatcher d = new MatchEventDispatcher(events, id, period, state);
		// storedPeriod is set on the field after construction and stands for the period known
		// before this poll, while period is the one reported now.
		d.storedPeriod = storedPeriod;
		d.dispatchEvents();
		List<AppNotification> sent = new ArrayList<>();
		// Only intents with this action count, and each carries its notification as a serializable
		// extra.
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if ("com.cyvobex.inkora.core.action_application_notification".equals(i.getAction()))
				sent.add((AppNotification) i.getSerializableExtra("extra_notification"));
		return sent;
	}

	/**
	 * A goal at minute 12, a yellow card at 30 and a substitution pair at 55.
	 */
	private static final String[] PLAY = {"12 G 1", "30 YC 2", "55 SI 1", "55 SO 1"};

	@Test
	public void theNewestEventOfAKindTheSettingsAskFor() throws Exception {
		// Only the goal switch is on, so the goal of minute 12 is sent even though later events
		// exist.
		match("7201", 0, 0, 0, 1);
		List<AppNotification> sent = poll("7201", events("7201", PLAY), "2H", "2H", "Playing");
		assertEquals("12", ((GoalNotification) sent.get(0)).getMinute());
		match("7202", 0, 1, 0, 0);
		sent = poll("7202", events("7202", PLAY), "2H", "2H", "Playing");
		assertEquals("YC 30", ((CardsNotification) sent.get(0)).getEvent().getCode() + " " + ((CardsNotification) sent.get(0)).getEvent().getMinute());
		match("7203", 0, 0, 1, 0);
		SubstitutionNotification sub = (SubstitutionNotification) poll("7203", events("7203", PLAY), "2H", "2H", "Playing").get(0);
		assertEquals("SI SO", sub.getPlayerIn().getCode() + " " + sub.getPlayerOut().getCode()); // the pair of minute 55
		// With every switch off, nothing is sent.
		match("7204", 0, 0, 0, 0);
		assertTrue(poll("7204", events("7204", PLAY), "2H", "2H", "Playing").isEmpty());
	}

	@Test
	public void onlyWhatHappenedSinceTheLastAlertIsSent() throws Exception {
		match("7211", 0, 1, 0, 1);
		// Goals and cards are both on; the card at 30 is newer than the goal at 12, so only the
		// card is sent.
		assertEquals(1, poll("7211", events("7211", PLAY), "2H", "2H", "Playing").size()); // the card of minute 30
		// The same events again bring nothing new.
		assertTrue(poll("7211", events("7211", PLAY), "2H", "2H", "Playing").isEmpty());
		// A goal at 70 is listed first and is newer than the card already sent.
		List<AppNotification> sent = poll("7211", events("7211", "70 G 2", "12 G 1", "30 YC 2"), "2H", "2H", "Playing");
		assertEquals("70", ((GoalNotification) sent.get(0)).getMinute());
	}

	@Test
	public void statusAlertsForANewPeriodAndTheEndOnce() throws Exception {
		match("7221", 1, 0, 0, 0);
		// The stored and reported periods are both HT, so no period change and no alert.
		assertTrue(poll("7221", events("7221", "12 G 1"), "HT", "HT", "Playing").isEmpty());
		// The move from 1H to HT is a new period, so a status alert carrying HT is sent.
		List<AppNotification> sent = poll("7221", events("7221", "12 G 1"), "1H", "HT", "Playing");
		assertEquals("HT", ((MatchStatusNotification) sent.get(0)).getStatus());
		// At the end, the alert carries the match state "Played" rather than the period FT.
		sent = poll("7221", events("7221", "12 G 1"), "2H", "FT", "Played");
		assertEquals("Played", ((MatchStatusNotification) sent.get(0)).getStatus());
		// Reporting FT again does not repeat the end alert.
		assertTrue(poll("7221", events("7221", "12 G 1"), "FT", "FT", "Played").isEmpty());
	}
}
