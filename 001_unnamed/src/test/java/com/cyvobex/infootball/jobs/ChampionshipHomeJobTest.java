package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A league's home shows that league's fixtures and news; a pull asks the server for the league's news. */
@RunWith(RobolectricTestRunner.class)
public class ChampionshipHomeJobTest {

	@Test
	public void leagueHomeShowsItsFixturesAndNews() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String failed = app.menu("Southland Liga").screen();
		assertFalse(failed, failed.contains("@listview_match_schedule")); // no fixtures came: the strip stays hidden
		assertTrue(failed, failed.contains("Preview: Atlético Solano v CD Valle")); // the news kept from the home feed

		app.server.setDown(false);
		String s = app.menu("Southland Liga").screen();
		assertTrue(s, s.contains("pages: *News* | Schedule | Standings | Rounds | Stats"));
		assertTrue(s, s.contains("HListView @listview_match_schedule, 8 rows"));
		assertTrue(s, s.contains("Southland Liga · ") && s.contains(" · CD Valle · 3 - 2 · Atlético Solano"));
		assertTrue(s, s.contains(" · Deportivo Sierra · Postponed · Real Costa"));
		assertTrue(s, s.contains("CD Valle 1-1 Real Costa: match report"));
		assertFalse(s, s.contains("Team news: Harbor City") || s.contains("Northland Premier League · ")); // not another league's news or matches
		List<Map<String, String>> fixtures = app.server.requests("main-api.example/get_matches");
		assertTrue(fixtures.get(fixtures.size() - 1).get("body").contains("\"championship\":\"12\""));

		app.pull();
		List<Map<String, String>> digests = app.server.requests("main-api.example/get_digest");
		assertTrue(digests.get(digests.size() - 1).get("body").contains("\"tags_list\":[\"12\"]"));
	}
}
