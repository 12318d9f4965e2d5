package com.cyvobex.infootball.phone.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

/**
 * The splash's rules: after the setup the main screen opens (with a notification's extras), the progress types
 * set the label, and the result types choose the failure message, one dialog at a time. The SD card is left unmounted,
 * so the splash starts no initial load of its own; the results are sent as the controller sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashRulesTest {

	/**
	 * Every test calls splash, so this is set by the time the After method runs.
	 */
	private ActivityController<SplashScreenActivity> controller;

	private SplashScreenActivity splash(Intent intent) {
		RuntimeEnvironment.getApplication();
		controller = Robolectric.buildActivity(SplashScreenActivity.class, intent).setup();
		return controller.get();
	}

	@After
	public void close() {
		// The lifecycle is walked in order, pause then stop then destroy, as the controller
		// requires.
		controller.pause().stop().destroy(); // its receiver goes with it
	}

	private void result(String type) {
		send("INITIALIZATION", type);
	}

	private void send(String action, String type) {
		SportsApplication.broadcastAction("content://BC_ACTION_UI_" + action, "content://BC_UI_" + type);
		// Idling runs the queued delivery, so the label or the dialog has changed before the test
		// reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> failureMessages() {
		List<String> l = new ArrayList<>();
		// Only alert dialogs with a visible negative button count, so other dialogs shown during a
		// test add no message.
		for (android.app.Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE) != null
					&& ((AlertDialog) d).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility() == android.view.View.VISIBLE)
				l.add(((TextView) d.findViewById(android.R.id.message)).getText().toString());
		return l;
	}

	@Test
	public void afterTheSetupTheMainScreenOpensWithTheNotificationExtras() {
		RuntimeEnvironment.getApplication();
		// Marks the setup as done before the splash is built, since this test checks the path
		// taken after the setup.
		AppSettings.setInitialSetupFlag(1);
		SplashScreenActivity s = splash(new Intent().putExtra("startScreen", "SCR_Match_Info").putExtra("matchId", "100007"));
		result("INITIALIZATION_READY");
		// The notification's startScreen and matchId extras must reach the MainActivity intent
		// unchanged.
		Intent main = shadowOf(s).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals("SCR_Match_Info", main.getStringExtra("startScreen"));
		assertEquals("100007", main.getStringExtra("matchId"));
		assertTrue(s.isFinishing());
	}

	@Test
	public void progressTypesSetTheLabel() {
		TextView label = (TextView) splash(new Intent()).findViewById(com.cyvobex.inkora.phone.R.id.loading_text);
		send("INIT_STARTED", "GET_ALL_TEAMS_STARTED");
		assertEquals("Loading teams…", label.getText().toString());
		// A failure type sent with the progress action must leave the label visible; the next
		// progress type then changes its text.
		send("INIT_STARTED", "INITIAL_OPERATION_FAILED");
		assertEquals(android.view.View.VISIBLE, label.getVisibility());
		send("INIT_STARTED", "CONNECTING_TO_SERVER");
		assertEquals(android.view.View.VISIBLE, label.getVisibility());
		assertEquals("Connecting…", label.getText().toString());
	}

	@Test
	public void aFailureShowsOneRetryDialogWithItsMessage() {
		splash(new Intent());
		// Two failure results arrive back to back; the list must still hold exactly one retry
		// dialog, with the message asserted below.
		result("NO_INTERNET_CONNECTION");
		result("INITIALIZATION_SERVER_FAILED");
		assertEquals(List.of("Could not load the first data. Please check your connection and try again."), failureMessages());
	}
}
