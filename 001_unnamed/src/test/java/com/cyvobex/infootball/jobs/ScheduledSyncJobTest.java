package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.SystemClock;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.scheduler.Scheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.AppSettings;
import unnamed.ScheduledTask;
import unnamed.TaskStore;

/**
 * At the process start the Scheduler restores its stored tasks; the due ones (2 ads variables, 3 selection
 * lists, 4 schedule sync) run one by one through TaskExecuter, are rescheduled by their intervals, the synced
 * schedule adds its caching item (task 5), and an alarm is set for the earliest task.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduledSyncJobTest {
	private static final long HOUR = 3600000L, DAY = 24 * HOUR;

	@Test
	public void dueTasksRunAndAreRescheduled() {
		AppDriver app = new AppDriver();
		TaskStore store = SportsApplication.getConfigManager().getTaskStore();
		long now = System.currentTimeMillis();
		List<ScheduledTask> left = new ArrayList<>(); // as an earlier run of the app left them, now due
		for (int id : new int[] {2, 3, 4}) left.add(new ScheduledTask("task " + id, id, true, now - 60000, Scheduler.backoffPolicyFor(id)));
		store.saveTasks(left.iterator());

		app.settle();
		// a task may run again while the schedule sync clears the Scheduler's executing flag: count runs, not their number
		assertTrue(app.server.requests("main-api.example/get_ads_variable").size() >= 1);
		assertEquals(5, AppSettings.getClickAdsMaxCounter(app.app));
		assertTrue(app.server.requests("main-api.example/get_all_sources").size() >= 1);
		assertTrue(app.server.requests("sync-api.example/sports/register").size() >= 1);
		assertTrue(app.server.requests("sync-api.example/sports/fetch_schedule").size() >= 1);

		Map<Integer, Long> at = new HashMap<>();
		for (ScheduledTask t : store.loadTasks()) at.put(t.getTaskType(), t.getCalendar().getTimeInMillis() - now);
		assertEquals(DAY, at.get(2), HOUR);
		assertEquals(7 * DAY, at.get(3), HOUR);
		assertEquals(7 * DAY, at.get(4), HOUR); // next_schedule_update of the synced settings
		assertEquals(DAY, at.get(5), HOUR); // the one scheduled item of the day
		long earliest = Long.MAX_VALUE;
		for (long t : at.values()) earliest = Math.min(earliest, t + now);

		List<Long> alarms = new ArrayList<>(); // how long each Scheduler alarm is ahead
		for (ScheduledAlarm a : shadowOf(app.app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			if (Scheduler.ACTION_ALARM_RECEIVED.equals(shadowOf(a.operation).getSavedIntent().getAction()))
				alarms.add(a.triggerAtTime - (a.type == AlarmManager.RTC_WAKEUP ? System.currentTimeMillis() : SystemClock.elapsedRealtime()));
		assertEquals(1, alarms.size());
		assertEquals(earliest - System.currentTimeMillis(), alarms.get(0), 5000);
	}
}
