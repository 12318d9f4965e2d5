/*
 * Launches a fresh install to the language list and picks Spanish, then checks that the next step
 * shows the league name in Spanish and that the stored language and sources changed.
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

/** The first start's language step, between the splash and the team step: the pick sets the app's language and sources. */
@RunWith(RobolectricTestRunner.class)
public class LanguageStepJobTest {

	@Test
	public void pickedLanguageLocalisesTheNextStepsAndPresetsSources() {
		AppDriver d = new AppDriver();
		String s = d.launch().screen();
		assertTrue(s, s.contains("[LanguageSelectionActivity]"));
		// The five rows are matched exactly, so adding or reordering a language fails this check.
		assertTrue(s, s.contains("5 rows:\n  Arabic\n  English\n  Spanish\n  French\n  German\n"));

		s = d.tap("Spanish").tap("Next").screen();
		assertTrue(s, s.contains("[InitialEditMyTeamsActivity]") && s.contains("Liga Premier de Northland"));
		// The code es is stored, and 302 is the only source saved after picking Spanish.
		assertEquals("es", AppSettings.getUiDefaultLanguage());
		assertEquals(Arrays.asList("302"), SportsApplication.getFetchManager().getMySources());
	}
}
