package unnamed;

import java.io.Serializable;

/**
 * Retry policy of a ScheduledTask: the first retry waits duration (the min incremental period),
 * each further failure doubles it until maxDelay (the max incremental period), and the task is
 * dropped after maxRetries failures. TaskStore saves the three values and rebuilds the policy.
 */
public class BackoffPolicy implements Serializable {

    public int maxDelay;
    public int duration;
    public int maxRetries;

    public BackoffPolicy() {
        this(16 * 3600 * 1000, 40 * 60 * 1000, Integer.MAX_VALUE);
    }

    public BackoffPolicy(int maxDelay, int minDelay, int maxRetries) {
        this.maxDelay = maxDelay;
        this.duration = minDelay;
        this.maxRetries = maxRetries;
    }

    public int getMaxIncrementalPeriod() {
        return maxDelay;
    }

    public int getMinIncrementalPeriod() {
        return duration;
    }

    public int getMaxRetrialPeriod() {
        return maxRetries;
    }
}
