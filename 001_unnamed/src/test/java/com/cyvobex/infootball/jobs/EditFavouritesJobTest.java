/*
 * Changes favourite teams (saved through the options menu) and leagues (kept through the confirm
 * dialog on back), then checks the main menu lists. After one pull it expects one more digest
 * request and exactly one new set_my_teams and set_my_championships request, with the new ids.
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

/** Favourite teams and leagues changed later (Save, and back with the confirm dialog) reach the server with the next digest request. */
@RunWith(RobolectricTestRunner.class)
public class EditFavouritesJobTest {

	@Test
	public void changedTeamsAndLeaguesAreSentWithTheNextDigest() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("Edit my teams").screen();
		// "[x]" and "[ ]" in the screen text are the check states of the team rows.
		assertTrue(s, s.contains("[EditMyTeamsActivity]") && s.contains("[x] · Harbor City") && s.contains("[ ] · Kingsbridge United"));
		d.tap("Kingsbridge United").option("Save");

		// Going back with an unsaved change raises the confirm dialog instead of leaving.
		s = d.menu("Edit my leagues").tap("Continental Cup").back().screen();
		assertTrue(s, s.contains("[EditMyChampionshipsActivity]") && s.contains("Do you want to save your changes?"));
		s = d.dialog("Save").screen();
		assertTrue(s, s.contains("[MainActivity]") && s.contains("- Harbor City\n") && s.contains("- Kingsbridge United\n")
				&& s.contains("- Southland Liga\n    - Continental Cup\n"));

		// The counts are taken before the pull so that only the requests it causes are counted.
		int teams = d.server.requests("main-api.example/set_my_teams").size(), leagues = d.server.requests("main-api.example/set_my_championships").size();
		int digests = d.server.requests("main-api.example/get_digest").size();
		d.pull(); // the home news refreshed: the next digest request
		assertEquals(digests + 1, d.server.requests("main-api.example/get_digest").size());
		List<Map<String, String>> sent = d.server.requests("main-api.example/set_my_teams");
		assertEquals(teams + 1, sent.size());
		// Index teams is the first request after the count, which is the new one.
		String body = sent.get(teams).get("body");
		assertTrue(body, body.contains("\"team_names_list\":[\"") && body.contains("\"1002\"") && body.contains("\"1003\""));
		sent = d.server.requests("main-api.example/set_my_championships");
		assertEquals(leagues + 1, sent.size());
		assertTrue(sent.get(leagues).get("body").contains("\"championship_names_list\":[\"12\",\"13\"]"));
	}
}
