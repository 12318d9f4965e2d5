package unnamed;

import static org.junit.Assert.assertEquals;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Which followed matches the live polling asks about: live ones for their events, the ones about to kick
 * off for their lineups; a followed match's alerts end 300 minutes after kick-off.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowedMatchWindowsTest {
	private DataStore matches;

	@Before
	public void database() {
		RuntimeEnvironment.getApplication();
		matches = SportsApplication.getConfigManager().getMatchDatabase();
	}

	/** A match kicking off the given minutes from now, stored as the schedule stores it, and followed unless said. */
	private void match(String id, int minutes, String status, boolean followed) {
		Date kickoff = new Date(System.currentTimeMillis() + minutes * 60000L);
		matches.insertMatches(new ArrayList<>(Collections.singletonList(
				new MatchSummary(kickoff, "1", "2", "11", "-", "-", id, status, "", "", "", ""))), false);
		if (followed) MatchSettings.saveMatchSettings(Integer.parseInt(id), MatchSettings.getMatchSettings(false));
	}

	private static List<Object> sorted(ArrayList<?> ids) {
		List<Object> l = new ArrayList<>(ids);
		Collections.sort(l, (a, b) -> a.toString().compareTo(b.toString()));
		return l;
	}

	@Test
	public void liveMatchesArePolledForEventsAndImminentOnesForLineups() {
		match("7001", -60, "Playing", true);
		match("7002", -100, "Fixture", true); // past kick-off though the status was not updated yet
		match("7003", -60, "Played", true);
		match("7004", -200, "Fixture", true); // beyond 180 minutes
		match("7005", -30, "Playing", false); // not followed
		match("7006", 10, "Fixture", true);
		match("7007", -15, "Fixture", true);
		match("7008", 30, "Fixture", true); // lineups not asked for yet
		match("7009", 5, "Fixture", true);
		assertEquals(Arrays.asList("7001", "7002", "7007"), sorted(matches.getMatchIds()));
		assertEquals(Arrays.asList("7006", "7007", "7009"), sorted(matches.getPendingMatchIds()));

		ArrayList<MatchEvent> lineup = new ArrayList<>();
		lineup.add(new MatchEvent("L1", "7009", "L", "Lineup", "A. Player", "1", "0", "", "9"));
		SportsApplication.getConfigManager().getMatchDao().saveEvents("7009", lineup, true);
		assertEquals(Arrays.asList("7006", "7007"), sorted(matches.getPendingMatchIds())); // its lineup is in
	}

	@Test
	public void alertsOfAMatchEndFiveHoursAfterKickOff() throws Exception {
		match("7101", -299, "Played", true);
		match("7102", -301, "Played", true);
		matches.deleteAllMatches();
		assertEquals(1, MatchSettings.getMatchSettingsForId(7101).getInt("match_goals"));
		assertEquals(0, MatchSettings.getMatchSettingsForId(7102).getInt("match_goals")); // back to the defaults
	}
}
