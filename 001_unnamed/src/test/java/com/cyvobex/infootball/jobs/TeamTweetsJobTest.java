/*
 * Opens the tweets tab with the backend down, then with it up. It checks the order of tweets by
 * position in the screen dump and the team tag in the feed request. A tap on a tweet's link must
 * open it outside the app, and the same tap with no network must show an error instead.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's tweets, newest first (none while the server fails); a tap on a tweet's link opens it, offline the app says it can't. */
@RunWith(RobolectricTestRunner.class)
public class TeamTweetsJobTest {

	@Test
	public void teamTweetsOpenTheirLinks() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String s = app.menu("Harbor City").tap("Tweets").screen();
		assertTrue(s, s.contains("No content available yet.") && !s.contains("#HC"));

		app.server.setDown(false);
		s = app.menu("Harbor City").tap("Tweets").screen();
		// Order is checked through indexOf: the header comes before the newer tweet, and the newer
		// tweet before the older one.
		assertTrue(s, s.indexOf("Harbor City · ") < s.indexOf("Matchday! Harbor City v Rivertown FC #HC")
				&& s.indexOf("Matchday! Harbor City") < s.indexOf("Training done, all eyes on the weekend #HC"));
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_twitter_feed");
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"tags_list\":[\"1002\"]"));

		s = app.tap("http://media.example/club/1002.html").screen();
		assertTrue(s, s.contains("(outside the app) android.intent.action.VIEW http://media.example/club/1002.html"));

		app.network(null);
		s = app.tap("http://media.example/club/1002.html").screen();
		assertTrue(s, s.contains("Could not open the link."));
	}
}
