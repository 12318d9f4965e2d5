/*
 * Checks what creating the process does: the order of the services it starts and its folder work.
 * The folder work removes an old folder and creates the cache, images and files folders, with the
 * app's cache dir pointing at the cache path. After settling it also checks that the scheduler's
 * alarm was set.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Environment;

import com.cyvobex.infootball.AppDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import unnamed.StoragePaths;

/** The process start (SportsApplication.onCreate) starts the app's services and prepares its folders. */
@RunWith(RobolectricTestRunner.class)
public class AppStartJobTest {

	@Test
	public void processStartStartsServicesAndPreparesFolders() {
		// A file under a leftover folder, made before the app starts so the test can see startup
		// delete it.
		File old = new File(Environment.getExternalStorageDirectory(), "inKora Phone/old.video");
		// mkdirs must succeed, otherwise the later "not exists" would prove nothing.
		assertTrue(old.getParentFile().mkdirs());

		AppDriver d = new AppDriver(); // the process starts here
		List<String> started = new ArrayList<>();
		for (Intent i : shadowOf(d.app).getAllStartedServices())
			started.add(i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getAction());
		// A list comparison checks both the start order and that no other service was started.
		assertEquals(Arrays.asList("Scheduler com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_STARTED",
				"Dispatcher com.cyvobex.infootball.fetchers.application_started",
				"ImageTaskHandler com.cyvobex.infootball.imageloader.ACTION_APPLICATION_STARTED",
				"PullingScheduler com.cyvobex.inkora.phone.ACTION_APPLICATION_STARTED"), started);
		assertFalse(old.getParentFile().exists());
		for (String dir : new String[] {StoragePaths.getCachePath(), StoragePaths.getImagesPath(), StoragePaths.getFilesPath()})
			assertTrue(dir, new File(dir).isDirectory());
		assertEquals(new File(StoragePaths.getCachePath()), d.app.getCacheDir());

		d.settle(); // the scheduler queues its default tasks and sets the alarm for the next one
		List<String> alarms = new ArrayList<>();
		// Each alarm is identified by the action of the intent saved in its PendingIntent.
		for (ScheduledAlarm a : shadowOf((AlarmManager) d.app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			alarms.add(shadowOf(a.operation).getSavedIntent().getAction());
		assertTrue(alarms.toString(), alarms.contains("com.cyvobex.insoccer.Scheduler.ACTION_ALARM_RECEIVED"));
	}
}
