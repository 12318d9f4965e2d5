package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sources settings refuse to be left while no source is picked; the new pick goes to the server with the next digest. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSourcesJobTest {

	@Test
	public void leavingWithoutASourceIsRefusedAndTheNewPickIsSent() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("Sources").tap("@select_all").menu("Home").screen(); // English off: none left
		assertTrue(s, s.contains("[MainActivity] Sources") && s.contains("No source selected | Please select at least one source."));

		d.dialog("OK").tap("Spanish").tap("Crónica Deportiva");
		s = d.menu("Home").screen();
		assertTrue(s, s.contains("[MainActivity] Home") && !s.contains("No source selected")); // the home news reloads with them
		List<Map<String, String>> sent = d.server.requests("main-api.example/set_user_sources");
		assertTrue(sent.get(sent.size() - 1).get("body").contains("\"sources\":[\"302\"]"));
	}
}
