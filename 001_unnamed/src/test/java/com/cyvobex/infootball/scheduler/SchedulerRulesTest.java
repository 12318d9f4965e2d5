/*
 * Drives the Scheduler service directly through handleIntent and checks the in-memory queue and
 * the task store it keeps. Before each test the stub server is started, the stored tasks are
 * emptied, the static taskQueue and executing flag are reset, and the service is created, so each
 * test starts with an empty queue and nothing marked as running. send passes an action and a task
 * type; storedTime reads a task's time back from the store, or -1 when absent. Each test enqueues
 * ScheduledTask objects built from a name, a type, a repeating flag, a time in milliseconds and a
 * backoff policy.
 */
package com.cyvobex.infootball.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BackoffPolicy;
import unnamed.ScheduledTask;
import unnamed.TaskQueue;
import unnamed.TaskStore;

/** The Scheduler's rules: retry with backoff, rescheduling after a run, the stored queue, due or alarm. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerRulesTest {
	/**
	 * One minute and one hour in milliseconds.
	 */
	private static final long MIN = 60000L, HOUR = 60 * MIN;
	private Application app;
	private Scheduler scheduler;
	private TaskStore store;
	private long now;

	@Before
	public void emptyQueue() throws Exception {
		StubServer.start(); // answers the app's connectivity check
		app = RuntimeEnvironment.getApplication();
		store = SportsApplication.getConfigManager().getTaskStore();
		// Saving an empty iterator clears the stored tasks.
		store.saveTasks(new ArrayList<ScheduledTask>().iterator());
		Scheduler.taskQueue = new TaskQueue();
		Scheduler.executing = false;
		scheduler = Robolectric.buildService(Scheduler.class).create().get();
		now = System.currentTimeMillis();
		// Drops the services the app's start queued, so later checks see only the scheduler's.
		shadowOf(app).clearStartedServices(); // what the app's start asked for
	}

	private void send(String action, int task) {
		scheduler.handleIntent(new Intent(app, Scheduler.class).setAction(action).putExtra(Scheduler.EXTRA_TASK_TYPE, task));
	}

	private long storedTime(int task) {
		// Returns the time of the first stored task with that type.
		for (ScheduledTask t : store.loadTasks()) if (t.getTaskType() == task) return t.getCalendar().getTimeInMillis();
		return -1;
	}

	@Test
	public void failuresBackOffFromTheLastRunDoublingUntilTheMaxThenTheTaskIsDropped() {
		// Traced through the asserts: the first failure stores the task at its run time plus 20
		// minutes, the second adds 40 more (plus 60 in all), the delay then doubles to 80 minutes,
		// and the third failure drops the task.
		Scheduler.taskQueue.enqueue(new ScheduledTask("sync", 7, true, now + HOUR, new BackoffPolicy((int) (60 * MIN), (int) (20 * MIN), 2)));
		send(Scheduler.ACTION_APPLICATION_TASK_FAILED, 7);
		assertEquals(now + HOUR + 20 * MIN, storedTime(7));
		send(Scheduler.ACTION_APPLICATION_TASK_FAILED, 7);
		assertEquals(now + HOUR + 60 * MIN, storedTime(7)); // 40 more: the delay doubled
		assertEquals(80 * MIN, Scheduler.taskQueue.findById(7).duration); // doubled once more past the max, then it stays
		send(Scheduler.ACTION_APPLICATION_TASK_FAILED, 7);
		assertNull(Scheduler.taskQueue.findById(7)); // two retries were allowed
		assertEquals(-1, storedTime(7));
	}

	@Test
	public void aCompletedTaskRepeatsAfterItsIntervalOrIsDroppedWhenItRunsOnce() {
		// Three tasks due a minute ago: types 2 and 4 repeat, type 5 runs once.
		Scheduler.taskQueue.enqueue(new ScheduledTask("ads", 2, true, now - MIN, Scheduler.backoffPolicyFor(2)));
		Scheduler.taskQueue.enqueue(new ScheduledTask("schedule", 4, true, now - MIN, Scheduler.backoffPolicyFor(4)));
		Scheduler.taskQueue.enqueue(new ScheduledTask("item", 5, false, now - MIN, Scheduler.backoffPolicyFor(5)));
		send(Scheduler.ACTION_APPLICATION_TASK_COMPLETED, 2);
		send(Scheduler.ACTION_APPLICATION_TASK_COMPLETED, 4);
		send(Scheduler.ACTION_APPLICATION_TASK_COMPLETED, 5);
		// The scheduler reads the clock itself, so times match within one minute; type 2 repeats
		// 24 hours after it completes.
		assertEquals(now + 24 * HOUR, storedTime(2), MIN);
		// Type 4's interval is the time helper's "next_schedule_update" setting, a Long in
		// milliseconds.
		assertEquals(now + (Long) SportsApplication.getTimeHelper().getSettings().get("next_schedule_update"), storedTime(4), MIN);
		// The task that runs once leaves the queue when it completes.
		assertNull(Scheduler.taskQueue.findById(5));
	}

	@Test
	public void theStoredQueueComesBackWithItsTimesAndPolicies() {
		List<ScheduledTask> tasks = new ArrayList<>();
		tasks.add(new ScheduledTask("logs", 6, true, now + 3 * HOUR, new BackoffPolicy(1000, 500, 3)));
		tasks.add(new ScheduledTask("item", 5, false, now + HOUR, Scheduler.backoffPolicyFor(5)));
		// The store gets two tasks; then a fresh queue already holding its own type-6 task
		// restores from it.
		store.saveTasks(tasks.iterator());
		TaskQueue restored = new TaskQueue();
		restored.enqueue(new ScheduledTask("logs", 6, true, now + 5 * HOUR, Scheduler.backoffPolicyFor(6)));
		restored.restore();
		assertEquals(now + 5 * HOUR, restored.findById(6).getCalendar().getTimeInMillis()); // the one in memory stays
		// The restored type-5 task, due in one hour, is ahead of the in-memory one at five hours,
		// and it keeps its time and its non-repeating flag.
		assertEquals(5, restored.peekNext().getTaskType());
		assertEquals(now + HOUR, restored.peekNext().getCalendar().getTimeInMillis());
		assertTrue(!restored.peekNext().isRepeating());
		for (ScheduledTask t : store.loadTasks())
			if (t.getTaskType() == 6) assertEquals("500 3", t.duration + " " + t.getConfig().maxRetries);
	}

	@Test
	public void theEarliestTaskRunsWhenDueAndOnlineElseWaitsForAnAlarmOrTheNetwork() {
		Scheduler.taskQueue.enqueue(new ScheduledTask("ads", 2, true, now + 30 * MIN, Scheduler.backoffPolicyFor(2)));
		// The only task is due in 30 minutes: a connected event starts no service and sets one
		// alarm for it.
		send(Scheduler.ACTION_NOW_CONNECTED, 0);
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(1, shadowOf(app.getSystemService(android.app.AlarmManager.class)).getScheduledAlarms().size());

		Scheduler.taskQueue.enqueue(new ScheduledTask("schedule", 4, true, now - MIN, Scheduler.backoffPolicyFor(4)));
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = cm.getActiveNetworkInfo();
		// With no active network the scheduler starts nothing, even for a due task; the network is
		// restored afterwards.
		shadowOf(cm).setActiveNetworkInfo(null);
		send(Scheduler.ACTION_NOW_CONNECTED, 0);
		assertNull(shadowOf(app).getNextStartedService()); // offline: nothing starts
		shadowOf(cm).setActiveNetworkInfo(network);
		send(Scheduler.ACTION_NOW_CONNECTED, 0);
		Intent started = shadowOf(app).getNextStartedService();
		// Online with a task due, TaskExecuter is started for type 4 and the executing flag is
		// set.
		assertEquals(TaskExecuter.class.getName(), started.getComponent().getClassName());
		assertEquals(4, started.getIntExtra(Scheduler.EXTRA_TASK_TYPE, -1));
		assertTrue(Scheduler.executing);
	}
}
