/*
 * Opens a team's page and checks its news tab, its match strip and that news of other teams is
 * left out. It then pulls to refresh and checks that the digest request carried the team's tag. A
 * second pull, made offline with the backend down, must show the error, end loading and keep the
 * stored news.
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

/** A team's home shows its news and its matches; a pull fetches the team's news and ends. */
@RunWith(RobolectricTestRunner.class)
public class TeamHomeJobTest {

	@Test
	public void teamHomeShowsItsNewsAndMatches() {
		AppDriver app = new AppDriver().startToMain();
		String s = app.menu("Harbor City").screen();
		assertTrue(s, s.contains("[MainActivity] Harbor City") && s.contains("pages: *News* | Schedule | Squad | Team stats | Tweets | Team info"));
		// Cuts the strip from the dump, from its header up to the next line that starts without
		// indentation, so the checks see only its rows.
		String strip = s.substring(s.indexOf("HListView @listview_match_schedule")).split("\n(?=\\S)")[0];
		assertTrue(s, strip.contains("Harbor City · 2 - 2 · Kingsbridge United") && strip.contains(" · Atlético Solano · "));
		assertTrue(s, s.contains("Team news: Harbor City v Rivertown FC") && s.contains("Harbor City sign young goalkeeper"));
		assertFalse(s, s.contains("Real Costa v Atlético Solano"));

		s = app.pull().screen();
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_digest");
		// The last digest request is the pull's, and it must filter by the team's id 1002.
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"tags_list\":[\"1002\"]"));
		assertFalse(s, s.contains("Loading…")); // the refresh ends
		assertTrue(s, s.contains("Team news: Harbor City v Rivertown FC"));

		app.server.setDown(true);
		app.network(null);
		s = app.pull().screen();
		assertTrue(s, s.contains("Connection problem") && !s.contains("Loading…"));
		assertTrue(s, s.contains("Harbor City sign young goalkeeper"));
	}
}
