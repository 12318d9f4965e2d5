/*
 * Opens a team's schedule tab and checks that each past result shows the opponent, the score and
 * its W, D or L letter, with away games marked by @. It also checks that a request named the team.
 * A pull made offline with the backend down must keep the stored rows and end loading.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's schedule lists its results (won, drawn, lost) and its coming matches, home or away (@). */
@RunWith(RobolectricTestRunner.class)
public class TeamScheduleJobTest {

	@Test
	public void teamScheduleShowsResultsAndFixtures() {
		AppDriver app = new AppDriver().startToMain();
		String s = app.menu("Harbor City").tap("Schedule").screen();
		assertTrue(s, s.contains("pages: News | *Schedule* |"));
		assertTrue(s, s.contains("  Kingsbridge United · ") && s.contains(" · 2-2 · D\n"));
		assertTrue(s, s.contains("  @ Real Costa · ") && s.contains(" · 2-1 · W\n"));
		assertTrue(s, s.contains("  Rivertown FC · ") && s.contains(" · 2-3 · L\n"));
		assertTrue(s, s.contains("  @ Atlético Solano · "));
		// Any of the matches requests may carry the team id, so every request is scanned rather
		// than only the last.
		assertTrue(app.server.requests("main-api.example/get_team_matches").stream().anyMatch(r -> r.get("body").contains("\"team_id\":\"1002\"")));

		app.server.setDown(true);
		app.network(null);
		s = app.pull().screen();
		assertTrue(s, s.contains(" · 2-3 · L\n") && !s.contains("Loading…")); // what was stored stays
	}
}
