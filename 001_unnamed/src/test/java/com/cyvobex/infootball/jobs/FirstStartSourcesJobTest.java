package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start's source step: the language's sources are preset, Next needs one, the pick feeds the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartSourcesJobTest {

	@Test
	public void pickedSourceIsSavedAndFeedsTheHomeScreen() {
		AppDriver d = new AppDriver().launch().tap("Next").tap("Harbor City").tap("Next").tap("Southland Liga").tap("Next");
		String s = d.screen();
		assertTrue(s, s.contains("English · [x]") && s.contains("Spanish · [ ]"));

		s = d.tap("@select_all").tap("Next").screen(); // English off: nothing picked, Next stays
		assertTrue(s, s.contains("[InitialEditMultiSourcesActivity]") && s.contains("English · [ ]"));

		s = d.tap("Spanish").tap("Crónica Deportiva").tap("Next").screen();
		assertTrue(s, s.contains("[MainActivity]") && s.contains("Crónica Deportiva ·"));
		assertFalse(s, s.contains("Pitch Report ·"));
		assertEquals(Arrays.asList("302"), SportsApplication.getFetchManager().getMySources());
	}
}
