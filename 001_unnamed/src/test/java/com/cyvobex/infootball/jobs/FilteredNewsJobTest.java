/*
 * Opens All news, narrows it with the championship spinner and then the team spinner, and pulls to
 * fetch that team's news. It checks the digest request is tagged with that team only and that news
 * outside the filter is gone. Finally it pulls with the server down and no network, expecting the
 * error while the shown news stays.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** All news, narrowed by a championship and then by one of its teams, whose news a pull fetches. */
@RunWith(RobolectricTestRunner.class)
public class FilteredNewsJobTest {

	@Test
	public void newsFilteredByChampionshipAndTeam() {
		AppDriver app = new AppDriver().startToMain().menu("News");
		String s = app.screen();
		assertTrue(s, s.contains("Team news: Real Costa v Atlético Solano") && s.contains("Preview: Atlético Solano v CD Valle"));

		// Picking a league refills the team spinner with that league's teams.
		s = pick(app, R.id.filtered_champs_spinner, "Northland Premier League");
		assertTrue(s, s.contains("Spinner @filtered_teams_spinner, 5 rows") && s.contains("  Oakfield Rovers\n"));
		assertTrue(s, s.contains("Team news: Harbor City v Rivertown FC") && s.contains("Harbor City sign young goalkeeper"));
		// News from another league's teams is filtered out.
		assertFalse(s, s.contains("Real Costa"));

		pick(app, R.id.filtered_teams_spinner, "Kingsbridge United");
		// The pull asks the server for the team's news with the team as the only tag.
		s = app.pull().screen();
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_digest");
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"tags_list\":[\"1003\"]"));
		assertTrue(s, s.contains("Kingsbridge United extend coach's contract") && s.contains("Rivertown FC 2-0 Kingsbridge United: match report"));
		assertFalse(s, s.contains("Harbor City sign young goalkeeper"));

		app.server.setDown(true);
		app.network(null);
		// A failed pull keeps the list it already had and adds the error text.
		s = app.pull().screen();
		assertTrue(s, s.contains("Connection problem") && s.contains("Kingsbridge United extend coach's contract"));
	}

	/** Chooses an entry of a spinner, as a user does from its drop-down. */
	private static String pick(AppDriver app, int spinner, String entry) {
		// Every entry whose text matches is selected, so the last match wins; with no match the
		// selection stays as it was.
		Spinner sp = (Spinner) app.activity().findViewById(spinner);
		for (int i = 0; i < sp.getCount(); i++)
			if (entry.equals(String.valueOf(sp.getItemAtPosition(i)))) sp.setSelection(i);
		// settle lets the spinner's selection listener run and the lists reload before the screen
		// is read.
		return app.settle().screen();
	}
}
