package com.cyvobex.infootball.imageloader;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import unnamed.AdType;
import unnamed.AppUtils;
import unnamed.ImageDownloadRequest;
import unnamed.ImageDownloadResult;
import unnamed.ImageDownloadTask;
import unnamed.ImageDownloader;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.PersistentRequestQueue;

/**
 * The Class ImageTaskHandler.
 */
@SuppressLint("NewApi")
public class ImageTaskHandler extends IntentService{

	/** The current task. */
	private static ImageDownloadRequest currentTask;
	
	/** The task queue. */
	private static PersistentRequestQueue taskQueue = new PersistentRequestQueue();
	
	/** The handler. */
	Handler handler;
	
	/**
	 * The Constructor.
	 */
	public ImageTaskHandler() {
		// IntentService handles intents one at a time on a single worker thread, in arrival order.
		// The static currentTask and taskQueue are therefore only changed from that thread.
		super("ImageTaskHandlerIntentService");
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		handler = new Handler();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// Any exception from dispatch is swallowed so the service goes on to the next intent. This
		// includes a null action, missing extras or a bad result name.
		try {
			dispatchAction(intent);
		} catch (Exception e) {
			
		}
	}


	/**
	 * Dispatch action.
	 *
	 * @param intent the intent
	 */
	private void dispatchAction(Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.cyvobex.infootball.imageloader.ACTION_ADD_TASK")){
			String url = intent.getStringExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_URL");
			String folder = intent.getStringExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_FOLDER");
			AdType type = (AdType) intent.getSerializableExtra("com.cyvobex.infootball.imageloader.EXTRA_TYPE");
			addTask(new ImageDownloadRequest(url, type, folder));
		}
		else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_ADD_TASK_LIST")){
			ArrayList<String> urls  = intent.getStringArrayListExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_URLS_LIST");
			String folder = intent.getStringExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_FOLDER");
			AdType type = (AdType) intent.getSerializableExtra("com.cyvobex.infootball.imageloader.EXTRA_TYPE");
			ArrayList<ImageDownloadRequest> list  = new ArrayList<ImageDownloadRequest>();
			for(int i = 0; i < urls.size(); i++){
				try {
					ImageDownloadRequest request = new ImageDownloadRequest(urls.get(i), type, folder);
					list.add(request);
				} catch (Exception e) {
					
				}
			}
			addTasks(list);
		}
		else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_TASK_FINISHED")){
			// An unknown or null result name throws here. The result is then dropped and
			// currentTask is left as it was.
			handleTaskResult(ImageDownloadResult.valueOf(intent.getStringExtra("com.cyvobex.infootball.imageloader.EXTRA_ADDED_TASK_RESULT")));
		}
		else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_CONNECTED")){
			handleConnected();
		}
		else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_APPLICATION_STARTED")){
			// The persisted queue must be loaded before processing, or pending tasks from earlier
			// runs would be ignored.
			handleApplicationStarted();
		}
		else if(action.equals("com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED")){
			handleAlarmReceived();
		}		
	}

	
	/**
	 * Handle task result.
	 *
	 * @param result the result
	 */
	private synchronized void handleTaskResult(ImageDownloadResult result) {
		
		if(result == ImageDownloadResult.SUCCESS){
			// currentTask is the queue head that processNextTask peeked. It leaves the queue only
			// on success or after the retry limit.
			taskQueue.dequeue(currentTask);
			// The queue is saved after every change so that pending tasks survive a restart.
			taskQueue.saveToFile();		
			
			// Send a broadcast message about fetching this image
			// UI will receive the message will do actions if required
			Intent msgIntent = new Intent("content://BC_UI_FINISHED_IMAGE_FETCHING");
			msgIntent.setType("content://BC_UI_FINISHED_IMAGE_FETCHING");
			msgIntent.putExtra("com.cyvobex.infootball.imageloader.EXTRA_IMAGE_URL", currentTask.url);
			LocalBroadcastManager.getInstance(SportsApplication.getAppContext()).sendBroadcast(msgIntent);
			
		}
		else if(result == ImageDownloadResult.FAILED){
			currentTask.retries++;
			
			// Retries count from 1 after the first failure, so the task is dropped on its fifth
			// failed attempt.
			if(currentTask.retries > 4){
				// drop the task 
				taskQueue.dequeue(currentTask);
				taskQueue.saveToFile();
			}
			else{
				// keep the task queued and retry it later
				taskQueue.saveToFile();
				// Returning without processNextTask stops peek from restarting the same failed
				// head at once. The alarm fires after 120000 ms (2 minutes), or a connect event
				// can resume earlier.
				currentTask = null;
				AppUtils.scheduleAlarm(this, "com.cyvobex.infootball.imageloader.ACTION_ALARM_RECEIVED", 120000L);
				return;				
				
			}			
		}		
		// processNextTask only starts work while currentTask is null, so it must be cleared first.
		currentTask = null;
		processNextTask();
	}
	
	/**
	 * Handle application started.
	 */
	private void handleApplicationStarted() {
		// load pending tasks from file
		taskQueue.loadFromFile();
		
		// Process next task
		processNextTask();
	}	
	
	/**
	 * Handle connected.
	 */
	private void handleConnected() {	
		// Process next task
		processNextTask();
	}
	
	/**
	 * Adds the task.
	 *
	 * @param task the task
	 */
	private void addTask(ImageDownloadRequest task){
		// Duplicates, as judged by contains, are ignored without saving or processing.
		if(taskQueue.contains(task)){
			return;
		}
		taskQueue.enqueue(task);	
		taskQueue.saveToFile();
		
		// Process next task
		processNextTask();
	}

	/**
	 * Adds the tasks.
	 *
	 * @param callList the call list
	 */
	private void addTasks(ArrayList callList ){
		
		for(int i = 0; i < callList.size(); i++){
			if(taskQueue.contains((ImageDownloadRequest) callList.get(i))){
				continue;
			}
			taskQueue.enqueue((ImageDownloadRequest) callList.get(i));					
		}
		
		// Saved once after the whole batch instead of once per item.
		taskQueue.saveToFile();	
		
		// Process next task
		processNextTask();
	}		
	
	/**
	 * Handle alarm received.
	 */
	private void handleAlarmReceived() {
		// Process next task
		processNextTask();
	}
	
	/**
	 * Process next task.
	 */
	private void processNextTask() {
		// Start a task if none is in progress
		if(currentTask == null && !taskQueue.isEmpty()){
			
			// Get a task (doesn't remove it) 
			currentTask = taskQueue.peek();
			
			// Do the actual fetching only if fetching is currently allowed
			if(SportsApplication.getFetchManager().isStreamingAllowed()){
				// currentTask stays set until a result is handled, so no second download starts in
				// the meantime.
				executeCurrentTask();
			}
			else{
				// Task is not currently in progress
				currentTask = null;
			}
		}
	}

	/**
	 * Execute current task.
	 */
	@SuppressLint("NewApi")
	private void executeCurrentTask() {
		ImageDownloader downloader = new ImageDownloader(currentTask, this);
		ImageDownloadTask task = new ImageDownloadTask(this, downloader);
			task.execute();		
	}
}
