package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.adsdk.sdk.downloadmanager.DownloaderActions;
import com.adsdk.sdk.downloadmanager.VadTaskHandler;
import com.cyvobex.infootball.AppDriver;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The ad SDK queues two ad videos with VadTaskHandler; the first is downloaded and its file reported to the
 * ad manager, the missing one is retried by the retry alarm and reported failed after its fifth attempt.
 */
@RunWith(RobolectricTestRunner.class)
public class AdDownloadQueueJobTest {
	private static final String VIDEO = "http://media.example/video/524.mp4", MISSING = "http://media.example/video/999.mp4";

	@Test
	public void downloadsReportsAndRetries() {
		AppDriver app = new AppDriver();
		for (String url : new String[] {VIDEO, MISSING}) // as the ad SDK asks for its media
			app.app.startService(new Intent(app.app, VadTaskHandler.class).setAction(DownloaderActions.ACTION_ADD_TASK)
					.putExtra(DownloaderActions.EXTRA_TASK_URL, url).putExtra(DownloaderActions.EXTRA_TASK_TYPE, "VIDEO")
					.putExtra(DownloaderActions.EXTRA_WIFI_ONLY, false));
		app.settle();

		Intent done = sent(app, DownloaderActions.ACTION_DOWNLOAD_SUCCEEDED);
		assertEquals(VIDEO, done.getStringExtra(DownloaderActions.EXTRA_URL));
		File file = new File(done.getStringExtra(DownloaderActions.EXTRA_RESULT));
		assertTrue(file + " holds the video", file.length() > 0);
		assertEquals(null, sent(app, DownloaderActions.ACTION_DOWNLOAD_FAILED));

		for (int i = 0; i < 4; i++) { // each failure waits two minutes for the retry alarm
			ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
			app.settle();
		}
		assertEquals(5, app.server.requests("media.example/video/999.mp4").size());
		assertEquals(MISSING, sent(app, DownloaderActions.ACTION_DOWNLOAD_FAILED).getStringExtra(DownloaderActions.EXTRA_URL));
	}

	private static Intent sent(AppDriver app, String action) {
		for (Intent i : shadowOf(app.app).getBroadcastIntents())
			if (action.equals(i.getAction())) return i;
		return null;
	}
}
