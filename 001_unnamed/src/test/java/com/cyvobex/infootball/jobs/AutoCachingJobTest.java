package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.scheduler.Scheduler;

import java.io.File;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.ScheduledTask;
import unnamed.StoragePaths;
import unnamed.TaskQueue;
import unnamed.TaskStore;

/**
 * When the caching task (9) comes due on Wi-Fi, the app fetches the automatic digest for the followed
 * matches, picks their videos and downloads them through the Dispatcher into the video cache.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoCachingJobTest {

	@Test
	public void dueCachingTaskDownloadsTheFollowedMatchVideos() {
		AppDriver app = new AppDriver().startToMain(); // follows Harbor City, whose next match (100010) has a video
		app.network(AppDriver.wifi());
		later(app, 9);

		String digest = app.server.requests("main-api.example/automatic/get_digest").get(0).get("body");
		assertTrue(digest, digest.contains("\"matches_list\":[\"100010\""));
		assertEquals(1, app.server.requests("media.example/video/519.mp4").size());
		File[] videos = new File(StoragePaths.getRootPath()).listFiles((dir, name) -> name.endsWith(".video"));
		assertEquals(1, videos.length);
		assertTrue(videos[0].length() > 100000);
	}

	/** Some hours later, in a new process, the alarm comes and the stored tasks are due. */
	static void later(AppDriver app, int... due) {
		TaskStore store = SportsApplication.getConfigManager().getTaskStore();
		List<ScheduledTask> tasks = store.loadTasks();
		for (ScheduledTask t : tasks)
			for (int id : due) if (t.getTaskType() == id) t.setTime(System.currentTimeMillis() - 60000);
		store.saveTasks(tasks.iterator());
		Scheduler.taskQueue = new TaskQueue();
		ShadowSystemClock.advanceBy(Duration.ofHours(1));
		app.settle();
	}
}
