/*
 * Acts as a process-wide registry and start-up hook. Each cache or helper sits in a static field
 * and is built by its getter on first call, so every caller in the process shares one instance.
 * onCreate sets up the analytics tracker and the static context, starts four background services,
 * deletes one fixed folder on external storage and creates the storage directories; getCacheDir
 * then returns the external cache directory when it was set up. Static helpers for local
 * broadcasts, day differences, foreground checks and text sharing complete it.
 */
package com.cyvobex.infootball;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.imageloader.ImageTaskHandler;
import com.cyvobex.infootball.pullingscheduler.PullingScheduler;
import com.cyvobex.infootball.scheduler.Scheduler;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.google.analytics.tracking.android.EasyTracker;
import unnamed.AdFrequencyController;
import unnamed.AlertConfigCache;
import com.google.analytics.tracking.android.Tracker;
import unnamed.ArticleCache;
import unnamed.StoragePaths;
import unnamed.CategoryCache;
import unnamed.DataCache;
import unnamed.DataController;
import unnamed.DatabaseManager;
import unnamed.EntryCache;
import unnamed.Logger;
import unnamed.FeedCache;
import unnamed.AdNetworkCache;
import unnamed.FilteredListHolder;
import unnamed.GroupedDataLoader;
import unnamed.ItemSaver;
import unnamed.ItemStore;
import unnamed.LanguageNames;
import unnamed.LeagueListCache;
import unnamed.LookupCache;
import unnamed.MessageQueue;
import unnamed.MessageStore;
import unnamed.NotificationBroadcaster;
import unnamed.IntentActions;
import unnamed.RecordSaver;
import unnamed.ReminderWriter;
import unnamed.ScheduleCache;
import unnamed.SettingsCache;
import unnamed.SourceListCache;
import unnamed.SponsorManager;
import unnamed.StandingsCache;
import unnamed.TeamDetailCache;
import unnamed.TeamListCache;
import unnamed.TeamSaver;
import unnamed.ValueCache;
import android.support.v4.content.LocalBroadcastManager;

public class SportsApplication extends Application {

	/**
	 * All helper fields are static and null until their getter first runs, and nothing here resets
	 * them, so each instance lasts as long as the process.
	 */
	private static RecordSaver sessionHelper;
	private static TeamSaver networkHelper;
	private static ItemSaver colorHelper;
	private static GroupedDataLoader teamHelper;
	private static Context appContext;
	private static DataController fetchManager;
	private static CategoryCache databaseHelper;
	private static MessageStore listHelper;
	private static NotificationBroadcaster adHelper;
	private static AdFrequencyController statsHelper;
	private static FeedCache scoreHelper;
	private static EntryCache alertHelper;
	private static LookupCache settingsHelper;
	private static LeagueListCache rankHelper;
	private static TeamListCache storeHelper;
	private static SourceListCache urlHelper;
	private static ArticleCache bannerHelper;
	private static ValueCache videoHelper;
	private static StandingsCache newsHelper;
	private static SponsorManager liveHelper;
	private static ScheduleCache lineupHelper;
	private static FilteredListHolder tableHelper;
	private static TeamDetailCache imageCache;
	private static MessageQueue fileHelper;
	private static ItemStore dateHelper;
	private static SettingsCache timeHelper;
	private static AlertConfigCache matchHelper;
	private static LanguageNames notificationHelper;
	private static DataCache mediaHelper;
	private static AdNetworkCache adNetworkCache;
	private static DatabaseManager configManager;
	private static ReminderWriter playerHelper;
	public static String sharedText ="";
	/**
	 * Assigned in onCreate from EasyTracker and null before that.
	 */
	public static Tracker dataStore;
	
	/**
	 * Each getter below follows one pattern: the first call builds the object, and every later
	 * call returns that same object.
	 */
	public static LanguageNames getNotificationHelper() {
		if (notificationHelper == null) {
			notificationHelper = new LanguageNames();
		}
		return notificationHelper;
	}
	public static RecordSaver getSessionHelper() {
		if (sessionHelper == null) {
			sessionHelper = new RecordSaver();
		}
		return sessionHelper;
	}
	public static TeamSaver getNetworkHelper() {
		if (networkHelper == null) {
			networkHelper = new TeamSaver();
		}
		return networkHelper;
	}
	public static ReminderWriter getPlayerHelper() {
		if (playerHelper == null) {
			playerHelper = new ReminderWriter();
		}
		return playerHelper;
	}
	
	public static ItemSaver getColorHelper() {
		if (colorHelper == null) {
			colorHelper = new ItemSaver();
		}
		return colorHelper;
	}
	public static GroupedDataLoader getTeamHelper() {
		if (teamHelper == null) {
			teamHelper = new GroupedDataLoader();
		}
		return teamHelper;
	}
	public static AlertConfigCache getMatchHelper() {
		if (matchHelper == null) {
			matchHelper = new AlertConfigCache();
		}
		return matchHelper;
	}
	public static DataCache getMediaHelper() {
		if (mediaHelper == null) {
			mediaHelper = new DataCache();
		}
		return mediaHelper;
	}
	public static AdNetworkCache getAdNetworkCache() {
		if (adNetworkCache == null) {
			adNetworkCache = new AdNetworkCache();
		}
		return adNetworkCache;
	}
	public static ItemStore getDateHelper() {
		if (dateHelper == null) {
			dateHelper = new ItemStore();
		}
		return dateHelper;
	}
	public static SettingsCache getTimeHelper() {
		if (timeHelper == null) {
			timeHelper = new SettingsCache();
		}
		return timeHelper;
	}
	public static MessageStore getListHelper() {
		if (listHelper == null) {
			listHelper = new MessageStore();
		}
		return listHelper;
	}
	public static NotificationBroadcaster getAdHelper() {
		if (adHelper == null) {
			adHelper = new NotificationBroadcaster();
		}
		return adHelper;
	}
	public static AdFrequencyController getStatsHelper() {
		if (statsHelper == null) {
			statsHelper = new AdFrequencyController();
		}
		return statsHelper;
	}
	public static FeedCache getScoreHelper() {
		if (scoreHelper == null) {
			scoreHelper = new FeedCache();
		}
		return scoreHelper;
	}
	public static EntryCache getAlertHelper() {
		if (alertHelper == null) {
			alertHelper = new EntryCache();
		}
		return alertHelper;
	}
	public static LookupCache getSettingsHelper() {
		if (settingsHelper == null) {
			settingsHelper = new LookupCache();
		}
		return settingsHelper;
	}
	public static LeagueListCache getRankHelper() {
		if (rankHelper == null) {
			rankHelper = new LeagueListCache();
		}
		return rankHelper;
	}
	public static TeamListCache getStoreHelper() {
		if (storeHelper == null) {
			storeHelper = new TeamListCache();
		}
		return storeHelper;
	}
	public static SourceListCache getUrlHelper() {
		if (urlHelper == null) {
			urlHelper = new SourceListCache();
		}
		return urlHelper;
	}
	public static ArticleCache getBannerHelper() {
		if (bannerHelper == null) {
			bannerHelper = new ArticleCache();
		}
		return bannerHelper;
	}
	public static ValueCache getVideoHelper() {
		if (videoHelper == null) {
			videoHelper = new ValueCache();
		}
		return videoHelper;
	}
	public static StandingsCache getNewsHelper() {
		if (newsHelper == null) {
			newsHelper = new StandingsCache();
		}
		return newsHelper;
	}
	public static SponsorManager getLiveHelper() {
		if (liveHelper == null) {
			liveHelper = new SponsorManager();
		}
		return liveHelper;
	}
	public static ScheduleCache getLineupHelper() {
		if (lineupHelper == null) {
			lineupHelper = new ScheduleCache();
		}

		return lineupHelper;
	}

	public static FilteredListHolder getTableHelper() {
		if (tableHelper == null) {
			tableHelper = new FilteredListHolder();
		}

		return tableHelper;
	}

	/**
	 * GCMIntentService also goes through this getter to hand over the registration id.
	 */
	public static DataController getFetchManager() {
		if (fetchManager == null) {
			fetchManager = new DataController();
		}
		return fetchManager;
	}

	/**
	 * Null until onCreate runs; the three broadcast helpers below pass it to
	 * LocalBroadcastManager.
	 */
	public static Context getAppContext() {
		return appContext;
	}
	
	public static DatabaseManager getConfigManager() {
		if (configManager == null) {
			// Unlike the other getters, this one takes DatabaseManager's own shared instance
			// instead of constructing a new one.
			configManager = DatabaseManager.getInstance();
		}
		return configManager;
	}
	public static CategoryCache getDatabaseHelper() {
		if (databaseHelper == null) {
			databaseHelper = new CategoryCache();
		}
		return databaseHelper;
	}
	
	public static TeamDetailCache getImageCache() {
		if (imageCache == null) {
			imageCache = new TeamDetailCache();
		}
		return imageCache;
	}
	
	public static MessageQueue getFileHelper() {
		if (fileHelper == null) {
			fileHelper = new MessageQueue();
		}
		return fileHelper;
	}
	
	/**
	 * Returns the days elapsed since eventDate within the current calendar year: -1 if the years
	 * differ, 0 for a later date this year, and 0 if anything throws, as setTime does for a null
	 * date. Example: event on day 40 and today day 45 gives 5; event on day 50 and today day 45
	 * gives -5, clamped to 0. An event on 31 December of last year gives -1 even one day later.
	 */
	public static int daysSince(Date eventDate) {
		try {

			Calendar event = Calendar.getInstance();
			Calendar now = Calendar.getInstance();
			
            event.setTime(eventDate);
            
            int eventYear = event.get(Calendar.YEAR);
            int currentYear = now.get(Calendar.YEAR);

            if (eventYear != currentYear) {
            	return -1;
            }
            
            int eventDay = event.get(Calendar.DAY_OF_YEAR);
            int currentDay = now.get(Calendar.DAY_OF_YEAR);
            
            int diff = currentDay - eventDay;
            
            return diff < 0 ? 0 : diff;
            
        } catch (Exception e) {
        }
		
		return 0;
	}
	
	/**
	 * Sent through LocalBroadcastManager, so only receivers registered in this process get it, and
	 * the MIME type set here is part of what their filter must match.
	 */
	public static void broadcastAction(String action, String type) {
		Intent intent = new Intent(action);
		
		intent.setType(type);
		
		LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
	}
	
	public static void broadcastLeague(String action, String type, String league) {
		Intent intent = new Intent(action);
		
		intent.setType(type);
		// Receivers read the league under the key "league".
		intent.putExtra("league", league);
		
		LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
	}
	
	public static void broadcastMatch(String action, String type, String matchId, String isLive) {
		Intent intent = new Intent(action);
		
		intent.setType(type);
		// Both extras are Strings under "match_id" and "isLive"; isLive is not a boolean, so
		// receivers must read it as a String.
		intent.putExtra("match_id", matchId);
		intent.putExtra("isLive", isLive);
		
		LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
	}
	
	protected File externalDir;
	protected File cacheDirectory;

	public static AlertDialog activeDialog = null;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The tracker is initialised before anything else, so dataStore is set before any service
		// starts.
		EasyTracker.getInstance().setContext(getApplicationContext());
		dataStore = EasyTracker.getTracker();
		
		// Set early so getAppContext and the broadcast helpers work for any later caller.
		appContext = this;

		// Four services are started, each with an action naming the application start; each action
		// string must match what that service checks.
		Intent i = new Intent(this.getApplicationContext(), Scheduler.class);
		i.setAction("com.cyvobex.insoccer.Scheduler.ACTION_APPLICATION_STARTED");
		startService(i);

		Intent i2 = new Intent(this.getApplicationContext(), Dispatcher.class);
		i2.setAction("com.cyvobex.infootball.fetchers.application_started");
		startService(i2);
		
		// start image task handler here
		Intent j = new Intent(this.getApplicationContext(), ImageTaskHandler.class);
		j.setAction("com.cyvobex.infootball.imageloader.ACTION_APPLICATION_STARTED");
		startService(j);
		
		Intent ip = new Intent(this.getApplicationContext(), PullingScheduler.class);
		ip.setAction(IntentActions.applicationStartedAction);
		startService(ip);
		// A failure while clearing the folder is logged and does not stop start-up.
		try {
			clearAppFolder();	
		} catch (Exception e) {
			Logger.logException(e);	
		}
		
		// External directories are set up only while storage is mounted; otherwise cacheDirectory
		// stays null and getCacheDir falls back to the internal cache.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			if (Environment.getExternalStorageDirectory() != null) {
				try {
					externalDir = new File(StoragePaths.getRootPath());
				} catch (Exception e) {
					e.printStackTrace();
				}				
			}
			
			// The cache directory is tried only when the root directory could be built.
			if (externalDir != null) {
				try {
					cacheDirectory = new File(StoragePaths.getCachePath());
				} catch (Exception e) {
					e.printStackTrace();
				}				

				// create the cache directory if it doesn't exist yet
				if (cacheDirectory != null && !cacheDirectory.exists() && !cacheDirectory.mkdirs()) {
					// creation failed, fall back to the default cache directory
					cacheDirectory = null;
				}
			}	
			
			try {
				// Missing directories are made with mkdirs, and its result is ignored here, unlike
				// for the cache directory above.
				File images = new File(StoragePaths.getImagesPath());
				if (!images.exists()) {
					images.mkdirs();
				}
				File ads = new File(StoragePaths.getAdsPath());
				if (!ads.exists()) {
					ads.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			

			try {
				// Same path as cacheDirectory, but this block runs even when the root step failed,
				// so the cache path is still created in that case.
				File videos = new File(StoragePaths.getCachePath());
				if (!videos.exists()) {
					videos.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				File files = new File(StoragePaths.getFilesPath());
				if (!files.exists()) {
					files.mkdirs();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}						
		}
	}
	
	private void clearAppFolder()
	{
		// A fixed folder under the external storage root, deleted whether or not storage is
		// mounted; any exception reaches the catch in onCreate.
		File dest = new File(Environment.getExternalStorageDirectory() + "/inKora Phone");
		deleteRecursive(dest);
	}
	
	/**
	 * Depth first: files in a directory are deleted and subdirectories recursed into, then the
	 * entry itself is deleted and that result returned. Child deletions are not checked, and a
	 * path that does not exist returns false.
	 */
	public boolean deleteRecursive(File fileOrDirectory) {

	    if (fileOrDirectory.exists()) {

	        File[] children = fileOrDirectory.listFiles();

	        if (children == null) {
	            return true;
	        }

	        for (int idx = 0; idx < children.length; idx++) {

	            if (children[idx].isDirectory()) {
	            	deleteRecursive(children[idx]);
	            } else {
	                children[idx].delete();
	            }
	        }
	    }
        return fileOrDirectory.delete();        
	}
	
	@Override
	public File getCacheDir() {
		// Overrides the platform method, so every getCacheDir caller gets the external cache when
		// onCreate set it up and the internal one otherwise.
		return cacheDirectory != null ? cacheDirectory : super.getCacheDir();
	}
	
	/**
	 * Checks only the single most recent running task and reports foreground when its top
	 * activity's class name matches one of this package's declared activities. An empty task list
	 * counts as background, and a failed package lookup counts as foreground.
	 */
	public static boolean isAppInBackground(Activity act) {
	    boolean isInBackground = true;
		
		ActivityManager activityManager = (ActivityManager)act.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);

		if(!taskInfo.isEmpty()){
		    ComponentName topActivity = taskInfo.get(0).topActivity;
		    PackageInfo pi;
		    try {
		        pi = act.getPackageManager().getPackageInfo(act.getPackageName(), PackageManager.GET_ACTIVITIES);
		        for (ActivityInfo ai : pi.activities) {
		            if (topActivity.getClassName().equals(ai.name)) {
		                isInBackground = false;
		                break;
		            }
		        }
		    } catch (PackageManager.NameNotFoundException e) {
		        isInBackground = false;
		    }
		}	
		
		return isInBackground;
	}
	
	/**
	 * The text sent is subject, a colon, five spaces and text, so subject "Goal" and text "2-1"
	 * give "Goal:     2-1". The subject is also passed on its own, and the chooser title is
	 * "Share".
	 */
	public static void shareText(String text, String subject, Activity act) {

		String extra = subject + ":     " + text;

		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, extra);
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		act.startActivity(Intent.createChooser(sharingIntent,"Share"));
	}
	
	/**
	 * Returns the same fixed platform name on every call.
	 */
	public static String getPlatformName() {
		String str = "inFootball-android";
		
		return str;
	}

}
