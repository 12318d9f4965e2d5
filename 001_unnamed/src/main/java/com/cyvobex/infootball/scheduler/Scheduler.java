/*
 * Runs a persisted queue of timed background tasks inside a WakefulIntentService. handleIntent
 * dispatches each intent's action to a handler that changes the static taskQueue, saves it and
 * usually calls scheduleNextAlarm. scheduleNextAlarm takes the task returned by peekNext. If that
 * task is due and the network is up, it sets executing and starts it; if the task is not yet due,
 * it arms an alarm that comes back as ACTION_ALARM_RECEIVED. Completion and failure come back as
 * intents carrying the task id in EXTRA_TASK_TYPE; they clear executing and then reschedule, back
 * off or remove the task.
 */
package com.cyvobex.infootball.scheduler;

import android.content.Context;
import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import unnamed.Event;
import unnamed.SelectionConstants;
import unnamed.BackoffPolicy;
import unnamed.TaskQueue;
import unnamed.ScheduledTask;
import unnamed.AppUtils;

public class Scheduler extends WakefulIntentService {

    // ==========================================================================
    // SCHEDULER INTENTS
    // ==========================================================================
    public static final String ACTION_ALARM_RECEIVED = "com.cyvobex.insoccer.Scheduler.ACTION_ALARM_RECEIVED";
    public static final String ACTION_APPLICATION_STARTED = "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_STARTED";
    public static final String ACTION_APPLICATION_TASK_COMPLETED = "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED";
    public static final String ACTION_APPLICATION_TASK_FAILED = "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
    public static final String ACTION_NOW_CONNECTED = "com.cyvobex.insoccer.Scheduler.ACTION_NOW_CONNECTED";
    public static final String ACTION_REMOVE_FETCHING_CACHING_ITEMS = "com.cyvobex.insoccer.Scheduler.ACTION_REMOVE_FETCHING_CACHING_ITEMS";
    public static final String ACTION_INSERT_FETCHING_CACHING_ITEMS = "com.cyvobex.insoccer.Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS";
    public static final String ACTION_FOLLOWED_MATCHES_CHANGED = "com.cyvobex.insoccer.Scheduler.ACTION_FOLLOWED_MATCHES_CHANGED";
    // ==========================================================================

    // ==========================================================================
    // EXTRA TAGS
    // ==========================================================================
    public static final String EXTRA_TASK_TYPE = "com.cyvobex.insoccer.Scheduler.EXTRA_TASK_TYPE";
    // ==========================================================================

    // ==========================================================================
    // SCHEDULED TASK CONSTANTS
    // ==========================================================================
    public static final int TASK_AUTOMATIC_VIDEO_DELETION_ID = 1;
    /**
     * Task ids are the keys used by taskQueue.findById and the cases of nextRunTime and
     * backoffPolicyFor. Ids 1–4 and 6–9 are created by scheduleDefaultTasks, id 5 by
     * insertCachingItems and id 10 by onFollowedMatchesChanged.
     */
    public static final int TASK_FIRST_VISIT_BANNER_UPDATE_ID = 2;
    public static final int TASK_UPDATE_APPLICATION_RESOURCES_ID = 3;
    public static final int TASK_FETCH_SCHEDULE_ID = 4;
    public static final int TASK_EXECUTE_SCHEDULE_ITEM_ID = 5;
    public static final int TASK_SEND_CONTENT_LOG_ID = 6;
    public static final int TASK_SEND_SCHEDULE_RESULT_ID = 7;
    public static final int TASK_DELETE_CACHED_VIDEOS_ID = 8;
    public static final int TASK_GUARD_CACHING_UPDATE_ID = 9;
    public static final int TASK_RECOMPOSE_UPDATING_SCHEDULE_ID = 10;

    // ==========================================================================

    // ==========================================================================
    // FIELDS
    // ==========================================================================
    public static TaskQueue taskQueue = new TaskQueue();
    /**
     * Static state shared by every intent. executing is set only when scheduleNextAlarm starts a
     * task, and it is cleared by onTaskCompleted, onTaskFailed and removeCachingItems. While it is
     * true, most handlers skip scheduleNextAlarm, so a second task is not started.
     */
    public static boolean executing = false;

    // ==========================================================================
    // CONSTRUCTORS
    // ==========================================================================

    public Scheduler() {
        super("Scheduler");
    }

    // ==========================================================================
    // PUBLIC OVERRIDDEN METHODS
    // ==========================================================================

    @Override
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        // A null or unknown action is ignored without touching the queue.
        if (action != null) {
            if (action.equals(ACTION_ALARM_RECEIVED)) {
                onAlarmReceived();
            } else if (action.equals(ACTION_APPLICATION_STARTED)) {
                onAppStarted();
            } else if (action.equals(ACTION_APPLICATION_TASK_COMPLETED)) {
                // If EXTRA_TASK_TYPE is missing, -1 is passed on; executing is still cleared and
                // the next alarm is still scheduled.
                onTaskCompleted(intent.getIntExtra(Scheduler.EXTRA_TASK_TYPE, -1));
            } else if (action.equals(ACTION_APPLICATION_TASK_FAILED)) {
                onTaskFailed(intent.getIntExtra(Scheduler.EXTRA_TASK_TYPE, -1));
            } else if (action.equals(ACTION_NOW_CONNECTED)) {
                onNetworkConnected();
            } else if (action.equals(ACTION_REMOVE_FETCHING_CACHING_ITEMS)) {
                removeCachingItems();
            } else if (action.equals(ACTION_INSERT_FETCHING_CACHING_ITEMS)) {
                insertCachingItems();
            } else if (action.equals(ACTION_FOLLOWED_MATCHES_CHANGED)) {
                onFollowedMatchesChanged();
            }
        }
    }

    // ==========================================================================
    // PRIVATE METHODS
    // ==========================================================================

    private void onAlarmReceived() {
        // The stored queue is only reloaded when the in-memory one is empty, so in-memory changes
        // are not overwritten by older saved data.
        if (taskQueue.isEmpty()) {
            taskQueue.restore();
        }

        if (taskQueue == null || taskQueue.isEmpty()) {
            // If the queue is still empty after restoring, the standard tasks are created again so
            // the scheduler never runs with nothing queued.
            scheduleDefaultTasks(getApplicationContext());
        }

        if (!executing) {
            scheduleNextAlarm();
        }
    }

    private void onAppStarted() {
        // Unlike onAlarmReceived, this always restores. scheduleDefaultTasks then adds only the
        // ids that are missing, so restored tasks keep their saved run times.
        taskQueue.restore();
        scheduleDefaultTasks(getApplicationContext());
        if (!executing) {
            scheduleNextAlarm();
        }
    }

    private void onTaskCompleted(int taskId) {
        // executing is cleared first so that the scheduleNextAlarm call at the end can start the
        // next task that is due.
        executing = false;
        ScheduledTask task = taskQueue.findById(taskId);
        if (task != null) {
            if (task.isRepeating()) {
                // reschedule
                long nextTime = nextRunTime(taskId);
                // The task gets a fresh policy from backoffPolicyFor before it is rescheduled. Ids
                // that have no case in nextRunTime get -1 and are removed instead.
                task.setConfig(backoffPolicyFor(taskId));
                if (nextTime == -1) {
                    taskQueue.remove(task);
                } else {
                    taskQueue.reschedule(task, nextTime);
                }
            } else {
                taskQueue.remove(task);
            }
        }
        taskQueue.save();
        scheduleNextAlarm();
    }

    private void onTaskFailed(int taskId) {
        executing = false;
        ScheduledTask task = taskQueue.findById(taskId);
        if (task != null) {
            // The task is dropped once retryCount has reached config.maxRetries. Because
            // retryCount is incremented after this check, a task gets maxRetries retries before it
            // is removed.
            if (task.retryCount >= task.config.maxRetries) {
                taskQueue.remove(task);
            } else {
                // The new time is the task's scheduled time plus duration, not now plus duration.
                // A task that was already late can therefore still be due, and scheduleNextAlarm
                // may start it again at once. Example: run time 10:00 with duration 8 min moves to
                // 10:08, and duration becomes 16 min.
                taskQueue.reschedule(task, task.getCalendar().getTime().getTime() + task.duration);
                // Doubling stops once duration reaches maxDelay, but the last doubling can go past
                // it. For example, with a maxDelay of 20 min, a duration of 16 min becomes 32 min.
                if (task.duration < task.config.maxDelay) {
                    task.duration *= 2;
                }
            }
            // retryCount is incremented and the queue is saved even when the task was just
            // removed.
            task.retryCount++;
            taskQueue.save();
        }
        scheduleNextAlarm();
    }

    private void onNetworkConnected() {
        // When a task is due but the network is down, scheduleNextAlarm neither starts it nor arms
        // an alarm. This intent is what picks such a task up again.
        if (!executing) {
            scheduleNextAlarm();
        }
    }

    /**
     * Adds each standard repeating task only when its id is absent, so repeated calls never
     * duplicate entries or move existing ones. For the daily tasks, the hour and minute are set on
     * today's date while the seconds are kept from now. If that moment has already passed, the
     * task moves to tomorrow. Example: at 14:30, a random 09:12 is already past, so the task is
     * set for 09:12 the next day.
     */
    private void scheduleDefaultTasks(Context context) {
        Calendar now = Calendar.getInstance();
        Calendar.getInstance();
        // Drop any task stored with id 0.
        if (taskQueue.findById(0) != null) {
            taskQueue.removeById(0);
        }

        // Check for tasks that has not been scheduled yet.
        // Automatic Video Deletion.
        if (taskQueue.findById(TASK_AUTOMATIC_VIDEO_DELETION_ID) == null) {
            Calendar time = Calendar.getInstance();
            // Only this task takes its hour and minute from user settings; the other daily tasks
            // pick them at random from AppUtils.randomInt.
            time.set(Calendar.HOUR_OF_DAY, SportsApplication.getFetchManager().getSettingsHelper()
                    .getVideoDeletionHour(SportsApplication.getAppContext()));
            time.set(Calendar.MINUTE, SportsApplication.getFetchManager().getSettingsHelper()
                    .getVideoDeletionMinute(SportsApplication.getAppContext()));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("Automatic Video Deletion",
                    TASK_AUTOMATIC_VIDEO_DELETION_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_AUTOMATIC_VIDEO_DELETION_ID));
            taskQueue.enqueue(task);
        }

        // Click ads preference values.
        if (taskQueue.findById(TASK_FIRST_VISIT_BANNER_UPDATE_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("Get click ads preference values",
                    TASK_FIRST_VISIT_BANNER_UPDATE_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_FIRST_VISIT_BANNER_UPDATE_ID));
            taskQueue.enqueue(task);
        }

        // Update Application Resources.
        if (taskQueue.findById(TASK_UPDATE_APPLICATION_RESOURCES_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));
            // DAY_OF_WEEK is set within the current calendar week. Example: on a Wednesday, a
            // random Monday 08:00 is already past, so one week is added and the task runs the
            // following Monday.
            time.set(Calendar.DAY_OF_WEEK, AppUtils.randomInt(Calendar.SUNDAY, Calendar.SATURDAY));

            // Schedule for next week if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.WEEK_OF_YEAR, 1);
            }

            ScheduledTask task = new ScheduledTask("Update Application Resources",
                    TASK_UPDATE_APPLICATION_RESOURCES_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_UPDATE_APPLICATION_RESOURCES_ID));
            taskQueue.enqueue(task);
        }

        // Fetch Schedule.
        if (taskQueue.findById(TASK_FETCH_SCHEDULE_ID) == null) {
            Calendar time = Calendar.getInstance();
            // The first fetch is set a random number of minutes ahead of now, so no rollover check
            // is needed.
            time.add(Calendar.MINUTE, AppUtils.randomInt(1, 15));

            ScheduledTask task = new ScheduledTask("Fetch schedule",
                    TASK_FETCH_SCHEDULE_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_FETCH_SCHEDULE_ID));
            taskQueue.enqueue(task);
        }

        // Send Content Log.
        if (taskQueue.findById(TASK_SEND_CONTENT_LOG_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("Send Content Log",
                    TASK_SEND_CONTENT_LOG_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_SEND_CONTENT_LOG_ID));
            taskQueue.enqueue(task);
        }

        // Send Schedule Result.
        if (taskQueue.findById(TASK_SEND_SCHEDULE_RESULT_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("Send Schedule Result",
                    TASK_SEND_SCHEDULE_RESULT_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_SEND_SCHEDULE_RESULT_ID));
            taskQueue.enqueue(task);
        }

        // Delete Cached Videos.
        if (taskQueue.findById(TASK_DELETE_CACHED_VIDEOS_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("Delete cached videos",
                    TASK_DELETE_CACHED_VIDEOS_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_DELETE_CACHED_VIDEOS_ID));
            taskQueue.enqueue(task);
        }

        // Guard Cache Update.
        if (taskQueue.findById(TASK_GUARD_CACHING_UPDATE_ID) == null) {
            Calendar time = Calendar.getInstance();
            time.set(Calendar.HOUR_OF_DAY, AppUtils.randomInt(0, 23));
            time.set(Calendar.MINUTE, AppUtils.randomInt(0, 59));

            // Schedule for next day if current time has passed scheduled time.
            if (now.after(time)) {
                time.add(Calendar.DATE, 1);
            }

            ScheduledTask task = new ScheduledTask("guard caching update",
                    TASK_GUARD_CACHING_UPDATE_ID, true, time.getTimeInMillis(),
                    backoffPolicyFor(TASK_GUARD_CACHING_UPDATE_ID));
            taskQueue.enqueue(task);
        }

        // Adjust late items.
        adjustOverdueItems();

        taskQueue.save();
    }

    private void scheduleNextAlarm() {
        // With an empty queue, neither a task nor an alarm is scheduled; only a later intent can
        // start things again.
        if (!taskQueue.isEmpty()) {
            // Execute
            ScheduledTask task = taskQueue.peekNext();
            GregorianCalendar now = new GregorianCalendar();
            GregorianCalendar runTime = task.getCalendar();

            // A task counts as due as soon as now is past its run time. If the network is
            // unavailable, nothing is started and no alarm is set.
            if (now.after(runTime)) {
                // Run task now.
                if (SportsApplication.getFetchManager().isNetworkAvailable()) {
                    executing = true;
                    task.start(this);
                }
            } else {
                // The alarm is given a delay in milliseconds relative to now. Example: a task at
                // 12:00 seen at 11:45 gets 900,000 ms.
                AppUtils
                        .scheduleAlarm(this, ACTION_ALARM_RECEIVED,
                                runTime.getTimeInMillis() - now.getTimeInMillis());
            }
        }
    }

    /**
     * Returns an absolute time in milliseconds: now plus the fixed interval for that id. Ids
     * without a case (5, 10 and any others) return -1, which callers treat as "do not repeat".
     */
    private long nextRunTime(int taskId) {
        Calendar nextRunTime = Calendar.getInstance();
        long nextRunTimeInLong = -1;

        switch (taskId) {
            case TASK_AUTOMATIC_VIDEO_DELETION_ID:
                // Next run time is set to 24 hours by default.
                nextRunTime.add(Calendar.MINUTE, 24 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_FIRST_VISIT_BANNER_UPDATE_ID:
                // Next run time is set to 24 hours by default.
                nextRunTime.add(Calendar.MINUTE, 24 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_UPDATE_APPLICATION_RESOURCES_ID:
                // Next run time is set to 7 DAYS by default.
                nextRunTime.add(Calendar.MINUTE, 7 * 24 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            // The "next_schedule_update" setting is used as a duration in milliseconds added to
            // now; for example, 1,800,000 schedules the next fetch 30 minutes from now.
            case TASK_FETCH_SCHEDULE_ID:
                // Next run time configures itself.
                nextRunTime.setTimeInMillis((Long) SportsApplication.getTimeHelper().getSettings()
                        .get("next_schedule_update") + nextRunTime.getTimeInMillis());
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_SEND_CONTENT_LOG_ID:
                // Next run time is set to 8 hours by default.
                nextRunTime.add(Calendar.MINUTE, 8 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_SEND_SCHEDULE_RESULT_ID:
                // Next run time is set to 8 hours by default.
                nextRunTime.add(Calendar.MINUTE, 8 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_DELETE_CACHED_VIDEOS_ID:
                // Next run time is set to 8 hours by default.
                nextRunTime.add(Calendar.MINUTE, 8 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            case TASK_GUARD_CACHING_UPDATE_ID:
                // Next run time is set to 24 hours by default.
                nextRunTime.add(Calendar.MINUTE, 24 * 60);
                nextRunTimeInLong = nextRunTime.getTimeInMillis();
                break;
            default:
                break;
        }

        return nextRunTimeInLong;
    }

    /**
     * Builds a new BackoffPolicy on each call from three constants. The first two are millisecond
     * spans: 16 h is 57,600,000, 32 min is 1,920,000, 8 min is 480,000 and 40 min is 2,400,000.
     * The third is 50, 35 or Integer.MAX_VALUE. These products are computed in int and stay well
     * inside its range.
     */
    public static BackoffPolicy backoffPolicyFor(int taskId) {
        BackoffPolicy backoffPolicy;
        switch (taskId) {
            case 0:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 8 * 60 * 1000, 50);
                break;
            case TASK_AUTOMATIC_VIDEO_DELETION_ID:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 8 * 60 * 1000, 50);
                break;
            case TASK_FIRST_VISIT_BANNER_UPDATE_ID:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 8 * 60 * 1000, 50);
                break;
            case TASK_UPDATE_APPLICATION_RESOURCES_ID:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 8 * 60 * 1000, 35);
                break;
            case TASK_FETCH_SCHEDULE_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, Integer.MAX_VALUE);
                break;
            case TASK_EXECUTE_SCHEDULE_ITEM_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, Integer.MAX_VALUE);
                break;
            case TASK_SEND_CONTENT_LOG_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, 50);
                break;
            case TASK_SEND_SCHEDULE_RESULT_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, 50);
                break;
            case TASK_DELETE_CACHED_VIDEOS_ID:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 8 * 60 * 1000, Integer.MAX_VALUE);
                break;
            case TASK_GUARD_CACHING_UPDATE_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, Integer.MAX_VALUE);
                break;
            case TASK_RECOMPOSE_UPDATING_SCHEDULE_ID:
                backoffPolicy = new BackoffPolicy(32 * 60 * 1000, 8 * 60 * 1000, Integer.MAX_VALUE);
                break;
            default:
                backoffPolicy = new BackoffPolicy(16 * 3600 * 1000, 40 * 60 * 1000, Integer.MAX_VALUE);
                break;
        }
        return backoffPolicy;
    }

    private void removeCachingItems() {
        // Clears executing and removes the schedule-item task, but does not call
        // scheduleNextAlarm. Nothing new starts until another intent arrives.
        executing = false;
        taskQueue.removeById(TASK_EXECUTE_SCHEDULE_ITEM_ID);
        taskQueue.save();
    }

    private void insertCachingItems() {
        long scheduledItemsExpiry = (Long) SportsApplication.getTimeHelper().getSettings()
                .get("scheduled_items_expiry");
        long matchesFollowedExpiry = (Long) SportsApplication.getTimeHelper().getSettings()
                .get("matches_followed_expiry");
        // cachingTime is the larger of the two expiry settings; for example, 3,600,000 and
        // 7,200,000 give 7,200,000.
        long cachingTime = scheduledItemsExpiry > matchesFollowedExpiry ? scheduledItemsExpiry
                : matchesFollowedExpiry;
        SportsApplication.getConfigManager().getCachingScheduleDao().removeItems(scheduledItemsExpiry, matchesFollowedExpiry);
        Event match = SportsApplication.getConfigManager().getCachingScheduleDao().getItemById(cachingTime);
        // The task runs once, at the event's kickoff time. It is enqueued without a findById
        // check, unlike in scheduleDefaultTasks.
        if (match != null) {
            ScheduledTask task = new ScheduledTask("Execute schedule item",
                    TASK_EXECUTE_SCHEDULE_ITEM_ID, false, match.getKickoff().getTime(),
                    backoffPolicyFor(TASK_EXECUTE_SCHEDULE_ITEM_ID));
            taskQueue.enqueue(task);
            taskQueue.save();
            if (!executing) {
                scheduleNextAlarm();
            }
        }
    }

    private void onFollowedMatchesChanged() {
        // get number of days for caching
        int days = (int) ((Long) SportsApplication.getTimeHelper().getSettings()
                .get("followed_matches_range") / 86400000L);

        // get matches list
        ArrayList followedMatches = SportsApplication.getConfigManager().getMatchDatabase().getMatchesOfType(days);

        // get unassigned matches
        ArrayList unassignedMatches = SportsApplication.getConfigManager().getMatchDatabase().getAllScheduledMatches();

        // If both lists are null or empty, the queue is left untouched and no alarm is armed.
        if ((followedMatches != null && !followedMatches.isEmpty())
                || (unassignedMatches != null && !unassignedMatches.isEmpty())) {
            long scheduleUpdateDelay = (Long) SportsApplication.getTimeHelper().getSettings()
                    .get("followed_matches_schedule_update");
            long scheduleUpdateTime = new Date().getTime() + scheduleUpdateDelay;

            // check for already scheduled recomposing task
            if (taskQueue.findById(TASK_RECOMPOSE_UPDATING_SCHEDULE_ID) != null) {
                ScheduledTask task = taskQueue.findById(TASK_RECOMPOSE_UPDATING_SCHEDULE_ID);
                taskQueue.reschedule(task, scheduleUpdateTime);
            } else {
                // create the new recomposing task
                ScheduledTask task = new ScheduledTask("recompose updating schedule",
                        TASK_RECOMPOSE_UPDATING_SCHEDULE_ID, false, scheduleUpdateTime,
                        backoffPolicyFor(TASK_RECOMPOSE_UPDATING_SCHEDULE_ID));
                taskQueue.enqueue(task);
            }

            // save the current queue
            taskQueue.save();
            if (!executing) {
                scheduleNextAlarm();
            }
        }
    }

    // Reschedules repeating tasks whose run time lies beyond their regular next run time.
    private void adjustOverdueItems() {
        // Any exception is swallowed so that scheduleDefaultTasks still reaches its save.
        try {
            if (taskQueue == null || taskQueue.isEmpty()) {
                taskQueue.restore();
            }
            // Only the ids listed in SelectionConstants.taskIds are checked; other queued tasks
            // are left as they are.
            for (int i = 0; i < SelectionConstants.taskIds.length; i++) {
                ScheduledTask task = taskQueue.findById(SelectionConstants.taskIds[i]);
                if (task != null && task.isRepeating()) {
                    long time = task.getCalendar().getTimeInMillis();
                    long nextRunTime = nextRunTime(SelectionConstants.taskIds[i]);
                    // Ids with no interval (-1) are skipped. Example: if "next_schedule_update" is
                    // 300,000, a fetch task placed 12 minutes ahead is pulled in to 5 minutes from
                    // now.
                    if (time > nextRunTime && nextRunTime != -1) {
                        taskQueue.reschedule(task, nextRunTime);
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
