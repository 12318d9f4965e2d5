/*
 * Opens Southland Liga's Stats tab while the fake server is down, then pulls to refresh with the
 * server up and checks each group's header row and one data row.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A league's stats tab groups team figures, top scorers, assists and cards; a failed fetch shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class LeagueStatsJobTest {

	@Test
	public void statsShowScorersAndCards() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String failed = app.menu("Southland Liga").tap("Stats").screen();
		// A failed fetch leaves zero groups and only the empty note.
		assertTrue(failed, failed.contains("0 groups:\n  No content available yet. Pull down to refresh."));

		app.server.setDown(false);
		String s = app.pull().screen();
		// Group names are indented by two spaces, and their rows by four with a dash.
		assertTrue(s, s.contains("4 groups:\n  General\n    - # · Team · Possession · On target · Off target\n    - 1 · CD Valle · 58 · 18 · 19\n"));
		// The scorers header is matched only up to its first cell, so its other columns can
		// change.
		assertTrue(s, s.contains("  Top scorers\n    - Player · ") && s.contains("    - Martín Tejada · 3\n"));
		assertTrue(s, s.contains("  Top assists\n    - Player · Assists\n    - Adrián Nieto · 2\n"));
		assertTrue(s, s.contains("  Cards\n    - Player · Yellow · Red · Points\n    - Sergio Quiroga · 3 · 1 · 6\n"));
		for (Map<String, String> asked : app.server.requests("main-api.example/get_championship_stats"))
			assertTrue(asked.get("body").contains("\"championship\":\"12\""));
	}
}
