/*
 * Opens the info tab with the backend down, expecting no list, then opens it again with the
 * backend up and checks the club's name line, its rows and the team id in the request. It then
 * finds the text view showing the website among the list's rows, fires its URL span as link
 * handling would, and expects a VIEW intent for that address.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's info tab shows its coach, stadium and contacts from the server; its web link opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class TeamInfoJobTest {

	@Test
	public void teamInfoShowsTheClubAndOpensItsWebsite() {
		AppDriver app = new AppDriver().startToMain();
		app.server.setDown(true);
		String failed = app.menu("Harbor City").tap("Team info").screen();
		assertFalse(failed, failed.contains("@team_info_listview")); // nothing arrived: the page stays empty

		app.server.setDown(false);
		// Going through the menu again makes the page request the info anew, since the failed
		// first visit left nothing to show.
		String s = app.menu("Harbor City").tap("Team info").screen();
		assertTrue(s, s.contains("Harbor City | Northland | Harbor City")); // name, country, city
		for (String row : new String[] {"Coach · Steve Rooke", "Assistant coach · Andy Pell", "Stadium · Quayside Park",
				"Website · http://media.example/club/1002.html", "E-mail · info@harborcity.example"})
			assertTrue(s, s.contains(row));
		List<Map<String, String>> asked = app.server.requests("main-api.example/get_team_info");
		assertTrue(asked.get(asked.size() - 1).get("body").contains("\"team_id\":\"1002\""));

		// a tap on the link (as the text view's link handling does it) opens the browser
		ListView rows = (ListView) app.activity().findViewById(R.id.team_info_listview);
		TextView site = null;
		// Rows are built straight from the adapter, so they exist whether or not the list has laid
		// them out; the loop stops at the first row holding the address.
		for (int i = 0; site == null && i < rows.getCount(); i++)
			site = (TextView) find(rows.getAdapter().getView(i, null, rows), "http://media.example/club/1002.html");
		// If no row shows the address, site is still null and this throws.
		site.performClick();
		((Spanned) site.getText()).getSpans(0, site.length(), URLSpan.class)[0].onClick(site);
		String opened = app.settle().screen();
		assertTrue(opened, opened.contains("(outside the app) android.intent.action.VIEW http://media.example/club/1002.html"));
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the given string; it returns the
	 * first match, or null if none is found.
	 */
	private static View find(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View hit = find(((ViewGroup) v).getChildAt(i), text);
			if (hit != null) return hit;
		}
		return null;
	}
}
