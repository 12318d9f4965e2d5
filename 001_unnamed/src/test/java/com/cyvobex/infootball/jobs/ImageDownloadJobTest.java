package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.StoragePaths;

/**
 * The sponsors loaded at the start queue their images with ImageTaskHandler; a download that can't be
 * saved is retried when its alarm fires two minutes later (AlarmReceiver), and the image lands in the ads folder.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDownloadJobTest {
	private static final String IMAGE = "http://media.example/img/sponsor/1_l.png"; // the one sponsor's image

	@Test
	public void sponsorImageIsSavedAfterARetry() throws Exception {
		AppDriver app = new AppDriver();
		File ads = new File(StoragePaths.getAdsPath()), image = new File(ads, IMAGE.hashCode() + ".sponsor");
		assertTrue(ads.delete() && ads.createNewFile()); // the folder can't take files for now

		app.launch();
		assertEquals(1, app.server.requests("media.example/img/sponsor/1_l.png").size());
		assertFalse(image.exists());

		assertTrue(ads.delete() && ads.mkdirs());
		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		String events = app.settle().screen();
		assertTrue(events, events.contains("alarm com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED"));
		assertEquals(2, app.server.requests("media.example/img/sponsor/1_l.png").size());
		assertTrue(image + " holds the image", image.length() > 0);
	}
}
