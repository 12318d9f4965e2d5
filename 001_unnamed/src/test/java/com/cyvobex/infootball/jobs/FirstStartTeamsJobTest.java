/*
 * Starts a fresh install, takes the language step's default and lands on the team step, then
 * checks the grid, the empty-pick dialog and what the fetch manager stores.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.LocalizedName;

/** The first start's team step: the local league's team grid, an error on an empty pick, the pick saved. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartTeamsJobTest {

	@Test
	public void pickedTeamIsSavedAndEmptyPickIsRefused() {
		AppDriver d = new AppDriver().launch().tap("Next");
		// Next with no team ticked raises the dialog and stays on the team step.
		String s = d.tap("Next").screen();
		assertTrue(s, s.contains("[InitialEditMyTeamsActivity]") && s.contains("Northland Premier League"));
		assertTrue(s, s.contains("[ ] · Harbor City") && s.contains("[ ] · Rivertown FC"));
		assertTrue(s, s.contains("No team selected | Please select at least one team. | OK"));
		// Nothing is stored while the pick is empty.
		assertTrue(SportsApplication.getFetchManager().getMyTeams().isEmpty());

		// Rivertown FC is tapped twice, so each tap toggles it and it ends unticked, leaving only
		// Harbor City.
		s = d.dialog("OK").tap("Rivertown FC").tap("Harbor City").tap("Rivertown FC").tap("Next").screen();
		assertTrue(s, s.contains("[InitialEditMyChampionshipsActivity]"));
		assertEquals(1, SportsApplication.getFetchManager().getMyTeams().size());
		// The stored entry is cast to LocalizedName to read its shown name.
		assertEquals("Harbor City", ((LocalizedName) SportsApplication.getFetchManager().getMyTeams().get(0)).getLocalizedName());
		assertTrue(AppSettings.isMyTeamsState()); // to be sent with the next digest request
	}
}
