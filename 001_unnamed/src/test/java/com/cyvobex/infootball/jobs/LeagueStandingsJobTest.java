/*
 * Opens Southland Liga's Standings tab while the fake server is down, then pulls to refresh with
 * the server up and checks the table rows and the request body.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A league's standings tab shows the table the server computes; a failed fetch shows the empty note. */
@RunWith(RobolectricTestRunner.class)
public class LeagueStandingsJobTest {

	@Test
	public void standingsShowTheLeagueTable() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String failed = app.menu("Southland Liga").tap("Standings").screen();
		assertTrue(failed, failed.contains("No content available yet. Pull down to refresh."));

		app.server.setDown(false);
		String s = app.pull().screen();
		// A worked row: CD Valle, ranked 1, has played 3 with a goal difference of +2 and has 7
		// points.
		assertTrue(s, s.contains("# · P · +/- · Pts\n  1 · CD Valle · 3 · +2 · 7\n  2 · Atlético Solano · 3 · +1 · 4\n"
				+ "  3 · Deportivo Sierra · 3 · -1 · 3\n  4 · Real Costa · 3 · -2 · 2\n"));
		assertFalse(s, s.contains("No content available"));
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_championship_Standings");
		// Only the last request, the one behind the successful pull, is checked.
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"championship\":\"12\""));
	}
}
