/*
 * Checks notifications in both directions: NotificationHandler, given the intent a tapped
 * notification carries, starts one activity for each known type and none for an unknown one; the
 * app's ad helper turns each AppNotification into a posted notification whose content intent
 * carries the type and target back to the handler. tap builds the service, hands it the clicked
 * intent directly and reads the next activity started on the application's shadow. notify sends
 * through the helper, idles the main looper so the broadcast is handled, then waits for the clock
 * to move on. tapOf finds a shown notification by title and text and returns the intent saved in
 * its pending intent.
 */
package com.cyvobex.infootball.phone.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.cyvobex.infootball.SportsApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppMessage;
import unnamed.AppNotification;
import unnamed.LinkMessage;
import unnamed.MessageNotification;

/** How notifications are built from the app's broadcast, and where a tap on each type leads (NotificationHandler). */
@RunWith(RobolectricTestRunner.class)
public class NotificationRulesTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void eachTypeOpensItsTarget() {
		Intent goal = tap(new Intent().putExtra("type", "GoalNotification").putExtra("matchId", "100007"));
		// Match-related types go through the splash, carrying a startScreen extra that the splash
		// hands on to the main screen.
		assertEquals("com.cyvobex.infootball.phone.activities.SplashScreenActivity", goal.getComponent().getClassName());
		assertEquals("SCR_Match_Info", goal.getStringExtra("startScreen"));
		assertEquals("100007", goal.getStringExtra("matchId"));
		// The exact flag set is new task plus clear top; a message notification gets only the
		// new-task flag.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, goal.getFlags());
		// A lineup tap marks its intent with matchLineup set to "showMatchLineup".
		assertEquals("showMatchLineup", tap(new Intent().putExtra("type", "LineupNotification").putExtra("matchId", "1")).getStringExtra("matchLineup"));
		assertEquals("SCR_Match_Info", tap(new Intent().putExtra("type", "SubstitiutionNotification")).getStringExtra("startScreen"));
		assertEquals("SCR_Cached", tap(new Intent().putExtra("type", "VideoNotification")).getStringExtra("startScreen"));
		// A plain message opens an activity with no startScreen extra.
		Intent message = tap(new Intent().putExtra("type", "MessageNotification"));
		assertFalse(message.hasExtra("startScreen"));
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, message.getFlags());

		// Link and market types open ACTION_VIEW intents, on the given URL or on a market details
		// URI built from the package name.
		Intent link = tap(new Intent().putExtra("type", "URLNotification").putExtra("url", "http://www.studio.example/news"));
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.studio.example/news", link.getDataString());
		assertEquals("market://details?id=com.example.game", tap(new Intent().putExtra("type", "MarketNotificaiton").putExtra("package", "com.example.game")).getDataString());
		// An unknown type starts nothing, so the next started activity is null.
		assertNull(tap(new Intent().putExtra("type", "Unknown")));
	}

	@Test
	public void messagesShowTheirTextAndHandTheirTargetToTheTap() {
		notify(new LinkMessage("http://www.studio.example/cup", "Draw at noon", "Cup draw"));
		notify(new AppMessage("com.example.game", "Try it", "New game"));
		MessageNotification m = new MessageNotification("Hello", "Welcome back");
		notify(m);
		// The same object is sent twice; the count of three below shows the repeat replaced its
		// notification instead of adding one.
		notify(m); // the same message again replaces its notification
		// A broadcast on the app's notification action without a notification in it must add
		// nothing to the count.
		app.sendBroadcast(new Intent("com.cyvobex.inkora.core.action_application_notification").putExtra("other", 1));
		shadowOf(Looper.getMainLooper()).idle();

		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(3, shown.size());
		Intent link = tapOf(shown, "Cup draw", "Draw at noon");
		assertEquals("URLNotification", link.getStringExtra("type"));
		assertEquals("http://www.studio.example/cup", link.getStringExtra("url"));
		assertEquals("com.example.game", tapOf(shown, "New game", "Try it").getStringExtra("package"));
		assertEquals("MessageNotification", tapOf(shown, "Hello", "Welcome back").getStringExtra("type"));
		// The message notification is posted under its own getId, which is how the repeat replaced
		// it.
		assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(m.getId()) != null);
	}

	private Intent tap(Intent clicked) {
		// onHandleIntent is called directly on the created service, so the tap is handled at once
		// on the test thread.
		Robolectric.buildService(NotificationHandler.class).create().get().onHandleIntent(clicked);
		return shadowOf(app).getNextStartedActivity();
	}

	private void notify(AppNotification n) {
		SportsApplication.getAdHelper().sendNotification(n);
		shadowOf(Looper.getMainLooper()).idle();
		// Busy-waits until the millisecond changes; two notifications sent within one millisecond
		// would share an id and one would replace the other.
		for (long t = System.currentTimeMillis(); System.currentTimeMillis() == t;) ; // link and app ids are the millisecond
	}

	private static Intent tapOf(List<Notification> shown, String title, String text) {
		// Titles and texts are compared as strings, so a missing extra becomes "null" and never
		// matches.
		for (Notification n : shown)
			if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))
					&& text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))))
				return shadowOf(n.contentIntent).getSavedIntent();
		// A missing notification fails with its title instead of a null pointer later on.
		throw new AssertionError("no notification '" + title + "'");
	}
}
