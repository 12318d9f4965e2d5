/*
 * Serializable record of one scheduled job: name, numeric type, repeat flag, run time, backoff
 * policy, duration and retry count. TaskTimeComparator orders tasks by the calendar, and start
 * hands only the type to the TaskExecuter service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.scheduler.TaskExecuter;

import java.io.Serializable;
import java.util.GregorianCalendar;

public class ScheduledTask implements Serializable {

    public int duration = 2400000;
    public int retryCount = 0;

    private String name;
    private int taskType;
    private boolean repeating;

    protected GregorianCalendar calendar;
    public BackoffPolicy config = new BackoffPolicy();

    /**
     * config must be non-null because its duration is read here, replacing the 2400000 field
     * default; retryCount starts at 0.
     */
    public ScheduledTask(String name, int taskType, boolean repeating, long time, BackoffPolicy config) {
        this.name = name;
        this.taskType = taskType;
        this.repeating = repeating;
        setTime( time );
        this.config  = config;
        this.duration = this.config.duration;
        this.retryCount = 0;
    }

    public String getName() {
        return name;
    }

    public int getTaskType() {
        return taskType;
    }

    public boolean isRepeating() {
        return repeating;
    }

    public GregorianCalendar getCalendar() {
        return calendar;
    }

    public BackoffPolicy getConfig() {
        return config;
    }

    /**
     * Only the policy changes; duration keeps the value taken from the earlier policy.
     */
    public void setConfig(BackoffPolicy config) {
        this.config = config;
    }

    /**
     * Each call creates a new calendar, so a calendar returned earlier by getCalendar keeps the
     * old time.
     */
    public void setTime(long time) {
        calendar = new GregorianCalendar();
        calendar.setTimeInMillis( time );
    }

    public void start(Context ctx) {
        Intent i = new Intent(ctx, TaskExecuter.class);
        i.putExtra("com.cyvobex.insoccer.Scheduler.EXTRA_TASK_TYPE", taskType);
        ctx.startService(i);
    }
}
