package com.adsdk.sdk.downloadmanager;

import android.content.Context;
import android.os.Process;

/**
 * Runs a DownloadTask on its own background thread, off the service's worker thread.
 */
public class DownloadTaskRunnable implements Runnable {

    private final DownloadTask task;

    public DownloadTaskRunnable(Context service, DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.execute();
    }
}
