package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/**
 * The home feed shows my leagues' news from the server under my team's coming matches; a pull
 * fetches it again, with ads between the items only while the user is not premium; offline it keeps what it has.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest {

	@Test
	public void homeFeedShowsNewsAndMatchesAndRefreshes() {
		AppDriver app = new AppDriver().startToMain();
		String s = app.screen();
		String strip = s.substring(s.indexOf("HListView @listview_match_schedule, 2 rows")).split("\n(?=\\S)")[0];
		assertTrue(s, strip.contains("Kingsbridge United") && strip.contains("Atlético Solano"));
		assertTrue(s, s.indexOf("Team news: Real Costa v Atlético Solano") < s.indexOf("Preview: Atlético Solano v CD Valle")); // newest first
		assertEquals(1, app.server.requests("main-api.example/get_digest").size());

		s = app.pull().screen(); // the first fill asked for ad units; the refresh places them
		assertEquals(2, app.server.requests("main-api.example/get_digest").size());
		assertTrue(s, s.contains("Remove ads - go Premium"));
		assertFalse(s, s.contains("Loading…"));

		AppSettings.setPremiumPurchased(1); // as a finished purchase leaves it
		s = app.pull().screen();
		assertFalse(s, s.contains("Remove ads - go Premium"));
		assertTrue(s, s.contains("Preview: Atlético Solano v CD Valle"));

		app.server.setDown(true);
		app.network(null);
		s = app.pull().screen();
		assertTrue(s, s.contains("Connection problem"));
		assertTrue(s, s.contains("Preview: Atlético Solano v CD Valle") && !s.contains("Loading…"));
	}
}
