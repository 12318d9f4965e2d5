package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.MatchSettings;

/**
 * The pull alarm polls the followed live matches (100007 in the second half, 100017 at half time) and the
 * one about to kick off (100018, lineups out); each match raises the newest event its alert settings ask for.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePollingJobTest {

	@Test
	public void pollingRaisesTheAlertsEachMatchAsksFor() throws Exception {
		AppDriver app = new AppDriver().startToMain(); // follows Harbor City (100007)
		app.menu("Southland Liga"); // its schedule brings 100017 and 100018
		// the match alert screens save: substitutions / cards / lineup
		alerts(100007, 0, 0, 1, 0, 0);
		alerts(100017, 0, 1, 0, 0, 0);
		alerts(100018, 0, 0, 0, 1, 0);
		pull(app);
		assertEquals("Harbor City 0 - 1 Rivertown FC C. Jessop 75 J. Walmsley", shown(app, 100007));
		assertEquals("Real Costa 1 - 0 Atlético Solano 42 L. Fuentes", shown(app, 100017));
		assertEquals("Deportivo Sierra - CD Valle Lineups are out", shown(app, 100018));
		assertEquals(1, app.server.requests("main-api.example/get_match_lineup").size());

		// goals wanted too; 100017 was stored when it was still in the first half, now status alerts
		alerts(100007, 0, 0, 1, 0, 1);
		alerts(100017, 1, 1, 0, 0, 0);
		SportsApplication.getConfigManager().getMatchDatabase().saveMatchStatus("100017", "1H", "Playing");
		pull(app);
		assertEquals("Harbor City 0 - 1 Rivertown FC 80 O. Garside", shown(app, 100007));
		assertEquals("Real Costa 1 - 0 Atlético Solano Half time", shown(app, 100017));
		assertEquals(1, app.server.requests("main-api.example/get_match_lineup").size()); // lineup only once
	}

	private static void alerts(int match, int status, int cards, int subs, int lineup, int goals) throws Exception {
		JSONObject s = new JSONObject().put("match_status", status).put("match_cards", cards).put("match_substitution", subs)
				.put("match_lineup", lineup).put("match_goals", goals).put("match_automatically_added", 0);
		MatchSettings.saveMatchSettings(match, s);
	}

	/** Lets the pull alarm come due and the app poll. */
	private static void pull(AppDriver app) {
		app.settle();
		int before = app.server.requests("main-api.example/get_match_statistics").size();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
		app.settle();
		assertEquals(before + 1, app.server.requests("main-api.example/get_match_statistics").size());
	}

	/** The visible texts of the notification shown for the match, or "" when none is. */
	private static String shown(AppDriver app, int match) {
		for (StatusBarNotification n : app.app.getSystemService(NotificationManager.class).getActiveNotifications())
			if (n.getId() == match) return texts(n.getNotification().contentView.apply(app.app, new FrameLayout(app.app))).trim().replaceAll(" +", " ");
		return "";
	}

	private static String texts(View v) {
		if (v.getVisibility() != View.VISIBLE) return "";
		String s = v instanceof TextView ? ((TextView) v).getText() + " " : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}
}
