/*
 * Moves through the main screen's left menu to a team and the schedule, then presses Back until
 * the exit dialog appears and confirms it, which leaves no activity. It then relaunches with a
 * launch intent that carries notification extras, checks that the match screen opens for that id,
 * and checks that Back leads to the schedule page.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main screen's left menu, Back (menu, then the exit dialog), and a notification's startScreen/matchId extras. */
@RunWith(RobolectricTestRunner.class)
public class MainNavigationJobTest {

	@Test
	public void leftMenuBackExitAndNotificationEntry() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("Harbor City").screen();
		// The starred name is the selected page, and a team opens on News.
		assertTrue(s, s.contains("[MainActivity] Harbor City") && s.contains("pages: *News* | Schedule | Squad | Team stats | Tweets | Team info"));
		s = d.menu("Schedule").screen();
		assertTrue(s, s.contains("[MainActivity] Schedule") && s.contains("pages: Yesterday | *Today* | Tomorrow"));

		s = d.back().screen();
		// The first Back opens the left menu without raising the dialog.
		assertTrue(s, s.contains("left menu: open") && !s.contains("dialog:"));
		s = d.back().screen();
		assertTrue(s, s.contains("dialog:\n  Do you want to exit? | No | Yes"));
		// No closes the dialog, the next Back raises it again, and Yes ends the screen.
		s = d.dialog("No").back().dialog("Yes").screen();
		// activity() is null once no screen is left.
		assertNull(s, d.activity());

		// a tap on a goal notification of match 100007 (Harbor City - Rivertown FC) starts the app again
		Intent tap = d.app.getPackageManager().getLaunchIntentForPackage(d.app.getPackageName());
		s = d.launch(tap.putExtra("startScreen", "SCR_Match_Info").putExtra("matchId", "100007")).screen();
		assertEquals("MatchDetailsActivity", d.activity().getClass().getSimpleName());
		// The matchId extra reaches the match screen as EXTRA_MATCH_ID.
		assertEquals("100007", d.activity().getIntent().getStringExtra("EXTRA_MATCH_ID"));
		assertTrue(s, s.contains("Northland Premier League | Harbor City |") && s.contains("| Rivertown FC\n"));
		s = d.back().screen();
		// Back from a match opened this way lands on the schedule page.
		assertTrue(s, s.contains("[MainActivity] Schedule"));
	}
}
