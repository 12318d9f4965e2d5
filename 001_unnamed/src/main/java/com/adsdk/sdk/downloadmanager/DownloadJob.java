package com.adsdk.sdk.downloadmanager;

import java.io.Serializable;

/**
 * One queued download. Jobs are equal when their URLs are, so a URL is queued once and later
 * requests for it only raise requestCount.
 */
public class DownloadJob implements Serializable {

    private static final long serialVersionUID = 1L;

    public String url;
    public TaskType type;
    public int requestCount;
    public int retryCount;
    public TaskMetadata metadata;
    /** Path of the downloaded file, set when the download succeeds. */
    public String result;

    public DownloadJob(String url, TaskType type, int requestCount, TaskMetadata metadata) {
        this.url = url;
        this.type = type;
        this.requestCount = requestCount;
        this.metadata = metadata;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof DownloadJob && url.equals(((DownloadJob) obj).url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return "[url:" + url + ",type:" + type + ",requests:" + requestCount + ",retries:" + retryCount + "]";
    }
}
