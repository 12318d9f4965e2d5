package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StoragePaths;

/**
 * What the user read (content log) and what the app cached (schedule result log) are uploaded when their
 * tasks (6, 7) come due, and the logs are dropped; the cleanup task (8) deletes the videos cached too long ago.
 */
@RunWith(RobolectricTestRunner.class)
public class UsageLogCleanupJobTest {
	private static final FilenameFilter VIDEOS = (dir, name) -> name.endsWith(".video");

	@Test
	public void logsAreUploadedAndOldVideosDeleted() {
		AppDriver app = new AppDriver().startToMain();
		app.network(AppDriver.wifi());
		app.tap("Team news: Real Costa v Atlético Solano").back(); // read an article
		AutoCachingJobTest.later(app, 9); // a video is cached
		assertTrue(new File(StoragePaths.getContentLogPath()).exists());
		assertTrue(new File(StoragePaths.getScheduleResultLogPath()).exists());
		assertEquals(1, new File(StoragePaths.getRootPath()).listFiles(VIDEOS).length);

		// two weeks on
		SportsApplication.getConfigManager().getWritableDatabase()
				.execSQL("update DigestItemsCached set display_time = datetime('now','localtime','-15 days')");
		AutoCachingJobTest.later(app, 6, 7, 8);
		List<Map<String, String>> content = app.server.requests("sync-api.example/sports/send_content_log");
		assertEquals(1, content.size());
		assertTrue(content.get(0).get("body"), content.get(0).get("body").contains("527.html")); // that article
		assertEquals(1, app.server.requests("sync-api.example/sports/send_schedule_result_log").size());
		assertFalse(new File(StoragePaths.getContentLogPath()).exists());
		assertFalse(new File(StoragePaths.getScheduleResultLogPath()).exists());
		assertEquals(0, new File(StoragePaths.getRootPath()).listFiles(VIDEOS).length);
	}
}
