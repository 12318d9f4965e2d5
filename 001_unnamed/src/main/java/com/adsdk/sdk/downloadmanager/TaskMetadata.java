package com.adsdk.sdk.downloadmanager;

import java.io.Serializable;

/**
 * Data the ad manager attaches to a download; the queue keeps it with the job.
 */
public class TaskMetadata implements Serializable {

    private static final long serialVersionUID = 1L;
}
