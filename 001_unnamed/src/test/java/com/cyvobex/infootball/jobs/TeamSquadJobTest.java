/*
 * Opens the squad tab offline with the backend down and expects the empty message and a connection
 * error. It then restores the saved network and the backend, pulls to load the squad, and opens
 * one player's card dialog.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's squad from the server; a tap on a player opens his card. Offline the page stays empty. */
@RunWith(RobolectricTestRunner.class)
public class TeamSquadJobTest {

	@Test
	public void squadAndPlayerCard() {
		AppDriver app = new AppDriver().startToMain();
		// The active network is saved before it is cleared, so it can be restored for the pull.
		android.net.NetworkInfo network = app.app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		app.server.setDown(true);
		app.network(null);
		String s = app.menu("Harbor City").tap("Squad").screen();
		assertTrue(s, s.contains("No content available yet. Pull down to refresh.") && s.contains("Connection problem"));

		app.dialog("OK");
		app.server.setDown(false);
		app.network(network);
		s = app.pull().screen();
		assertTrue(s, s.contains("  Mason Crabtree\n") && s.contains("  Adam Barlow\n") && s.contains("  Owen Royle\n"));

		s = app.tap("Adam Barlow").screen();
		assertTrue(s, s.contains("dialog:\n  Adam Barlow | Date of birth | 1998-06-06 |"));
		assertTrue(s, s.contains("Position | Forward | Height | 179 | Weight | 78"));
	}
}
