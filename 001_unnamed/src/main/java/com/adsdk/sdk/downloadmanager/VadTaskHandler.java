/*
 * Runs the download queue as an IntentService. Every trigger (a new task, a finished download's
 * result, a connectivity change, a retry alarm or a queue wake) arrives as an Intent action and is
 * dispatched from processIntent. The queue and the job in progress are static, so they outlive
 * each service instance; the queue is loaded from storage on first use and saved after each change
 * to it. processNextJob starts the queue head only when currentJob is null and the connection
 * suits the queue's WiFi-only flag, and the download's outcome comes back as ACTION_TASK_RESULT.
 * Each status change is broadcast to AdManager's receiver with the job's url and request count.
 */
package com.adsdk.sdk.downloadmanager;

import android.app.IntentService;
import android.content.Intent;

import com.adsdk.sdk.AdManager;

import unnamed.TaskResult;

public class VadTaskHandler extends IntentService {

    /**
     * Null until the first intent with an action arrives, then loaded once and kept for the life
     * of the process.
     */
    private static DownloadQueue jobQueue = null;
    /**
     * The job whose download is in progress; while non-null, processNextJob starts nothing else.
     * It is cleared when its result arrives or when no suitable network is found.
     */
    private static DownloadJob currentJob;

    /**
     * The name passed to IntentService labels its worker thread, on which all intents run one
     * after another.
     */
    public VadTaskHandler() {
        super("VadTaskHandlerIntentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // Any exception from one intent is logged and dropped, so the worker goes on with the next
        // intent.
        try {
            processIntent(intent);
        } catch (Exception e) {
            DownloaderLog.error("vad_downloader", "Error occured in add manual task handler with exception " + e.getMessage());
        }
    }

    private void processIntent(final Intent intent) {
        String action = intent.getAction();
        if (action != null) {
            DownloaderLog.debug("vad_downloader", "Action: " + action);

            // Loaded before any action touches the queue, so jobs saved in an earlier process are
            // there before new ones are added or looked up.
            if (jobQueue == null) {
                jobQueue = new DownloadQueue();
                jobQueue.load();
            }

            DownloaderLog.debug("vad_test", "Action: " + action);

            // new task
            if (action.equals(DownloaderActions.ACTION_ADD_TASK)) {
                String taskUrl = intent.getStringExtra(DownloaderActions.EXTRA_TASK_URL);
                // valueOf throws if the type extra is missing or not a TaskType name; that ends
                // this intent in onHandleIntent's catch and no job is queued.
                TaskType taskType = TaskType.valueOf(intent.getStringExtra(DownloaderActions.EXTRA_TASK_TYPE));
                // With no extra, the job defaults to WiFi only.
                boolean isWifiOnly = intent.getBooleanExtra(DownloaderActions.EXTRA_WIFI_ONLY, true);
                TaskMetadata metaData = null;
                // Metadata is optional: a failed cast or deserialization leaves it null and the
                // job is still created.
                try {
                    metaData = (TaskMetadata) intent.getSerializableExtra(DownloaderActions.EXTRA_TASK_METADATA);
                } catch (Exception e) {
                    // failed to deserialize object
                }
                DownloadJob job = new DownloadJob(taskUrl, taskType, 1, metaData);
                DownloaderLog.debug("vad_test", "Job created: url: " + taskUrl + " || isWiFiOnly: " + isWifiOnly);
                enqueueJob(job, isWifiOnly);
            }
            // receiving job result from downloader task
            else if (action.equals(DownloaderActions.ACTION_TASK_RESULT)) {
                // handleJobResult is reached only through this action, so the download thread must
                // report back with this intent for the queue to move on.
                handleJobResult(TaskResult.valueOf(intent.getStringExtra(DownloaderActions.EXTRA_TASK_RESULT)));
            }
            // network status changed
            else if (action.equals(DownloaderActions.ACTION_CONNECTIVITY_CHANGED)) {
                onConnectivityRestored();
            }
            // AlarmManager: for retrying
            else if (action.equals(DownloaderActions.ACTION_RETRY_ALARM)) {
                onRetryAlarm();
            }
            // waking the queue
            else if (action.equals(DownloaderActions.ACTION_WAKE_QUEUE)) {
                // A wake only tries the head: it does nothing while a job runs or when the queue
                // is empty.
                retryQueue();
            }
        }
    }

    private void retryQueue() {
        processNextJob();
    }

    /**
     * On SUCCESS the job leaves the queue and its url, request count and result are broadcast. On
     * FAILED the retry count is raised, and while it is still at most 4 the job stays queued and
     * an alarm is set 120000 ms (two minutes) ahead; the method returns early so nothing else is
     * started now. Once the count passes 4 the job is removed and a failure broadcast is sent.
     */
    private synchronized void handleJobResult(TaskResult result) {
        // success
        if (result == TaskResult.SUCCESS) {
            DownloaderLog.debug("vad_downloader", "Executing job succeeded");
            jobQueue.remove(currentJob);
            jobQueue.save();
            DownloaderLog.debug("vad_downloader", "Sending task to dispatcher");
            try {
                Intent intent = new Intent(this, AdManager.AdManagerBCReceiver.class);
                intent.setAction(DownloaderActions.ACTION_DOWNLOAD_SUCCEEDED);
                intent.putExtra(DownloaderActions.EXTRA_URL, currentJob.url);
                intent.putExtra(DownloaderActions.EXTRA_REQUEST_COUNT, currentJob.requestCount);
                intent.putExtra(DownloaderActions.EXTRA_RESULT, currentJob.result);
                sendBroadcast(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // fail
        else if (result == TaskResult.FAILED) {
            currentJob.retryCount++;
            // check for max retries
            if (currentJob.retryCount <= 4) {
                jobQueue.save();
                // Cleared so a later trigger (the alarm, a connectivity change or a new task) can
                // start processing again; the failed job is still at its place in the queue.
                currentJob = null;

                DownloaderLog.error("vad_downloader", "Will retry in 120000");
                DownloaderUtils.scheduleAlarm(this, DownloaderActions.ACTION_RETRY_ALARM, 120000L);
                return;
            } else {
                DownloaderLog.error("vad_downloader", "Reached max retries");
                jobQueue.remove(currentJob);
                jobQueue.save();
                Intent intent = new Intent(this, AdManager.AdManagerBCReceiver.class);
                intent.setAction(DownloaderActions.ACTION_DOWNLOAD_FAILED);
                intent.putExtra(DownloaderActions.EXTRA_URL, currentJob.url);
                intent.putExtra(DownloaderActions.EXTRA_REQUEST_COUNT, currentJob.requestCount);
                sendBroadcast(intent);
            }
        }

        // Reached after success, after the final failure and for any other result value, and the
        // next head is started straight away.
        currentJob = null;
        processNextJob();
    }

    /**
     * Process task queue
     */
    // called on connectivity change
    private void onConnectivityRestored() {
        processNextJob();
    }

    /**
     * Insert in the list
     * 
     * @param job the new task
     * @param isWifiOnly whether to download only over WiFi
     */
    private void enqueueJob(DownloadJob job, boolean isWifiOnly) {
        DownloaderLog.verbose("vad_downloader", job.toString());
        // A job the queue reports as contained is not added twice; its request count is raised and
        // an already-added broadcast is sent instead.
        if (!jobQueue.contains(job)) {
            DownloaderLog.debug("vad_test", "mTaskList.contains(job) = false, inserting new job");
            jobQueue.add(job);
            jobQueue.save();
            // The WiFi-only flag is held by the whole queue, so the most recently added job sets
            // the rule for every queued job.
            jobQueue.setWifiOnly(isWifiOnly);
            broadcastJobStatus(job);
            processNextJob();
        } else {
            DownloaderLog.debug("vad_test", "mTaskList.contains(job) = true");
            // This raises the count on the new job object, which is the one broadcast below; the
            // queued copy is updated by url through updateRequestCount.
            job.requestCount++;

            jobQueue.updateRequestCount(job.url);
            DownloaderLog.error("vad_downloader", "item is already added");
            Intent intent = new Intent(this, AdManager.AdManagerBCReceiver.class);
            intent.setAction(DownloaderActions.ACTION_DOWNLOAD_ALREADY_ADDED);
            intent.putExtra(DownloaderActions.EXTRA_URL, job.url);
            intent.putExtra(DownloaderActions.EXTRA_REQUEST_COUNT, job.requestCount);
            sendBroadcast(intent);
        }
    }

    /**
     * Reports pending or started from the same connection test processNextJob uses. It runs before
     * processNextJob, so started means only that a suitable connection exists; the job may still
     * wait behind the one in progress.
     */
    private void broadcastJobStatus(DownloadJob job) {
        boolean isConnected = jobQueue.isWifiOnly() ? DownloaderUtils.isWifiConnected(this) : DownloaderUtils.isWifiConnected(this) || DownloaderUtils
                .isMobileConnected(this);
        DownloaderLog.verbose("vad_downloader", "isconnected (based on download conditions): " + isConnected);
        if (!isConnected) {
            Intent intent = new Intent(this, AdManager.AdManagerBCReceiver.class);
            intent.setAction(DownloaderActions.ACTION_DOWNLOAD_PENDING);
            intent.putExtra(DownloaderActions.EXTRA_URL, job.url);
            intent.putExtra(DownloaderActions.EXTRA_REQUEST_COUNT, job.requestCount);
            sendBroadcast(intent);
        } else {
            Intent intent = new Intent(this, AdManager.AdManagerBCReceiver.class);
            intent.setAction(DownloaderActions.ACTION_DOWNLOAD_STARTED);
            intent.putExtra(DownloaderActions.EXTRA_URL, job.url);
            intent.putExtra(DownloaderActions.EXTRA_REQUEST_COUNT, job.requestCount);
            sendBroadcast(intent);
        }
    }

    /**
     * Resumes processing when the retry alarm fires
     */
    // called by the retry alarm
    private void onRetryAlarm() {
        processNextJob();
    }

    // called by enqueue job
    private void processNextJob() {
        DownloaderLog.error("vad_downloader", "Starting processing");

        // Only one download runs at a time; the running one restarts processing from
        // handleJobResult once its result arrives.
        if (currentJob != null) {
            DownloaderLog.error("vad_downloader", "Processing is either running.");
            return;
        }

        // nothing to process
        if (jobQueue.isEmpty()) {
            DownloaderLog.error("vad_downloader", "Handler is empty.");
            return;
        }

        // current running task
        currentJob = jobQueue.peek();

        boolean isWifiOnly = jobQueue.isWifiOnly();
        // With WiFi only, mobile data does not count; otherwise either network is enough.
        boolean isConnected = isWifiOnly ? DownloaderUtils.isWifiConnected(this) : DownloaderUtils.isWifiConnected(this) || DownloaderUtils
                .isMobileConnected(this);
        DownloaderLog.verbose("vad_downloader", "isconnected (based on download conditions): " + isConnected);
        if (isConnected) {
            DownloaderLog.debug("vad_test", "downloading started for " + currentJob.url);
            executeCurrentJob();
        } else {
            // No suitable network: the job stays queued and is tried again on the next
            // connectivity, alarm or wake action.
            currentJob = null;
        }
    }

    /**
     * Executing the firstTask
     */
    private void executeCurrentJob() {
        DownloaderLog.info("vad_downloader", "Executing item: " + currentJob.toString());
        DownloadTask task = new DownloadTask(currentJob, this);
        // The download runs on its own thread so this worker thread is free to handle other
        // intents while it runs.
        Thread thrd = new Thread(new DownloadTaskRunnable(this, task));
        thrd.start();
    }
}
