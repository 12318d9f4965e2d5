/*
 * Launches with the backend down to get the splash's error dialog. It then brings the backend back
 * and taps Retry, and checks that the app moves on to language selection after a second register
 * call and the catalogue requests. The counts read from the fetch manager show what the loaded
 * catalogues hold.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The splash registers the device and loads the catalogues; with the backend down it offers Retry and Exit. */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

	@Test
	public void backendDownShowsRetryThatLoadsAgain() {
		AppDriver d = new AppDriver();
		d.server.setDown(true);
		String s = d.launch().screen();
		assertTrue(s, s.contains("[SplashScreenActivity] Football\n  Football | Connecting…"));
		assertTrue(s, s.contains("Connection problem | Could not connect to the server. Please try again. | Exit | Retry"));

		d.server.setDown(false);
		s = d.dialog("Retry").screen();
		assertTrue(s, s.contains("[SplashScreenActivity] Football\n  Football | Loading") && s.contains("[LanguageSelectionActivity]"));
		// One register call is the failed one on launch, the other comes from Retry.
		assertEquals(2, d.server.requests("main-api.example/register").size());
		for (String path : new String[] {"get_all_teams", "get_all_championships", "get_all_sources"})
			assertTrue(path, d.server.requests("main-api.example/" + path).size() >= 1);
		// Three URL entries and two source groups are what the server's catalogues yield once
		// loaded.
		assertEquals(3, SportsApplication.getFetchManager().getUrlHelper().size());
		assertEquals(2, SportsApplication.getFetchManager().getGroupedSources().size());
	}
}
