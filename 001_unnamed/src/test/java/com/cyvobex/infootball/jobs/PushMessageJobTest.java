/*
 * Each push is sent as a real broadcast to the app's receiver, and its effect is read from the
 * screen, the match database, posted notifications or the server's request log. The push helper
 * wraps a type and a content into a JSON envelope under the extra "msg", then settles the app and
 * returns the screen. The tab switches and the order of pushes matter because score updates are
 * checked on the list where each match appears.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Push messages of each type, as the push service delivers them to GCMReceiver (extra "msg"):
 * live score and status updates reach the open schedule, messages become notifications, commands and
 * squad expiry make the app fetch the data again.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {

	@Test
	public void eachPushTypeTakesEffect() throws JSONException {
		AppDriver app = new AppDriver();
		shadowOf(app.app).grantPermissions("com.google.android.c2dm.permission.SEND"); // held by the push service
		app.startToMain().menu("Schedule");
		// A match that kicked off before midnight is listed under Yesterday, so the tab is
		// switched before its goal update is checked.
		boolean yesterday = !app.screen().contains("Harbor City · 0 - 1"); // it kicked off before midnight (UTC)
		if (yesterday) app.tap("Yesterday");

		String screen = push(app, "match_event_goal", json("{'match_id':'100007','team1_score':'3','team2_score':'2'}").toString());
		assertTrue(screen, screen.contains("Harbor City · 3 - 2 · Rivertown FC"));
		// The next match is checked on today's list, so the tab is switched back only if it was
		// changed.
		if (yesterday) app.tap("Today");
		screen = push(app, "match_event_start", json("{'match_id':'100008'}").toString());
		assertTrue(screen, screen.contains("Kingsbridge United · 0 - 0 · Oakfield Rovers"));
		push(app, "match_event_end", json("{'match_id':'100007'}").toString());
		// The end update is verified in the stored match, not on screen.
		assertEquals("Played", SportsApplication.getConfigManager().getMatchDatabase().getMatchById("100007").getStatus());

		push(app, "message", "Derby tickets on sale");
		push(app, "link", json("{'link':'http://media.example/news/1.html','title':'Read this','message':'A story'}"));
		push(app, "app", json("{'package':'com.example.other','title':'Try this','message':'An app'}"));
		List<String> shown = new ArrayList<>();
		// Each notification is flattened to "title: text" so the three messages can be matched
		// whatever order they were posted in.
		for (Notification n : shadowOf(app.app.getSystemService(NotificationManager.class)).getAllNotifications())
			shown.add(n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
		// A plain text message shows its text as the title and the app name as the body.
		assertTrue(shown.toString(), shown.contains("Derby tickets on sale: inFootball"));
		assertTrue(shown.toString(), shown.contains("Read this: A story"));
		assertTrue(shown.toString(), shown.contains("Try this: An app"));

		app.menu("Harbor City"); // its squad is fetched once and kept
		// With a null content, JSONObject.put removes the name, so the envelope carries no content
		// key.
		push(app, "team_squad_expired", null);
		app.menu("Schedule").menu("Harbor City");
		// One squad request comes from the first visit and one from the visit after the expiry;
		// without the expiry the kept squad would be reused and the count would stay 1.
		assertEquals(2, app.server.requests("main-api.example/get_team_squad").size());

		push(app, "command", "get_all_teams");
		app.launch(); // the next start fetches the teams again
		// One teams request came from the first start and one from the relaunch after the command.
		assertEquals(2, app.server.requests("main-api.example/get_all_teams").size());
	}

	private static String push(AppDriver app, String type, Object content) throws JSONException {
		// The action and the package category match what the push service sends, and setPackage
		// limits delivery to this app.
		Intent i = new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.app.getPackageName());
		// Score and status pushes pass their content as a JSON string, while link and app pushes
		// pass a JSONObject that is nested as an object.
		app.app.sendBroadcast(i.setPackage(app.app.getPackageName()).putExtra("msg", new JSONObject().put("type", type).put("content", content).toString()));
		return app.settle().screen();
	}

	private static JSONObject json(String s) throws JSONException {
		return new JSONObject(s);
	}
}
