/*
 * Checks how the controller folds the six initialisation steps' READY and FAILED broadcasts into
 * one splash result. Each test first calls resetInitialization, which registers the controller's
 * receivers. It then registers one receiver for the four splash result types and sends step
 * broadcasts with SportsApplication.broadcastAction. After each send it drains the main looper, so
 * the controller's reply has arrived before the recorded list `ui` is compared as a whole.
 */
package com.cyvobex.infootball.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The initialisation flags: ControllerReceivers turns the six steps' READY/FAILED broadcasts into one result for the
 * splash, through DataController's ready flags.
 */
@RunWith(RobolectricTestRunner.class)
public class InitializationRulesTest {
	/**
	 * The order here is what ready(from, to) indexes, and send appends "_READY" to each name.
	 */
	private static final String[] STEPS = {"REGISTRATION", "GET_ALL_CHAMPS", "GET_ALL_SOURCES", "GET_ALL_TEAMS", "GET_MY_SOURCES", "GET_MY_CHAMPIONSHIPS"};
	private static final String[] RESULTS = {"INITIALIZATION_READY", "INITIALIZATION_FAILED", "INITIALIZATION_SERVER_FAILED", "NO_INTERNET_CONNECTION"};
	/**
	 * Every result the splash gets, in arrival order and without its prefix; comparing whole lists
	 * makes any extra or repeated broadcast fail.
	 */
	private final List<String> ui = new ArrayList<>();
	private final BroadcastReceiver splash = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ui.add(intent.getType().substring("content://BC_UI_".length()));
		}
	};

	@Before
	public void listen() {
		// The application has to exist before the static SportsApplication getters below are used.
		RuntimeEnvironment.getApplication();
		SportsApplication.getFetchManager().resetInitialization(); // the controller registers its receivers
		// The same receiver is registered once per result type, so one receiver gets all four.
		for (String type : RESULTS)
			LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).registerReceiver(splash,
					IntentFilter.create("content://BC_ACTION_UI_INITIALIZATION", "content://BC_UI_" + type));
	}

	@After
	public void stop() {
		// LocalBroadcastManager drops every registration of a receiver at once, so this single
		// call removes all four filters.
		LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).unregisterReceiver(splash);
	}

	private void send(String action, String type) {
		SportsApplication.broadcastAction("content://BC_ACTION_" + action, "content://BC_" + type);
		// Local broadcasts are delivered on the main looper; idling it runs the controller's
		// receiver and then the splash receiver before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The range is half-open, so ready(0, 5) sends the first five steps and ready(5, 6) only
	 * GET_MY_CHAMPIONSHIPS.
	 */
	private void ready(int from, int to) {
		for (int i = from; i < to; i++) send("INITIALIZATION", STEPS[i] + "_READY");
	}

	@Test
	public void readyOnceAllSixStepsAreReadyThenTheFlagsStartOver() {
		ready(0, 5);
		send("INITIALIZATION", "GET_AMENITIES_READY"); // not one of the six
		assertEquals(asList(), ui);
		ready(5, 6);
		assertEquals(asList("INITIALIZATION_READY"), ui);
		// Five more READYs (everything but REGISTRATION) raise no second result, which shows the
		// flags were cleared after the first READY.
		ready(1, 6);
		assertEquals(asList("INITIALIZATION_READY"), ui);
	}

	@Test
	public void aFailedStepFailsAndForgetsTheStepsDone() {
		ready(0, 3);
		send("INITIALIZATION", "GET_ALL_TEAMS_FAILED");
		assertEquals(asList("INITIALIZATION_FAILED"), ui);
		// The three remaining steps now complete only three of six flags, because the failure
		// cleared the first three.
		ready(3, 6);
		assertEquals(asList("INITIALIZATION_FAILED"), ui);
		ready(0, 3);
		assertEquals(asList("INITIALIZATION_FAILED", "INITIALIZATION_READY"), ui);
	}

	@Test
	public void noConnectionAndServerFailureKeepTheStepsDone() {
		ready(0, 4);
		send("INITIALIZATION", "NO_INTERNET_CONNECTION");
		// A server failure arrives on its own action; like the lost connection it is reported but
		// clears no flags, so two more READYs finish all six.
		send("SERVER_FAILURE_UPDATING", "GET_MY_SOURCES_SERVER_FAILED");
		assertEquals(asList("NO_INTERNET_CONNECTION", "INITIALIZATION_SERVER_FAILED"), ui);
		ready(4, 6);
		assertEquals(asList("NO_INTERNET_CONNECTION", "INITIALIZATION_SERVER_FAILED", "INITIALIZATION_READY"), ui);
	}
}
