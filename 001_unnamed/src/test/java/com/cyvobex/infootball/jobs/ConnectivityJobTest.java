/*
 * Walks the setup screens online, goes offline for the last Next (where the push key is made),
 * then restores the network and sends the connectivity broadcast. It checks that the key is sent
 * exactly once with the same value, that it is marked sent, and that each of the four background
 * services got its connected action.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The push key made while the device was offline reaches the server once the system reports the network
 * back (ConnectivityReceiver), and the background services are woken.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityJobTest {

	@Test
	public void keyMadeOfflineIsSentWhenTheNetworkReturns() {
		// Setup stops just before its last Next, so that step can be taken offline.
		AppDriver app = new AppDriver().launch().tap("Next").tap("Harbor City").tap("Next").tap("Southland Liga").tap("Next");
		// Kept so the same network can be restored later.
		NetworkInfo network = app.app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
		// null means no active network.
		app.network(null);
		app.tap("Next"); // the main screen registers for push messages while offline
		String key = SportsApplication.getFetchManager().getGcmKey();
		assertTrue(app.server.requests("main-api.example/update_gcm_key").isEmpty());
		app.screen();

		app.network(network);
		// Restoring the network alone changes nothing; this broadcast is what wakes the receiver.
		app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, network));
		String events = app.settle().screen();

		List<Map<String, String>> sent = app.server.requests("main-api.example/update_gcm_key");
		// Exactly one request: the key is not sent twice once the network is back.
		assertEquals(1, sent.size());
		assertTrue(sent.get(0).get("body"), sent.get(0).get("body").contains("\"gcm_key\":\"" + key + "\""));
		assertTrue(SportsApplication.getFetchManager().getSettingsHelper().isGcmKeySent(app.app));
		// Each wake-up shows in the screen events as "service <Class> <action>".
		for (String woken : new String[] {"Dispatcher com.cyvobex.infootball.fetchers.connected", "Scheduler com.cyvobex.insoccer.Scheduler.ACTION_NOW_CONNECTED",
				"ImageTaskHandler com.cyvobex.infootball.imageloader.ACTION_CONNECTED", "PullingScheduler com.cyvobex.inkora.phone.ACTION_NOW_CONNECTED"})
			assertTrue(events, events.contains("service " + woken));
	}
}
