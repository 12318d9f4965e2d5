package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** A language picked in the settings reloads the screens in it, and the server hears it with the next requests. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageJobTest {

	@Test
	public void pickedLanguageReloadsTheMenuAndGoesToTheServer() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("Languages").tap("Spanish").screen();
		assertTrue(s, s.contains("[MainActivity]") && s.contains("- Liga de Southland") && !s.contains("- Southland Liga"));
		assertEquals("es", AppSettings.getUiDefaultLanguage());
		assertTrue(AppSettings.isUserLanguageChanged()); // set_user_language goes at the next start

		d.menu("Home");
		List<Map<String, String>> sent = d.server.requests("main-api.example/get_team_matches");
		assertTrue(sent.get(sent.size() - 1).get("body").contains("\"language\":\"es\""));
	}
}
