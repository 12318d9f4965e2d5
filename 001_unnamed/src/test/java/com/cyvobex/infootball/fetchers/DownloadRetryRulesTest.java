/*
 * Exercises FetchingManager and Dispatcher directly, as Robolectric-built services, against
 * StubServer's canned responses. Results are read from static Dispatcher state (taskQueue,
 * isFetching), from the services the app asked to start, and from posted notifications. start()
 * mounts storage with free space, puts the device on Wi-Fi and resets the stub server. It also
 * empties the started-service queue, so started() only sees intents sent during the test.
 */
package com.cyvobex.infootball.fetchers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.loggers.LogParameters;
import com.cyvobex.stubserver.StubServer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import unnamed.AppSettings;
import unnamed.DownloadItem;
import unnamed.FetchTask;
import unnamed.VideoSource;

/** Download retries: a fetch is tried twice; a failed video is queued again with a raised priority up to the retry limit; the storage-full notice. */
@RunWith(RobolectricTestRunner.class)
public class DownloadRetryRulesTest {
	private Application app;
	private StubServer server;

	@Before
	public void start() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Without a mounted external storage the storage checks would fail before any download is
		// tried.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 20, 1 << 20); // 4 GB free
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(AppDriver.wifi());
		server = StubServer.start(); // also answers the connectivity check
		server.reset();
		shadowOf(app).clearStartedServices(); // what the app's start asked for
	}

	private static DownloadItem video(String url) {
		// Every test builds its item with the same fixed values; only the URL differs.
		return new DownloadItem(VideoSource.VIDEO_DEFAULT, url, 77, "77", false, 0, 0, 0, 3);
	}

	/**
	 * Started-service intents are consumed as they are read, and those for other services before
	 * the match are dropped. Two calls for the same class therefore need two starts, and null
	 * means none was queued.
	 */
	private Intent started(Class<?> service) {
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			if (i.getComponent().getClassName().equals(service.getName())) return i;
		return null;
	}

	@Test
	public void aFetchIsTriedTwiceBeforeItReportsAFailure() {
		// create() runs onCreate only; the FetchTask below is run on the test thread, so
		// everything is finished when run() returns.
		FetchingManager manager = Robolectric.buildService(FetchingManager.class).create().get();
		new FetchTask(manager, video("http://media.example/news/501.html")).run(); // a page, not a video: too short both times
		// Two requests to the same page are the two attempts of one fetch.
		assertEquals(2, server.requests("media.example/news/501.html").size());
		// The failure goes back to the Dispatcher as a started-service intent rather than as a
		// return value.
		Intent report = started(Dispatcher.class);
		assertEquals("com.cyvobex.infootball.fetchers.current_fetch_failed", report.getAction());
		assertFalse(Dispatcher.isFetching);
	}

	@Test
	public void aFailedVideoIsQueuedAgainUntilTheRetryLimitThenLoggedAsFailed() {
		// Calling handleIntent directly skips the service start, so each report is handled at once
		// and in order.
		Dispatcher dispatcher = Robolectric.buildService(Dispatcher.class).create().get();
		DownloadItem task = video("http://media.example/video/gone.mp4");
		// The queue holds only this task, so first() below is always the requeued task.
		Dispatcher.taskQueue.add(task);
		for (int attempt = 1; attempt <= 3; attempt++) {
			Dispatcher.isFetching = false; // as FetchingManager leaves it when it reports
			dispatcher.handleIntent(new Intent("com.cyvobex.infootball.fetchers.current_fetch_failed").putExtra("failed or completed task", task));
			if (attempt < 3) {
				// Each failed report raises priority and delay by one: 1 after the first failure,
				// 2 after the second. The third failure removes the task instead of requeueing it.
				assertEquals(attempt, Dispatcher.taskQueue.first().getPriority());
				assertEquals(attempt, Dispatcher.taskQueue.first().getDelay());
				assertEquals("com.cyvobex.infootball.fetchers.fetch_this_video", started(FetchingManager.class).getAction()); // tried again
			}
		}
		assertTrue(Dispatcher.taskQueue.isEmpty());
		// The final failure is handed to ScheduleResultLogger as LogParameters in the intent
		// extra; cached false marks it as not saved.
		LogParameters logged = started(com.cyvobex.infootball.loggers.ScheduleResultLogger.class).getParcelableExtra("com.cyvobex.infootball.loggers.PARAM_IN_LOG_PARAMS");
		assertEquals("http://media.example/video/gone.mp4", logged.url);
		assertFalse(logged.cached);
	}

	@Test
	public void aFullStorageIsToldOncePerCutOff() {
		Dispatcher dispatcher = Robolectric.buildService(Dispatcher.class).create().get();
		// The same intent is reused so the second call is the same storage-full report.
		Intent full = new Intent("com.cyvobex.infootball.fetchers.reached_storage_limit").putExtra("failed or completed task", video("http://media.example/video/521.mp4"));
		dispatcher.handleIntent(full); // nothing saved that could make room
		// The notification is posted through the main looper, so it is idled before counting.
		shadowOf(Looper.getMainLooper()).idle();
		List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		// Title and text are joined with "" so one equality checks both.
		assertEquals("The video cache is full. Delete some saved videos or raise the storage limit in the preferences.Storage limit reached",
				shadowOf(shown.get(0)).getContentTitle() + "" + shadowOf(shown.get(0)).getContentText()); // both callers of MessageNotification put the message first
		// The stored cut-off date is what makes the second report stay silent.
		assertTrue(AppSettings.getReachedStorageLimitDate() > 0);
		// Clearing the shown notifications lets the next count prove that no new one was posted.
		app.getSystemService(NotificationManager.class).cancelAll();
		dispatcher.handleIntent(full);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
		// The full report does not requeue the download either.
		assertNull(started(FetchingManager.class));
	}
}
