package com.adsdk.sdk.downloadmanager;

/**
 * Kind of ad media a job downloads, sent by its name; the name's lower case is the file suffix.
 */
public enum TaskType {
    VIDEO, IMAGE
}
