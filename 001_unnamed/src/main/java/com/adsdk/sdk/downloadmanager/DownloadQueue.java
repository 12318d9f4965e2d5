package com.adsdk.sdk.downloadmanager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The download jobs in arrival order, with the queue's Wi-Fi-only flag, saved to a file with Java
 * serialization. Every method is synchronized on the instance.
 */
public class DownloadQueue {

    private ArrayList<DownloadJob> jobs = new ArrayList<DownloadJob>();
    private boolean wifiOnly = true;

    public synchronized void add(DownloadJob job) {
        jobs.add(job);
    }

    public synchronized void remove(DownloadJob job) {
        jobs.remove(job);
    }

    public synchronized boolean contains(DownloadJob job) {
        return jobs.contains(job);
    }

    /**
     * Returns the job at the head of the queue without removing it, or null when it is empty.
     */
    public synchronized DownloadJob peek() {
        return jobs.isEmpty() ? null : jobs.get(0);
    }

    public synchronized boolean isEmpty() {
        return jobs.isEmpty();
    }

    public synchronized boolean isWifiOnly() {
        return wifiOnly;
    }

    public synchronized void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        save();
    }

    /**
     * Counts one more request for the queued job with this URL.
     */
    public synchronized void updateRequestCount(String url) {
        for (DownloadJob job : jobs) {
            if (job.url.equals(url)) {
                job.requestCount++;
                save();
                return;
            }
        }
    }

    /** The classes a saved queue is made of; the file lies in shared storage, so no other is read. */
    private static final List<String> QUEUE_CLASSES = Arrays.asList(ArrayList.class.getName(), Enum.class.getName(),
            DownloadJob.class.getName(), TaskType.class.getName(), TaskMetadata.class.getName());

    /**
     * Replaces the contents with the saved queue. A missing or unreadable file, or one holding
     * other classes, leaves them as they are.
     */
    @SuppressWarnings("unchecked")
    public synchronized void load() {
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(getQueueFile())) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    if (!QUEUE_CLASSES.contains(desc.getName())) throw new InvalidClassException(desc.getName(), "not part of a queue");
                    return super.resolveClass(desc);
                }
            };
            try {
                jobs = (ArrayList<DownloadJob>) in.readObject();
                wifiOnly = in.readBoolean();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            DownloaderLog.debug("vad_downloader", "No saved queue: " + e.getMessage());
        }
    }

    /**
     * Writes a temporary file, then moves it over the queue file.
     */
    public synchronized void save() {
        try {
            File file = getQueueFile();
            File tmp = new File(file.getPath() + ".tmp");
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tmp));
            try {
                out.writeObject(jobs);
                out.writeBoolean(wifiOnly);
            } finally {
                out.close();
            }
            file.delete();
            tmp.renameTo(file);
        } catch (Exception e) {
            DownloaderLog.error("vad_downloader", "Saving the queue failed: " + e.getMessage());
        }
    }

    private static File getQueueFile() {
        return new File(DownloaderUtils.getStorageDir(), "queue.dat");
    }
}
