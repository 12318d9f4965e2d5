package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvobex.infootball.AppDriver;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The schedule lists yesterday's, today's and tomorrow's matches of every league, and a goal pushed live updates the score. */
@RunWith(RobolectricTestRunner.class)
public class MatchesOfTheDayJobTest {

	@Test
	public void scheduleShowsThreeDaysAndLiveScores() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String failed = app.menu("Schedule").tap("Yesterday").screen();
		assertTrue(failed, failed.contains(" · Oakfield Rovers · 1 - 1 · Harbor City")); // only what the home strip kept
		assertFalse(failed, failed.contains("Atlético Solano · 3 - 1 · Deportivo Sierra"));

		app.server.setDown(false);
		String today = app.menu("Schedule").screen();
		assertTrue(today, today.contains("pages: Yesterday | *Today* | Tomorrow"));
		assertTrue(today, today.matches("(?s).*Northland Premier League\n.* · Kingsbridge United · [^\n]+ · Oakfield Rovers\n.*"));
		String yesterday = app.tap("Yesterday").screen();
		assertTrue(yesterday, yesterday.contains(" · Rivertown FC · 2 - 0 · Kingsbridge United\n"));
		assertTrue(yesterday, yesterday.contains("\n  Southland Liga\n") && yesterday.contains(" · Atlético Solano · 3 - 1 · Deportivo Sierra\n"));
		String tomorrow = app.tap("Tomorrow").screen();
		assertTrue(tomorrow, tomorrow.contains(" · Deportivo Sierra · Postponed · Real Costa\n"));
		for (Map<String, String> asked : app.server.requests("main-api.example/get_matches"))
			assertTrue(asked.get("body"), asked.get("body").contains("\"today\":")); // the day tabs send the day only

		// a goal in the live match comes as a push message; the list shows the new score
		String before = app.tap("Today").screen() + app.tap("Yesterday").screen(); // the match kicked off 52 minutes ago
		assertTrue(before, before.contains(" · Real Costa · 1 - 0 · Atlético Solano\n"));
		app.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.app.getPackageName())
				.setPackage(app.app.getPackageName())
				.putExtra("msg", "{\"type\":\"match_event_goal\",\"content\":\"{\\\"match_id\\\":\\\"100017\\\",\\\"team1_score\\\":\\\"2\\\",\\\"team2_score\\\":\\\"0\\\"}\"}"));
		String after = app.settle().screen() + app.tap("Today").screen();
		assertTrue(after, after.contains(" · Real Costa · 2 - 0 · Atlético Solano\n"));
	}
}
