/*
 * Shared intent keys of the download queue, each the package name followed by the constant's own
 * name. Sender and receiver have to use the same constant. Changing an action's value also changes
 * which pending alarm a new one replaces, because scheduleAlarm matches alarms by action.
 */
package com.adsdk.sdk.downloadmanager;

/**
 * Actions and extras of the download queue: VadTaskHandler receives the ACTION_ADD_TASK to
 * ACTION_WAKE_QUEUE intents, and broadcasts the ACTION_DOWNLOAD_* ones to the ad manager.
 */
public class DownloaderActions {

    public static final String ACTION_ADD_TASK = "com.adsdk.sdk.downloadmanager.ACTION_ADD_TASK";
    /**
     * DownloadTask sends this after every download attempt, through startService rather than a
     * broadcast.
     */
    public static final String ACTION_TASK_RESULT = "com.adsdk.sdk.downloadmanager.ACTION_TASK_RESULT";
    public static final String ACTION_CONNECTIVITY_CHANGED = "com.adsdk.sdk.downloadmanager.ACTION_CONNECTIVITY_CHANGED";
    public static final String ACTION_RETRY_ALARM = "com.adsdk.sdk.downloadmanager.ACTION_RETRY_ALARM";
    public static final String ACTION_WAKE_QUEUE = "com.adsdk.sdk.downloadmanager.ACTION_WAKE_QUEUE";

    public static final String ACTION_DOWNLOAD_SUCCEEDED = "com.adsdk.sdk.downloadmanager.ACTION_DOWNLOAD_SUCCEEDED";
    public static final String ACTION_DOWNLOAD_FAILED = "com.adsdk.sdk.downloadmanager.ACTION_DOWNLOAD_FAILED";
    public static final String ACTION_DOWNLOAD_PENDING = "com.adsdk.sdk.downloadmanager.ACTION_DOWNLOAD_PENDING";
    public static final String ACTION_DOWNLOAD_STARTED = "com.adsdk.sdk.downloadmanager.ACTION_DOWNLOAD_STARTED";
    public static final String ACTION_DOWNLOAD_ALREADY_ADDED = "com.adsdk.sdk.downloadmanager.ACTION_DOWNLOAD_ALREADY_ADDED";

    public static final String EXTRA_TASK_URL = "com.adsdk.sdk.downloadmanager.EXTRA_TASK_URL";
    public static final String EXTRA_TASK_TYPE = "com.adsdk.sdk.downloadmanager.EXTRA_TASK_TYPE";
    public static final String EXTRA_WIFI_ONLY = "com.adsdk.sdk.downloadmanager.EXTRA_WIFI_ONLY";
    public static final String EXTRA_TASK_METADATA = "com.adsdk.sdk.downloadmanager.EXTRA_TASK_METADATA";
    /**
     * DownloadTask fills this with the name of a TaskResult, SUCCESS or FAILED, so
     * TaskResult.valueOf turns it back into the enum.
     */
    public static final String EXTRA_TASK_RESULT = "com.adsdk.sdk.downloadmanager.EXTRA_TASK_RESULT";

    public static final String EXTRA_URL = "com.adsdk.sdk.downloadmanager.EXTRA_URL";
    public static final String EXTRA_REQUEST_COUNT = "com.adsdk.sdk.downloadmanager.EXTRA_REQUEST_COUNT";
    /** The path of the downloaded file. */
    public static final String EXTRA_RESULT = "com.adsdk.sdk.downloadmanager.EXTRA_RESULT";
}
