package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A match's badge, events, stats and lineups tabs, kept when the device turns; a lineup not yet published (the server's 210) leaves the note. */
@RunWith(RobolectricTestRunner.class)
public class MatchDetailsJobTest {

	@Test
	public void matchShowsBadgeEventsStatsAndLineups() {
		AppDriver app = new AppDriver().startToMain();
		if (!app.menu("Schedule").screen().contains("0 - 1")) app.tap("Yesterday"); // it kicked off before midnight (UTC)
		String s = app.tap("0 - 1").screen();
		assertTrue(s, s.contains("[MatchDetailsActivity] Match details\n  Northland Premier League | Harbor City | 0-1 | Rivertown FC\n"));
		assertTrue(s, s.contains("pages: *News* | Events | Stats | Lineup"));
		String events = app.tap("Events").screen();
		assertTrue(events, events.matches("(?s).*@list, \\d+ rows:\n  \\(image\\)\n  \\w\\. \\w+ · `\\d+\n.*"));
		String stats = app.tap("Stats").screen();
		assertTrue(stats, stats.matches("(?s).*\n  \\d+ · Total shots · \\d+\n.*\n  \\d+% · Possession · \\d+%\n.*"));
		String turned = app.rotate().screen(); // the system makes the tabs again from their saved state
		assertTrue(turned, turned.matches("(?s).*\\*Stats\\*.*\n  \\d+ · Total shots · \\d+\n.*\n  \\d+% · Possession · \\d+%\n.*"));
		turned = app.tap("Events").screen();
		assertTrue(turned, turned.matches("(?s).*@list, \\d+ rows:\n  \\(image\\)\n  \\w\\. \\w+ · `\\d+\n.*"));
		String lineup = app.tap("Lineup").screen();
		assertTrue(lineup, lineup.contains("\n  1 · N. Kerr · K. Kerr · 1\n") && lineup.contains("\n  11 · A. Barlow · O. Pryce · 11\n"));
		for (String path : new String[] {"get_match_statistics", "get_match_lineup", "get_match_stats"}) { // the badge too asks by the match id
			String asked = app.server.requests("main-api.example/" + path).toString();
			assertTrue(asked, asked.contains("\"match_id\":\"100007\"") && !asked.matches("(?s).*\"match_id\":\"\\d{4}\".*"));
		}

		// tomorrow's match has no lineup yet: the server answers 210 and the tab keeps its note
		s = app.back().tap("Tomorrow").tap("Oakfield Rovers").tap("Stats").tap("Lineup").screen();
		assertTrue(s, s.matches("(?s).*\n  Northland Premier League \\| Rivertown FC \\| \\d\\d:\\d\\d  \\w+ \\d\\d \\| Oakfield Rovers\n.*"));
		assertTrue(s, s.contains("*Lineup*\n  No content available yet. Pull down to refresh. |"));
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_match_lineup");
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"match_id\":\"100009\""));
	}
}
