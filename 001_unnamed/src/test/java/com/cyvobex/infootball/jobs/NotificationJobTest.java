/*
 * Drives the app to its main screen and raises a goal notification for the first stored match,
 * scored by the away side. Through Robolectric's notification shadow it checks that exactly one
 * notification was posted and that its custom view names both teams and puts the scorer on the
 * away side. It then fires the notification's content intent and expects that match's details
 * screen. Team names come from the fetch manager, so the test follows whichever match the database
 * lists first.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MatchDetailsActivity;
import com.cyvobex.inkora.phone.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.GoalNotification;
import unnamed.MatchSummary;

/** A goal notification of a followed match is shown; tapping it opens that match through the splash. */
@RunWith(RobolectricTestRunner.class)
public class NotificationJobTest {

	@Test
	public void goalNotificationOpensItsMatch() throws Exception {
		AppDriver app = new AppDriver().startToMain();
		// The cast expects the first entry to be a MatchSummary; an empty match list makes get(0)
		// throw.
		MatchSummary match = (MatchSummary) SportsApplication.getConfigManager().getMatchDatabase().getAllMatches().get(0);
		String home = SportsApplication.getFetchManager().getTeam(match.getHomeKey()).getName();
		String away = SportsApplication.getFetchManager().getTeam(match.getAwayKey()).getName();

		// as the live polling's MatchEventDispatcher raises it
		SportsApplication.getAdHelper().sendNotification(new GoalNotification("Adam Barlow", match, match.getAwayKey(), "G", "23"));
		app.settle();

		List<Notification> shown = shadowOf(app.app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		// Applying the RemoteViews to a throwaway FrameLayout builds real views whose texts can be
		// read by id.
		View v = shown.get(0).contentView.apply(app.app, new FrameLayout(app.app));
		assertEquals(home, text(v, R.id.first_team_name));
		assertEquals(away, text(v, R.id.second_team_name));
		assertEquals("Adam Barlow", text(v, R.id.second_player_name)); // the away side scored
		assertEquals(View.INVISIBLE, v.findViewById(R.id.first_team_event_layout).getVisibility());

		app.screen();
		shown.get(0).contentIntent.send(); // the user taps it
		String screen = app.settle().screen();
		assertTrue(screen, app.activity() instanceof MatchDetailsActivity);
		assertTrue(screen, screen.contains(home) && screen.contains(away));
		assertTrue(screen, screen.contains("opened SplashScreenActivity"));
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
