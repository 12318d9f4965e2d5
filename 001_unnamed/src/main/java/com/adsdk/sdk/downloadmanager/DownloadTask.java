/*
 * execute runs download on the calling thread and blocks on the network, then starts
 * VadTaskHandler with only SUCCESS or FAILED. The saved file's path is not in that intent; it is
 * written into the shared DownloadJob, so it has to be read from that job object.
 */
package com.adsdk.sdk.downloadmanager;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppUtils;
import unnamed.TaskResult;

/**
 * Downloads one job's URL into the storage folder and sends the result to VadTaskHandler as
 * ACTION_TASK_RESULT. The file is named after the URL's hash and the job type.
 */
public class DownloadTask {

    private final DownloadJob job;
    private final Context service;

    public DownloadTask(DownloadJob job, Context service) {
        this.job = job;
        this.service = service;
    }

    public void execute() {
        TaskResult result = download() ? TaskResult.SUCCESS : TaskResult.FAILED;
        DownloaderLog.debug("vad_downloader", "Download of " + job.url + ": " + result);
        Intent intent = new Intent(service, VadTaskHandler.class);
        intent.setAction(DownloaderActions.ACTION_TASK_RESULT);
        intent.putExtra(DownloaderActions.EXTRA_TASK_RESULT, result.name());
        service.startService(intent);
    }

    /**
     * Writes to a temporary file first, so a broken download never stands as the result.
     */
    private boolean download() {
        // With type VIDEO and a URL whose hashCode is 255 the name is ff.video; a negative hash
        // gives eight hex digits, and a null type gives no suffix.
        File file = new File(DownloaderUtils.getStorageDir(), Integer.toHexString(job.url.hashCode())
                + (job.type == null ? "" : "." + job.type.name().toLowerCase()));
        File tmp = new File(file.getPath() + ".part");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(job.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 fails at once, before the .part file is made.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                return false;
            }
            InputStream in = connection.getInputStream();
            OutputStream out;
            try {
                out = new FileOutputStream(tmp);
            } catch (Exception e) {
                in.close();
                connection.disconnect();
                throw e;
            }
            try {
                AppUtils.copyStream(in, out);
            } finally {
                out.close();
                in.close();
                connection.disconnect();
            }
            // The file from an earlier download of the same URL is removed first; if the rename
            // still fails, false is returned and the .part file is left.
            file.delete();
            if (!tmp.renameTo(file)) {
                return false;
            }
            job.result = file.getAbsolutePath();
            return true;
        } catch (Exception e) {
            DownloaderLog.error("vad_downloader", "Download failed: " + e.getMessage());
            tmp.delete();
            return false;
        }
    }
}
