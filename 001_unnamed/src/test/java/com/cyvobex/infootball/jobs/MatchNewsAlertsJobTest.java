/*
 * Opens tomorrow's Rivertown FC v Oakfield Rovers match, id 100009, from the schedule and checks
 * that its news came from a digest request tagged with that id. It then ticks alert boxes; leaving
 * the screen saves them through MatchSettings, and the test reads them back as JSON. Reopening the
 * match shows the saved ticks, and clearing every box deletes the saved settings.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.MatchSettings;

/** A match's news tab lists its items, and the alerts chosen there are saved on leaving and read back. */
@RunWith(RobolectricTestRunner.class)
public class MatchNewsAlertsJobTest {

	@Test
	public void matchNewsAndAlertsAreSavedAndReadBack() throws Exception {
		AppDriver app = new AppDriver().startToMain();
		String s = app.menu("Schedule").tap("Tomorrow").tap("Oakfield Rovers").screen();
		assertTrue(s, s.contains("\n  Preview: Rivertown FC v Oakfield Rovers · "));
		// Every box starts unticked for a match with no saved settings.
		assertTrue(s, s.contains("Match alerts · All alerts · [ ] · Goals · [ ] · Lineups · [ ] · Substitutions · [ ] · Cards · [ ] · Start and end · [ ]"));
		List<Map<String, String>> digests = app.server.requests("main-api.example/get_digest");
		String asked = digests.get(digests.size() - 1).get("body");
		// Only the newest digest request is checked, because earlier ones come from other screens.
		assertTrue(asked, asked.contains("\"tags_list\":[\"100009\"]") && asked.contains("\"digest_type\":\"news\""));

		s = app.tap("Goals").tap("Cards").back().screen();
		// The whole JSON text is compared, so the key order is checked as well as the values.
		assertEquals("{\"match_goals\":1,\"match_lineup\":0,\"match_status\":0,\"match_cards\":1,\"match_substitution\":0,\"match_automatically_added\":0}",
				MatchSettings.getMatchSettingsForId(100009).toString());

		s = app.tap("Oakfield Rovers").screen();
		assertTrue(s, s.contains("Match alerts · All alerts · [ ] · Goals · [x] · Lineups · [ ] · Substitutions · [ ] · Cards · [x] · Start and end · [ ]"));
		s = app.tap("Goals").screen(); // a ticked box read back clears at the first tap
		assertTrue(s, s.contains("Goals · [ ] · Lineups · [ ] · Substitutions · [ ] · Cards · [x]"));
		// After Goals is cleared, All alerts is ticked and Back saves the settings.
		app.tap("All alerts").back();
		// Substitutions read back as 1 after that save.
		assertEquals(1, MatchSettings.getMatchSettingsForId(100009).getInt("match_substitution"));
		app.tap("Oakfield Rovers").tap("All alerts").back(); // nothing chosen: the match's settings are deleted
		// Once deleted, the lookup returns the default settings, compared as text.
		assertEquals(MatchSettings.getDefaultMatchSettings().toString(), MatchSettings.getMatchSettingsForId(100009).toString());
	}
}
