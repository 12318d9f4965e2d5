/*
 * Opens Southland Liga's Rounds tab while the fake server is down, then pulls to refresh with the
 * server up and matches the rendered rows with a regular expression.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A league's rounds tab lists the results matchday by matchday; a failed fetch shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class LeagueRoundsJobTest {

	@Test
	public void roundsListResultsByMatchday() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		// menu opens the league from the left menu, and its first fetch fails because the server
		// is down.
		String failed = app.menu("Southland Liga").tap("Rounds").screen();
		assertTrue(failed, failed.contains("No content available yet. Pull down to refresh."));

		app.server.setDown(false);
		String s = app.pull().screen();
		// Each row's date varies, so it is matched as digits and dashes, and (?s) lets .* run
		// across lines between matchdays.
		assertTrue(s, s.matches("(?s).*Matchday 1\n  [-0-9]+ · Atlético Solano · 2 - 2 · Real Costa\n  [-0-9]+ · Deportivo Sierra · 0 - 1 · CD Valle\n"
				+ "  Matchday 2\n.*Matchday 3\n.* · Atlético Solano · 3 - 1 · Deportivo Sierra\n.*Matchday 5\n.* · Deportivo Sierra · Postponed · Real Costa\n.*"));
		assertFalse(s, s.contains("No content available"));
		// Every rounds request, the failed one too, asks for championship 12.
		for (Map<String, String> asked : app.server.requests("main-api.example/get_round_standings"))
			assertTrue(asked.get("body").contains("\"championship\":\"12\""));
	}
}
