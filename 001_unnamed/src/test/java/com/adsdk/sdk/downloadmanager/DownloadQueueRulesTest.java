/*
 * Drives VadTaskHandler directly under Robolectric through the Wi-Fi-only download rules: two add
 * requests for one URL on mobile data, the saved queue, a Wi-Fi state broadcast that starts the
 * connectivity service, and a success result that removes the job. Broadcasts are filtered to the
 * com.adsdk prefix so that framework intents don't shift the indices the checks read.
 */
package com.adsdk.sdk.downloadmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A Wi-Fi-only download waits (pending) without Wi-Fi, a second request for its URL is only counted, the queue is
 * kept on storage, and a Wi-Fi connect wakes it to download.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadQueueRulesTest {
	private static final String URL = "http://media.example/video/526.mp4";
	private final Application app = RuntimeEnvironment.getApplication();
	private final ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);

	@Test
	public void wifiOnlyJobWaitsIsCountedOnceAndStartsOnWifi() throws Exception {
		// Clearing the started services first lets the later null check see only services that
		// this test causes.
		shadowOf(app).clearStartedServices(); // the process start's own services
		// Only mobile data is connected, so a Wi-Fi-only job has to wait.
		network(ConnectivityManager.TYPE_WIFI, false);
		network(ConnectivityManager.TYPE_MOBILE, true);
		handle(new Intent(DownloaderActions.ACTION_ADD_TASK).putExtra(DownloaderActions.EXTRA_TASK_URL, URL)
				.putExtra(DownloaderActions.EXTRA_TASK_TYPE, "VIDEO")); // Wi-Fi only unless told otherwise
		handle(new Intent(DownloaderActions.ACTION_ADD_TASK).putExtra(DownloaderActions.EXTRA_TASK_URL, URL)
				.putExtra(DownloaderActions.EXTRA_TASK_TYPE, "VIDEO"));
		List<Intent> sent = new ArrayList<>();
		for (Intent i : shadowOf(app).getBroadcastIntents())
			if (i.getAction().startsWith("com.adsdk")) sent.add(i);
		// Index 0 is the first add's pending broadcast. Index 1 is the duplicate, which reports a
		// request count of 2 instead of queuing a second job.
		assertEquals(DownloaderActions.ACTION_DOWNLOAD_PENDING, sent.get(0).getAction());
		assertEquals(DownloaderActions.ACTION_DOWNLOAD_ALREADY_ADDED, sent.get(1).getAction());
		assertEquals(2, sent.get(1).getIntExtra(DownloaderActions.EXTRA_REQUEST_COUNT, 0));
		assertEquals(null, shadowOf(app).getNextStartedService()); // nothing downloads on mobile data

		// A fresh queue reads what was saved, which shows that the job outlived the handler
		// instance that added it.
		DownloadQueue saved = new DownloadQueue();
		saved.load();
		assertTrue(saved.contains(new DownloadJob(URL, null, 1, null)) && saved.isWifiOnly());

		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, true);
		app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
		// The broadcast only queues work on the main looper. Idling the looper runs the receiver,
		// which is expected to start the connectivity-changed service.
		shadowOf(Looper.getMainLooper()).idle();
		Intent wake = shadowOf(app).getNextStartedService();
		assertEquals(DownloaderActions.ACTION_CONNECTIVITY_CHANGED, wake.getAction());
		handle(wake);
		Intent result = null; // the download runs on its own thread and reports back to the handler
		// Polls every 20 ms for up to 20 s. If nothing arrives, result stays null and the next
		// line fails with a NullPointerException rather than an assertion message.
		for (long end = System.currentTimeMillis() + 20000; result == null && System.currentTimeMillis() < end; Thread.sleep(20))
			result = shadowOf(app).getNextStartedService();
		assertEquals(DownloaderActions.ACTION_TASK_RESULT, result.getAction());

		// Wi-Fi drops while 526 downloads and another Wi-Fi-only job comes in; then 526's download reports success
		network(ConnectivityManager.TYPE_WIFI, false);
		handle(new Intent(DownloaderActions.ACTION_ADD_TASK).putExtra(DownloaderActions.EXTRA_TASK_URL, "http://media.example/video/517.mp4")
				.putExtra(DownloaderActions.EXTRA_TASK_TYPE, "VIDEO"));
		// The success result arrives after Wi-Fi dropped and 517 was added, so the last broadcast
		// must still name 526's URL.
		handle(new Intent(DownloaderActions.ACTION_TASK_RESULT).putExtra(DownloaderActions.EXTRA_TASK_RESULT, "SUCCESS"));
		List<Intent> all = shadowOf(app).getBroadcastIntents();
		assertEquals(DownloaderActions.ACTION_DOWNLOAD_SUCCEEDED, all.get(all.size() - 1).getAction());
		assertEquals(URL, all.get(all.size() - 1).getStringExtra(DownloaderActions.EXTRA_URL));
		// Reloading the same queue object shows that 526 was removed from storage after its
		// success.
		saved.load();
		assertFalse(saved.contains(new DownloadJob(URL, null, 1, null)));
	}

	private void handle(Intent intent) {
		// Each call builds and creates a fresh service, so no state carries between calls through
		// the service instance.
		Robolectric.buildService(VadTaskHandler.class).create().get().onHandleIntent(intent);
	}

	private NetworkInfo network(int type, boolean connected) {
		// Builds a NetworkInfo of the given type in either the connected or the disconnected
		// state, and registers it with the shadow ConnectivityManager under that type.
		NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
		shadowOf(cm).setNetworkInfo(type, info);
		return info;
	}
}
