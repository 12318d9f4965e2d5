/*
 * Downloads ad images one at a time from a persisted queue, driven by intents sent to this
 * service. handleIntent routes each action to a step that adds a task, records the running task's
 * outcome, or tries to start the next task. The static queue and currentTask are the shared state:
 * a non-null currentTask means a fetch is in flight, and startNextTask waits until onTaskFinished
 * clears it. A failed task is retried when a scheduled alarm comes back as another intent.
 */
package com.cyvobex.infootball.phone.ads.imageloader;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;

import com.cyvobex.infootball.SportsApplication;

import unnamed.AdType2;
import unnamed.AlarmScheduler;
import unnamed.ImageFetchJob;
import unnamed.ImageTaskAsync;
import unnamed.ImageTaskInfo;
import unnamed.ImageTaskQueue;
import unnamed.TaskResult;

@SuppressLint("NewApi")
public class AdsImageTaskHandler extends IntentService {
	
    /**
     * Delay before a failed task is retried: 120000 ms, or two minutes.
     */
    private static final long TASK_RETRY_DELAY_MILI_SECS = 120000;
	
    /**
     * Static, so the queue and the running task outlive any one service instance in the process,
     * even though an IntentService stops once its intents are handled.
     */
    private static ImageTaskQueue taskQueue = new ImageTaskQueue();
    
    private static ImageTaskInfo currentTask;

    Handler handler;
	
    public AdsImageTaskHandler() {
        super("AdsImageTaskHandlerIntentService");
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler = new Handler();
        
        return super.onStartCommand(intent, flags, startId);
    }
    
	@Override
	protected void onHandleIntent(Intent intent) {
        // Any exception while handling, such as a null action or an unknown result name, is caught
        // and discarded here.
        try {
            handleIntent(intent);
        } catch (Exception ignored) {
        }
	}
	
    private void handleIntent(final Intent intent) {
        final String action = intent.getAction();
        if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_ADD_TASK")) {
            final String url = intent.getStringExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_IMAGE_URL");
            final AdType2 adType = (AdType2) intent.getSerializableExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_AD_TYPE");
            
            enqueueTask(new ImageTaskInfo(url, adType));
        } else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_TASK_FINISHED")) {
        	TaskResult result =  TaskResult.valueOf(intent.getStringExtra("com.cyvobex.infootball.ads.imageloader.EXTRA_ADDED_TASK_RESULT"));
        	onTaskFinished(result);
        } else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_CONNECTED")) {
        	onConnected();
        } else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_APPLICATION_STARTED")) {
        	clearQueue();
        } else if (action.equals("com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED")) {
        	onAlarm();
        }
	}
    
    /**
     * A task leaves the queue only on success or after too many failures, since peekTask does not
     * remove it. If a failure raises retryCount to 3, the task is saved and retried two minutes
     * later; if it raises it to 5, the task is dropped. Any other result clears currentTask, and
     * the still-queued task starts again at once.
     */
    private synchronized void onTaskFinished(TaskResult result) {
    	if (result == TaskResult.SUCCESS) {	    		
    		taskQueue.removeTask(currentTask);
    		taskQueue.saveTasks();
    	} else if (result == TaskResult.FAILED) {
    		currentTask.retryCount++;
    		if (currentTask.retryCount > 4) {
	    		taskQueue.removeTask(currentTask);
	    		taskQueue.saveTasks();
    		} else {
	    		taskQueue.saveTasks();
	    		currentTask = null;
	    		// retry later when the alarm fires
	            AlarmScheduler.scheduleAlarm(this, "com.cyvobex.infootball.ads.imageloader.ACTION_ALARM_RECEIVED", TASK_RETRY_DELAY_MILI_SECS);
	            // Returning here skips startNextTask, so nothing runs until the alarm intent
	            // arrives.
	            return;
    		}
    	}
    	currentTask = null;
    	startNextTask();    	
    }
     
    private void clearQueue() {
    	taskQueue.loadTasks();
    	startNextTask();
    }
    
    private void onConnected() {
    	startNextTask();
    }

	private void enqueueTask(ImageTaskInfo task) {
		// Duplicates are ignored, so repeated add intents for one image queue it only once.
		if (!taskQueue.containsTask(task)) {
	    	taskQueue.addTask(task);
	    	taskQueue.saveTasks();
	        startNextTask();
		}
    }
	
    private void onAlarm() {
        startNextTask();
    }
    
    private void startNextTask() {
    	if (currentTask != null) {
    		return;
    	}
    	
    	if (!taskQueue.isEmpty()) {
    		currentTask = taskQueue.peekTask();
            // If the fetch manager is not ready, currentTask is reset so a later connected or
            // alarm intent can retry the same head task.
            if (SportsApplication.getFetchManager().isReady()) {
            	runTask();                	
            } else {
                currentTask = null;
            }
    	}
    }   
    
    @SuppressLint("NewApi")
	private void runTask() {
        // onTaskFinished expects currentTask to still be this task when the result arrives.
        ImageFetchJob fetchJob = new ImageFetchJob(currentTask,
                AdsImageTaskHandler.this);
        new ImageTaskAsync(AdsImageTaskHandler.this, fetchJob).execute();
    }
}
