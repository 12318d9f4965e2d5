/*
 * Runs the background jobs that Scheduler asks for and reports each outcome back to it. An
 * intent's task-type extra goes to handleIntent, which takes a wake lock and starts a
 * TaskDispatcher thread for that type. The static invoke* methods let callers outside the class
 * run one of the private task methods on a given executer. Each task does its work, such as server
 * calls, database cleanup or building a fetch list for Dispatcher, then sends Scheduler an intent
 * with a completed or failed action and its own task id. The static pendingTasks list is filled
 * through addPendingTask and is only read and cleared by fetchPendingItems.
 */
package com.cyvobex.infootball.scheduler;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.fetchers.FetchingManager;
import com.cyvobex.infootball.loggers.ContentLogger;
import com.cyvobex.infootball.loggers.ScheduleResultLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.Event;
import unnamed.Match;
import unnamed.SelectionConstants;
import unnamed.ServerApiClient;
import unnamed.SettingOption;
import unnamed.TaskDispatcher;
import unnamed.WeightedSelector;

/**
 * Extends WakefulIntentService, so handleIntent runs on the IntentService worker thread, and the
 * base class releases the wake lock in a finally block once handleIntent returns.
 */
public class TaskExecuter extends WakefulIntentService
{

    // Compared against the pending item count to judge the pending items task
    static ArrayList pendingTasks = new ArrayList();

    /**
     * Appends without checking for duplicates, so the same id added twice counts twice in the
     * comparison in fetchPendingItems.
     */
    public static void addPendingTask(String videoId) {
        pendingTasks.add(videoId);
    }

    public TaskExecuter() {
        super("TaskExecuter");
    }

    /**
     * Every task ends here. The action carries the outcome and the extra carries the task id, so
     * Scheduler can tell which task finished and how. The intent is delivered through
     * startService.
     */
    private void sendTaskIntent ( int taskType, String taskState ) {
        Intent intent = new Intent(this, Scheduler.class);
        intent.setAction(taskState);
        intent.putExtra("com.cyvobex.insoccer.Scheduler.EXTRA_TASK_TYPE", taskType);
        startService(intent);
    }

    @Override
    public void handleIntent(Intent intent) {
        // Acquired before the extras are checked. The base class still releases it when the bundle
        // is null.
        acquireWakeLock(this.getApplicationContext());
        Bundle bundle = intent.getExtras();
        // Intents without extras start no task. If a bundle lacks the key, Bundle.getInt returns
        // 0, which is the same type that sendStartSignal reports.
        if(bundle != null) {
            int taskType = bundle.getInt ( "com.cyvobex.insoccer.Scheduler.EXTRA_TASK_TYPE" );
            startTask(taskType);
        }
    }

    private void startTask(int taskType) {
        // The task runs on a new thread, so handleIntent returns as soon as the thread is started.
        // TaskDispatcher receives this executer and the type.
        Thread startingThread = new Thread(new TaskDispatcher(TaskExecuter.this, taskType) );
        startingThread.start();
    }

    /**
     * Each static invoke method only forwards to the matching private task on the executer it is
     * given.
     */
    public static void invokeRunApiTask(TaskExecuter executer) {
        executer.runApiTask();
    }

    private void runApiTask () {
        boolean success = false;
        try {
            // Any exception is caught and turns the outcome into failed. Either way the result is
            // reported under TASK_RECOMPOSE_UPDATING_SCHEDULE_ID.
            AppUtils.scheduleFetching();
            success = true;
        } catch ( Exception e ) {

        }
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        sendTaskIntent(Scheduler.TASK_RECOMPOSE_UPDATING_SCHEDULE_ID, taskState);
    }

    public static void invokeCheckNetwork(TaskExecuter executer) {
        executer.checkNetwork();
    }

//    2  - Check Network
    private void checkNetwork () {
        ServerApiClient api = new ServerApiClient();
        // The boolean returned by the call alone decides the state reported under
        // TASK_FIRST_VISIT_BANNER_UPDATE_ID.
        boolean success = api.fetchAdsVariables();
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        sendTaskIntent(Scheduler.TASK_FIRST_VISIT_BANNER_UPDATE_ID, taskState);
    }

    public static void invokeCheckServerSync(TaskExecuter executer) {
        executer.checkServerSync();
    }

//    3  - Check Server Sync
    private void checkServerSync () {
        ServerApiClient api = new ServerApiClient();
        boolean success = api.prefetchSelectionLists();
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        sendTaskIntent(Scheduler.TASK_UPDATE_APPLICATION_RESOURCES_ID, taskState);
    }

    public static void invokeSendContentLog(TaskExecuter executer) {
        executer.sendContentLog();
    }

//    6  - Send Content Log
    private void sendContentLog () {
        ServerApiClient api = new ServerApiClient();
        boolean success = api.sendContentLog();
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        sendTaskIntent(Scheduler.TASK_SEND_CONTENT_LOG_ID, taskState);

        // ContentLogger is started with ACTION_DATA_SENT after Scheduler is told, whether or not
        // the send succeeded.
        Intent loggerIntent = new Intent(this, ContentLogger.class);
        loggerIntent.setAction("com.cyvobex.buckeye.utils.ACTION_DATA_SENT");
        startService(loggerIntent);
    }

    public static void invokeSendScheduleResultLog(TaskExecuter executer) {
        executer.sendScheduleResultLog();
    }

//  7  - Send Schedule Results Log
    private void sendScheduleResultLog () {
        ServerApiClient api = new ServerApiClient();
        boolean success = api.sendScheduleResultLog();
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        sendTaskIntent(Scheduler.TASK_SEND_SCHEDULE_RESULT_ID, taskState);

        // As in sendContentLog, the logger gets ACTION_DATA_SENT regardless of the reported
        // outcome.
        Intent loggerIntent = new Intent(this, ScheduleResultLogger.class);
        loggerIntent.setAction("com.cyvobex.buckeye.utils.ACTION_DATA_SENT");
        startService(loggerIntent);
    }

    public static void invokeSendStartSignal(TaskExecuter executer) {
        executer.sendStartSignal();
    }

//    0 - Start
    private void sendStartSignal () {
        // Does no work and always reports type 0 as completed.
        sendTaskIntent(0, "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED");
    }

    public static void invokeFetchPendingItems(TaskExecuter executer) {
        executer.fetchPendingItems();
    }

//    1  - Fetch Pending Items
    private void fetchPendingItems () {
        SparseArray pendingItems;
        try {
            // If loading the map throws, the method returns without sending any state intent to
            // Scheduler.
            pendingItems = SportsApplication.getConfigManager().getFeedDao().getUrlsById(-3);
        } catch ( Exception e ) {
            return;
        }
        for (int i=0; i<pendingItems.size(); i++) {
            // The keys of the sparse array are used as video ids, and the values are cast to
            // String URIs.
            int videoId = pendingItems.keyAt(i);
            String uri = (String) pendingItems.get(videoId);

            // Ads are deleted only for items whose video is available. A failed delete is ignored,
            // and the loop goes on to the next item.
            if (FetchingManager.isVideoAvailable(AppUtils.getVideoType(uri), uri)) {
                try {
                    SportsApplication.getConfigManager().getAdDao().deleteAds(videoId);
                } catch ( Exception e ) {
                }
            }
            // Set to the same value on every pass, so it changes only when the map holds at least
            // one item.
            SelectionConstants.defaultDisplayCount = SelectionConstants.defaultRefreshRate;
        }

        // Completed only if the pending task count is at most half the item count, using integer
        // division. For example, 9 items give a limit of 4, so 4 pending tasks complete and 5
        // fail. The list is then cleared so the next run counts from zero.
        String taskState = pendingTasks.size() <= pendingItems.size() / 2 ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
        pendingTasks.clear();
        sendTaskIntent(Scheduler.TASK_AUTOMATIC_VIDEO_DELETION_ID, taskState);
    }

    public static void invokeSyncScheduleTime(TaskExecuter executer) {
        executer.syncScheduleTime();
    }

//    4  - Sync Schedule Time
    private void syncScheduleTime () {
        ServerApiClient api = new ServerApiClient();
        boolean success = false;

        int tries = 3;
        // An already registered device skips registration. Otherwise up to 3 attempts are made,
        // stopping at the first success. Three failures report failed without fetching the
        // schedule.
        success = AppSettings.isScheduleRegistered(this.getApplicationContext());

        while ( !success && tries > 0 ) {
            success = api.registerScheduleDevice();
            tries--;
        }

        if ( !success ) {
            sendTaskIntent(Scheduler.TASK_FETCH_SCHEDULE_ID, "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED");
            return;
        }

        // Uses Locale.US, so the date digits and layout do not depend on the device locale. The
        // time zone is the device default.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        success = api.fetchSchedule ( date, AppSettings.getNumberOfAutoUpdates());
        String taskState = success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";

        sendTaskIntent(Scheduler.TASK_FETCH_SCHEDULE_ID, taskState);
    }

    public static void invokeScheduleFetching(TaskExecuter executer) {
        executer.scheduleFetching();
    }

//    5  - Schedule Fetching
    private void scheduleFetching () {
        long scheduledItemsExpiry =  (Long)SportsApplication.getTimeHelper().getSettings().get("scheduled_items_expiry");
        long matchesFollowedExpiry =  (Long)SportsApplication.getTimeHelper().getSettings().get("matches_followed_expiry");
        // The larger of the two expiries. For example, 5 and 8 give 8. This value is used both to
        // find the latest item and to list the scheduled events.
        long digestExpiry = scheduledItemsExpiry > matchesFollowedExpiry ? scheduledItemsExpiry : matchesFollowedExpiry;

        // Expired items are removed before getLatestItem runs, so the lookup sees only the items
        // that remain.
        SportsApplication.getConfigManager().getCachingScheduleDao().removeItems(scheduledItemsExpiry, matchesFollowedExpiry);
        Event latestFollowedEvent = SportsApplication.getConfigManager().getCachingScheduleDao().getLatestItem(digestExpiry);

        // With no event left, Scheduler is asked first to remove and then to insert the caching
        // items. The same intent is sent twice, with its action changed between the two starts.
        if ( latestFollowedEvent == null ) {
            Intent schedulerIntent = new Intent(SportsApplication.getAppContext(), Scheduler.class);
            schedulerIntent.setAction("com.cyvobex.insoccer.Scheduler.ACTION_REMOVE_FETCHING_CACHING_ITEMS");
            SportsApplication.getAppContext().startService( schedulerIntent );
            schedulerIntent.setAction("com.cyvobex.insoccer.Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS");
            SportsApplication.getAppContext().startService( schedulerIntent );
            return;
        }

        long newFollowTime = 0;
        boolean success = false;
        boolean shouldCache3g = false;
        // On Wi-Fi, newFollowTime becomes the latest event's timestamp. On mobile data it stays 0.
        // With neither connection the task reports failed and stops.
        boolean shouldCacheWifi = SportsApplication.getFetchManager().isWifiConnected();

        if ( shouldCacheWifi ) {
            newFollowTime = latestFollowedEvent.getTimestamp();
        }
        else {
            shouldCache3g = SportsApplication.getFetchManager().hasMobileData();

            if ( !shouldCache3g ) {
                sendTaskIntent(Scheduler.TASK_EXECUTE_SCHEDULE_ITEM_ID, "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED");
                return;
            }
        }

        ArrayList<Event> scheduledEvents = SportsApplication.getConfigManager().getCachingScheduleDao().getItemsByDate ( digestExpiry );
        ArrayList<Event> followedEvents = SportsApplication.getConfigManager().getCachingScheduleDao().getItemsByPeriod ( newFollowTime );

        // The caching items are reset only when both lists are null or empty. If either list has
        // entries, processing continues.
        if ( scheduledEvents == null || scheduledEvents.isEmpty()) {

            if ( followedEvents == null || followedEvents.isEmpty()) {

                Intent schedulerIntent = new Intent(SportsApplication.getAppContext(), Scheduler.class);
                schedulerIntent.setAction("com.cyvobex.insoccer.Scheduler.ACTION_REMOVE_FETCHING_CACHING_ITEMS");
                SportsApplication.getAppContext().startService( schedulerIntent );
                schedulerIntent.setAction("com.cyvobex.insoccer.Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS");
                SportsApplication.getAppContext().startService( schedulerIntent );
                return;
            }
        }
        long concatWeight = (Long)SportsApplication.getTimeHelper().getSettings().get("concatenating_videos_weight");

        // Clamped to the range 1 to 10. For example, 0 becomes 1 and 15 becomes 10.
        if ( concatWeight < 1 ) {
            concatWeight = 1;
        }
        if ( concatWeight > 10 ) {
            concatWeight = 10;
        }

        ArrayList<Event> newConcatenatedList = new ArrayList<Event>();
        int size = 0;
        double log;
        // The first scheduled event keeps its full matchday. Each later one is scaled by 1 -
        // log10(logCounter), and the counter stops at 10, where the factor is 0. Worked example
        // with weight 2 and matchdays 4, 6, 10: 4 is kept, 6 × 0.699 rounds to 4, 10 × 0.523
        // rounds to 5, so size is 13. With weight 10, every later event contributes 0.
        long logCounter = concatWeight;

        if ( scheduledEvents != null && !scheduledEvents.isEmpty() ) {
            Event firstEvent = new Event(scheduledEvents.get(0).getMatchday());
            size = scheduledEvents.get(0).getMatchday();
            newConcatenatedList.add(firstEvent);

            // Later scheduled events are scaled down by a growing logarithmic factor
            for ( int i = 1; i < scheduledEvents.size(); i++ ) {
                log = (1 - Math.log10(logCounter));
                log = log * ((double) scheduledEvents.get(i).getMatchday());
                int videoSize = (int) Math.round(log);
                size += videoSize;
                Event concatenatedEvent = new Event(videoSize);
                newConcatenatedList.add(concatenatedEvent);
                if ( logCounter < 10 )
                    logCounter++;
            }
        }

        // Followed events are added without scaling, and their matchdays add fully to size.
        if ( followedEvents != null && !followedEvents.isEmpty() ) {
            for ( int i = 0; i < followedEvents.size(); i++ ) {
                Event concatenatedEvent = new Event(followedEvents.get(i).getMatchday());
                size += followedEvents.get(i).getMatchday();
                newConcatenatedList.add(concatenatedEvent);
            }
        }

        ArrayList<String> type = new ArrayList<String>();
        type.add("video");

        long maxRange = (Long)SportsApplication.getTimeHelper().getSettings().get("caching_cut_off");

        boolean updateOnWifi3g = SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == SettingOption.UPDATE_TYPE_WIFI3G.getValue();

        ArrayList fetchingItems = new ArrayList();

        // On mobile data a list is built only when the update type setting is Wi-Fi/3G. Otherwise
        // fetchingItems stays empty and the outcome is failed.
        if ( shouldCacheWifi || updateOnWifi3g ) {
            fetchingItems = buildFetchList ( newConcatenatedList, type, maxRange);
        }

        if ( fetchingItems != null && !fetchingItems.isEmpty() ) {
            dispatchFetchList( fetchingItems );
            success = true;
            // Success also needs size to be at most ten times the number of items. For example,
            // size 35 with 3 items fails even though the list was already dispatched.
            if ( size > fetchingItems.size() * 10) {
                success = false;
            }
        }

        sendTaskIntent(Scheduler.TASK_EXECUTE_SCHEDULE_ITEM_ID, success ? "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED" : "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED");

        // Runs after Scheduler has been told. It deletes the item stored at newFollowTime, which
        // is 0 on mobile data, and requests a fresh insert of caching items.
        if ( success ) {
            SportsApplication.getConfigManager().getCachingScheduleDao().deleteItem(newFollowTime);
            Intent schedulerIntent = new Intent(SportsApplication.getAppContext(), Scheduler.class);
            schedulerIntent.setAction("com.cyvobex.insoccer.Scheduler.ACTION_INSERT_FETCHING_CACHING_ITEMS");
            SportsApplication.getAppContext().startService( schedulerIntent );
        }
    }

    public static void invokeDeleteExpiredCache(TaskExecuter executer) {
        executer.deleteExpiredCache();
    }

//    8  - Delete Expired Cache
    private void deleteExpiredCache () {
        long cacheExpiry = (Long)SportsApplication.getTimeHelper().getSettings().get("cached_deletion_period");
        ArrayList<Match> matches = null;
        try {
            // An exception leaves matches null, so nothing is deleted, yet the task still reports
            // completed.
            matches = SportsApplication.getConfigManager().getFeedDao().drainItemsSince(cacheExpiry, true);
        } catch ( Exception e ){
        }
        if ( matches != null ) {
            for ( Match m : matches ) {
                try {
                    // The file path comes from getSubtitle and the row id from getPriority. Each
                    // removal has its own try, so a failed file delete does not stop the row
                    // removal.
                    File f = new File( FetchingManager.getVideoPath(m.getSubtitle()));
                    f.delete();
                } catch ( Exception e ) {
                }

                try {
                    SportsApplication.getConfigManager().getFeedDao().removeCachedItem(m.getPriority());
                } catch ( java.lang.Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Always reports completed, however many deletions failed.
        sendTaskIntent(Scheduler.TASK_DELETE_CACHED_VIDEOS_ID, "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED");
    }

    private void dispatchFetchList ( ArrayList list ) {

        Intent dispatchIntent = new Intent(getApplicationContext(), Dispatcher.class);
        dispatchIntent.setAction("com.cyvobex.infootball.fetchers.fetch_this_list");
        // A raw ArrayList resolves to the Serializable overload of putExtra, so the list travels
        // to Dispatcher as a serialized extra.
        dispatchIntent.putExtra("Fetching", list);
        getApplicationContext().startService(dispatchIntent);
    }

    public static void invokeCacheVideosOnStart(TaskExecuter executer) {
        executer.cacheVideosOnStart();
    }

//    9  - Cache Videos On Start
    private void cacheVideosOnStart () {
        // Fetching happens only when the caching schedule is empty. In that case a single Event
        // with matchday 2 guides the selection. An exception reports failed. An empty fetch list
        // or a non-empty schedule reports completed.
        if ( SportsApplication.getConfigManager().getCachingScheduleDao().getItemCount() == 0) {
            try {

                ArrayList<Event> list = new ArrayList<Event>();
                Event event = new Event ( 2 );
                list.add(event);

                ArrayList<String> types = new ArrayList<String>();
                types.add("video");

                long cutOffLength = (Long)SportsApplication.getTimeHelper().getSettings().get("caching_cut_off");
                ArrayList fetchList = buildFetchList(list, types, cutOffLength);

                if ( fetchList != null && !fetchList.isEmpty())
                    dispatchFetchList ( fetchList );

            } catch ( Exception e ) {
                String taskState = "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_FAILED";
                sendTaskIntent(Scheduler.TASK_GUARD_CACHING_UPDATE_ID, taskState);
                return;
            }
        }
        sendTaskIntent(Scheduler.TASK_GUARD_CACHING_UPDATE_ID, "com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_TASK_COMPLETED");
    }

    /**
     * Refreshes server-side digest, feed and championship data, merges the followed and scheduled
     * matches, and lets WeightedSelector pick items of the given types under cutOffLength, guided
     * by the event list.
     */
    private ArrayList buildFetchList ( ArrayList<Event> list, ArrayList<String> types, long cutOffLength ) {
        // Digest Fetching

        long followedMatchesRange =  (Long)SportsApplication.getTimeHelper().getSettings().get("followed_matches_range");
        // Converts milliseconds to whole days, dropping any fraction. For example, 259200000 gives
        // 3 and 129600000 gives 1.
        int dayRange = (int) (followedMatchesRange / 86400000L);
        ArrayList<Match> allFollowedMatches = SportsApplication.getConfigManager().getMatchDatabase().getMatchesSince((long) dayRange, true);
        ArrayList<Match> allScheduledMatches = SportsApplication.getConfigManager().getMatchDatabase().getAllScheduledMatches();
        ServerApiClient api = new ServerApiClient();
        // Any exception from the four calls is ignored. The selection then uses the match lists
        // that were loaded before the calls.
        try {
            api.fetchAutomaticDigest(allFollowedMatches, allScheduledMatches, false);
            api.fetchAutomaticTwitterFeed(allScheduledMatches);
            api.fetchAutomaticDigest(null, null, true);
            api.fetchAutomaticChampionshipMatches(null, null, true, false, false);
        }
        catch (Exception ex) {
        }

        // Followed matches come first, then scheduled ones. Null or empty lists are skipped, and
        // matches found in both lists are not removed.
        ArrayList<Match> matches = new ArrayList<Match>();

        if ( allFollowedMatches != null && !allFollowedMatches.isEmpty())
            matches.addAll ( allFollowedMatches );

        if ( allScheduledMatches != null && !allScheduledMatches.isEmpty())
            matches.addAll ( allScheduledMatches );

        ArrayList fetchList = new WeightedSelector(matches, types, cutOffLength, list).select();

        return fetchList;

    }

}
