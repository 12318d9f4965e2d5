/*
 * Opens the stats tab with the backend down to see an empty list, then again with it up to see two
 * competition groups and their rows.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's statistics, one group per competition it played in, with averages, totals and home/away records. */
@RunWith(RobolectricTestRunner.class)
public class TeamStatsJobTest {

	@Test
	public void teamStatsPerCompetition() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String s = app.menu("Harbor City").tap("Team stats").screen();
		assertTrue(s, s.contains("@team_stats_expandable_list, 0 groups") && s.contains("No content available yet."));

		app.server.setDown(false);
		s = app.menu("Harbor City").tap("Team stats").screen();
		// The dump is read from the list's header onward, so the row checks cannot match other
		// text on screen.
		String stats = s.substring(s.indexOf("@team_stats_expandable_list, 2 groups"));
		assertTrue(s, stats.contains("\n  Northland Premier League\n    - Item · Average · Total\n    - Goals · 2 · 6\n"));
		assertTrue(s, stats.contains("    - Matches · 2 · 1 · 3\n") && stats.contains("\n  Continental Cup\n"));
	}
}
