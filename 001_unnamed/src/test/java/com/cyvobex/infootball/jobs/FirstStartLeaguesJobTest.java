/*
 * Walks a fresh install past the language and team steps with AppDriver, then checks the league
 * step through the screen's text dump and the fetch manager's saved lists. The steps run in order:
 * the empty Next raises a dialog, OK closes it before Back is tapped, and the league is saved only
 * on the final Next.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** The first start's league step: an error on an empty pick, Back to the teams kept, the pick saved. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartLeaguesJobTest {

	@Test
	public void pickedLeagueIsSavedAndBackKeepsTheTeams() {
		// Harbor City is ticked on the team step, so the next Next lands on the league step.
		AppDriver d = new AppDriver().launch().tap("Next").tap("Harbor City").tap("Next");
		String s = d.tap("Next").screen();
		assertTrue(s, s.contains("[InitialEditMyChampionshipsActivity]") && s.contains("Continental Cup · [ ]"));
		assertTrue(s, s.contains("No league selected | Please select at least one league. | OK"));

		// OK closes the dialog, and Back returns to the team step with its tick kept.
		s = d.dialog("OK").tap("Back").screen();
		assertTrue(s, s.contains("[InitialEditMyTeamsActivity]") && s.contains("[x] · Harbor City"));

		s = d.tap("Next").tap("Southland Liga").tap("Next").screen();
		assertTrue(s, s.contains("[InitialEditMultiSourcesActivity]"));
		// Southland Liga is stored under id 12.
		assertEquals(Arrays.asList("12"), SportsApplication.getFetchManager().getMyLeagues());
		assertEquals(1, SportsApplication.getFetchManager().getSettingsHelper().getInitialSetupFlag());
		assertTrue(AppSettings.isMyChampionshipsState());
	}
}
