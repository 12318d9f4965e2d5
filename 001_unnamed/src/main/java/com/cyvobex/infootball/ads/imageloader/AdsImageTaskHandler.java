/*
 * Keeps a saved queue of ad image downloads and runs at most one download at a time. The queue and
 * the download in progress are static, so they outlive each service instance, and IntentService
 * hands intents to onHandleIntent one at a time. An add request queues the item and tries to start
 * it. A finished-task intent either removes the item or counts a retry and schedules an alarm.
 * Connectivity, alarm and application-start intents all go through startNextTask, and start also
 * reloads the saved queue first.
 */
package com.cyvobex.infootball.ads.imageloader;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.cyvobex.infootball.SportsApplication;

import unnamed.AdType2;
import unnamed.AppUtils;
import unnamed.CacheFileWriter;
import unnamed.DownloadRequest;
import unnamed.ImageLoadTask;
import unnamed.RequestQueue;
import unnamed.TaskResult;

/**
 * This class is in charge of handling all requests for downloading an image and
 * saving it as a cache image
 */
@SuppressLint("NewApi")
public class AdsImageTaskHandler extends IntentService {

	/**
	 * Static so the pending queue and the in-flight request are shared by every instance of the
	 * service, which the platform may create and destroy between intents.
	 */
	private static RequestQueue taskQueue = new RequestQueue();
	/**
	 * While this is non-null, startNextTask starts nothing, so it marks the one download that is
	 * running; only handleTaskResult or a refused start sets it back to null.
	 */
	private static DownloadRequest currentTask;

	Handler handler;

	public AdsImageTaskHandler() {
		super("AdsImageTaskHandlerIntentService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on the main thread each time the service is started, so the new Handler is bound to
		// the main looper.
		handler = new Handler();

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// Any exception from handling one intent is dropped, so the worker goes on to the next
		// queued intent. Examples are a null action at the equals call, or an unknown result name.
		try {
			handleIntent(intent);
		} catch (Exception e) {
		}
	}

	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_ADD_TASK")) {
			String imageUrl = intent.getStringExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_IMAGE_URL");
			AdType2 adType = (AdType2) intent.getSerializableExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_AD_TYPE");
			DownloadRequest taskItem = new DownloadRequest(imageUrl,adType);
			enqueueTask(taskItem);
		} else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_TASK_FINISHED")) {
			// Enum valueOf throws on a null or unrecognised name, and the catch in onHandleIntent
			// absorbs that.
			TaskResult result = TaskResult.valueOf(intent.getStringExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_ADDED_TASK_RESULT"));
			handleTaskResult(result);
		} else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_CONNECTED")) {
			onConnected();
		} else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_APPLICATION_STARTED")) {
			resetQueue();
		} else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED")) {
			onAlarm();
		}
	}

	private void resetQueue() {
		// Reloads the saved queue before trying to start, so items left from an earlier run are
		// picked up.
		taskQueue.load();
		startNextTask();
	}

	private void onConnected() {
		startNextTask();
	}

	private synchronized void handleTaskResult(TaskResult result) {
		if (result == TaskResult.SUCCESS) {
			taskQueue.dequeue(currentTask);
			taskQueue.save();
		} else if (result == TaskResult.FAILED) {
			// Retries grow by one per failure, so failures 1 to 4 keep the item and schedule a
			// retry. On the fifth failure retries becomes 5, which is greater than 4, and the item
			// is removed.
			currentTask.retries++;
			if (currentTask.retries > 4) {
				taskQueue.dequeue(currentTask);
				taskQueue.save();
			} else {
				taskQueue.save();
				// Cleared so the alarm's later startNextTask can pick the same head item again.
				// The early return means nothing else starts before the alarm fires.
				currentTask = null;
				// Schedule an alarm to be fired to try the task later
				AppUtils.scheduleAlarm(this, "com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED", 120000L);
				return;
			}
		}

		// Reached after a success, after the fifth failure, or for any other result value. It
		// frees the slot and moves on to the next queued item.
		currentTask = null;
		startNextTask();
	}

	private void enqueueTask(DownloadRequest item) {
		// A request already in the queue is ignored, so it is neither saved again nor restarted.
		if (!taskQueue.contains(item)) {
			taskQueue.enqueue(item);
			taskQueue.save();
			startNextTask();
		}
	}

	private void onAlarm() {
		startNextTask();
	}

	private void startNextTask() {
		if (currentTask == null && !taskQueue.isEmpty()) {
			// peek leaves the item at the head of the queue, so it stays saved until a success or
			// the final failure dequeues it.
			currentTask = taskQueue.peek();
			// If fetching is not allowed now, the slot is freed again. The item waits for the next
			// add, connectivity, alarm or start intent.
			if (SportsApplication.getFetchManager().isStreamingAllowed())
				executeTask();
			else
				currentTask = null;
		}
	}

	@SuppressLint("NewApi")
	private void executeTask() {
		// The request and this service go to CacheFileWriter, and ImageLoadTask runs it;
		// currentTask stays set until a finished-task intent arrives.
		CacheFileWriter task = new CacheFileWriter(currentTask, this);
		new ImageLoadTask(this,task).execute();
	}
}
