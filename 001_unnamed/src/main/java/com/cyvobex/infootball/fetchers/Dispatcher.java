/*
 * Coordinates background video downloads: Android intents describe events such as app start, new
 * matches, fetch outcomes, connectivity, settings and alarms, and each event updates a shared
 * static queue of download items before it may hand the next item to the fetching service. Before
 * any action runs, every intent reloads tuning values from settings, refills the queue when it is
 * empty and trims it. The static isFetching flag is the only guard against starting two downloads
 * at once: it is set here when a download is handed off, and cleared by the fetching service when
 * it reports back. Retries, back-off alarms and display scheduling all depend on counters kept in
 * static fields across intents.
 */
package com.cyvobex.infootball.fetchers;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.loggers.LogParameters;
import com.cyvobex.infootball.loggers.ScheduleResultLogger;
import com.cyvobex.infootball.scheduler.WakefulIntentService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.ConnectionState;
import unnamed.DownloadItem;
import unnamed.FetchQueue;
import unnamed.Logger;
import unnamed.Match;
import unnamed.MessageNotification;
import unnamed.NetworkUtils;
import unnamed.SettingOption;
import unnamed.StoragePaths;
import unnamed.StringResources;
import unnamed.VideoNotification;
import unnamed.VideoSource;

public class Dispatcher extends WakefulIntentService
{
	/**
	 * Static so the queue and the counters below outlive each service instance and are shared with
	 * the fetching service.
	 */
	public static FetchQueue					taskQueue					= new FetchQueue();
	public static boolean						isFetching					= false;
	/**
	 * Defaults used until loadSettings succeeds; the periods are in milliseconds (7 days, 10
	 * minutes and 1 minute).
	 */
	private static long							maxVideoRetries				= 3;
	private static long							maxFailedVideos				= 10;
	private static long							cachingCutOff				= 1000 * 60 * 60 * 24 * 7;
	/**
	 * Counts distinct failing titles in a row; a repeated failure of the same title is not counted
	 * twice.
	 */
	private static long							consecutiveFailures			= 0;
	private static String						lastFailedUrl				= "";
	private static long							consecutiveSuccesses		= 0;
	private static long							cachedDisplayPeriod			= 1000 * 60 * 10;
	private static long							displayIncrementalPeriod	= 1000 * 60;

	public Dispatcher()
	{
		super("Dispatcher");
	}

	@Override
	public void handleIntent(Intent intent)
	{
		// get a wake lock
		acquireWakeLock(getApplicationContext());

		// This order matters: settings must be loaded before trimCache uses cachingCutOff, and the
		// queue must be loaded before any handler reads it.
		loadSettings();
		ensureQueue();
		trimCache();

		String action = intent.getAction();
		// Intents with no action, or with an action not listed below, do nothing beyond the setup
		// steps above.
		if (action != null)
		{
			if (action.equals("com.cyvobex.infootball.fetchers.application_started"))
			{
				onApplicationStarted();
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.fetch_this_video"))
			{
				Match toFetch = (Match) intent.getSerializableExtra("Fetching");
				onFetchVideo(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.fetch_this_list"))
			{
				ArrayList<Match> toFetch = (ArrayList<Match>) intent.getSerializableExtra("Fetching");
				onFetchList(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.current_fetch_completed"))
			{
				DownloadItem toFetch = (DownloadItem) intent.getSerializableExtra("failed or completed task");
				onFetchCompleted(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.current_fetch_failed"))
			{
				DownloadItem toFetch = (DownloadItem) intent.getSerializableExtra("failed or completed task");
				onFetchFailed(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.reached_storage_limit"))
			{
				DownloadItem toFetch = (DownloadItem) intent.getSerializableExtra("failed or completed task");
				onStorageLimitReached(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.connected"))
			{
				onConnected();
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.action_currently_fetching"))
			{
				DownloadItem toFetch = (DownloadItem) intent.getSerializableExtra("failed or completed task");
				onCurrentlyFetching(toFetch);
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.action_settings_changed"))
			{
				onSettingsChanged();
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.alarm_received"))
			{
				onAlarmReceived();
			}
			else if (action.equals("com.cyvobex.infootball.fetchers.remove_fetching_task"))
			{
				onRemoveFetchingTask((DownloadItem) intent.getSerializableExtra("failed or completed task"));
			}
		}
	}

	/**
	 * The item is built from the match's subtitle, priority, sequence number (as a string) and
	 * goals, and the source type is derived from the subtitle.
	 */
	public DownloadItem createFetching(Match match, boolean play)
	{
		VideoSource _type = AppUtils.getVideoType(match.getSubtitle());
		DownloadItem item = new DownloadItem(_type, match.getSubtitle(), match.getPriority(), match.getSeq() + "", play, match.getGoals(), 0, match.getGoals(), 3);
		return item;
	}

	public ArrayList<DownloadItem> createFetchingList(ArrayList<Match> list, boolean play)
	{
		ArrayList<DownloadItem> result = new ArrayList<DownloadItem>();
		for (int i = 0; i < list.size(); ++i)
		{
			result.add(createFetching(list.get(i), play));
		}
		return result;
	}

	/**
	 * A null item, which nextFetchTask returns when the network rules forbid fetching, leaves
	 * isFetching false and starts nothing.
	 */
	public void startFetching(DownloadItem toFetch)
	{
		// if we have something to fetch
		if (toFetch != null)
		{
			isFetching = true;
			Intent service = new Intent(getApplicationContext(), FetchingManager.class);
			service.setAction("com.cyvobex.infootball.fetchers.fetch_this_video");
			service.putExtra("Fetching", toFetch);
			getApplicationContext().startService(service);
		}
	}

	/**
	 * Returns true only when the downloaded file exists; only then is a display scheduled and the
	 * success streak advanced.
	 */
	public Boolean scheduleNextDisplay(DownloadItem task)
	{
		Boolean result = false;

		File file = null;
		try
		{
			file = new File(FetchingManager.getVideoPath(task.getTitle()));
			if (file.exists())
				result = true;
		}
		catch (Exception ex)
		{
		}

		if (result)
		{
			try
			{
				Date lastDate = SportsApplication.getConfigManager().getFeedDao().getLastDisplayDate();
				Calendar offset = Calendar.getInstance();

				// Reloading resets cachedDisplayPeriod to its configured base, so the adjustment
				// below starts from that base each time and does not pile up. Example with the
				// defaults: 10 min minus 0 failures plus 2 successes times 1 min gives 12 min; the
				// result is clamped to the range 0 to 15 min.
				loadSettings();

				cachedDisplayPeriod = cachedDisplayPeriod - (consecutiveFailures * displayIncrementalPeriod) + (consecutiveSuccesses * displayIncrementalPeriod);

				if (cachedDisplayPeriod > 1000 * 60 * 15)
					cachedDisplayPeriod = 1000 * 60 * 15;
				else if (cachedDisplayPeriod < 0)
					cachedDisplayPeriod = 0;

				// Only items with the fetching flag set are delayed: they go one period after the
				// last display, or one period from now when that moment has already passed. Other
				// items are scheduled for the current time.
				if (task.isFetching())
				{
					if (lastDate != null && lastDate.getTime() + cachedDisplayPeriod >= offset.getTimeInMillis())
						offset.setTimeInMillis(lastDate.getTime() + cachedDisplayPeriod);
					else
						offset.add(Calendar.MILLISECOND, (int) cachedDisplayPeriod);
				}

				SportsApplication.getConfigManager().getFeedDao().scheduleDisplay(task.getQuality(), offset.getTime(), task.getOrder(), task.isFetching());
			}
			catch (Exception e)
			{
			}

			consecutiveFailures = 0;
			++consecutiveSuccesses;
		}
		return result;
	}

	private void onApplicationStarted()
	{
		if (!taskQueue.isEmpty())
		{
			DownloadItem toFetch = nextFetchTask();
			startFetching(toFetch);
		}
	}

	private void onFetchVideo(Match toFetch)
	{
		DownloadItem item = createFetching(toFetch, false);
		if (item != null)
			taskQueue.add(item);

		if (!isFetching)
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	private void onFetchList(ArrayList<Match> toFetch)
	{
		taskQueue.addAll(createFetchingList(toFetch, true));
		if (!isFetching)
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	/**
	 * On success the item leaves the queue and is logged; if its file is missing it stays queued
	 * and will be fetched again.
	 */
	private void onFetchCompleted(DownloadItem task)
	{
		Boolean success = scheduleNextDisplay(task);

		// if there are more things to do
		if (!taskQueue.isEmpty() && success)
		{
			if (!task.isFetching())
				SportsApplication.getAdHelper().showNotification(new VideoNotification(task));
		}

		if (success)
		{
			taskQueue.remove(task);
			logResult(task, success);
		}

		// if we are not currently fetching anything else... and there are other videos to fetch
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	/**
	 * Any exception thrown while handling the failure is swallowed, so the item keeps its place in
	 * the queue.
	 */
	private void onFetchFailed(DownloadItem task)
	{
		try
		{
			consecutiveSuccesses = 0;
			// Without internet access or support, the item stays queued and only a hold alarm is
			// set.
			if (NetworkUtils.checkConnectionState().equals(ConnectionState.CONN_NET) && AppUtils.isSupported())
			{
				// Increase consecutive failures
				if (!lastFailedUrl.equals(task.getTitle()))
				{
					++consecutiveFailures;
					lastFailedUrl = task.getTitle();
				}

				// After maxFailedVideos distinct titles fail in a row (10 by default), the streak
				// is reset and fetching pauses until the alarm fires.
				if (consecutiveFailures >= maxFailedVideos)
				{
					// too many failures in a row: hold for a while
					consecutiveFailures = 0;
					scheduleHoldAlarm();
				}
				else
				{
					try
					{
						// we have a failure -> delete the temporary file
						File oldFile = new File(StoragePaths.getRootPath() + "/" + task.title.hashCode() + ".tmp");
						oldFile.delete();
					}
					catch (Exception e)
					{
						Logger.logException(e);
					}

					// Priority also serves as the retry counter. With maxVideoRetries 3, priority
					// 0 becomes 1 and the item is requeued; priority 2 becomes 3, which is not
					// below 3, so it is logged as failed and dropped.
					taskQueue.remove(task);
					int delay = task.getDelay() + 1;
					int priority = task.getPriority() + 1;

					if (priority < maxVideoRetries)
					{
						// try again
						task.setDelay(delay);
						task.setPriority(priority);
						taskQueue.add(task);
					}
					else
					{
						logResult(task, false);
					}

					// if we are not currently fetching anything else...
					if (!isFetching)
					{
						DownloadItem request = nextFetchTask();
						startFetching(request);
					}
				}
			}
			else
				scheduleHoldAlarm();
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Frees space by deleting the video files and cache entries the feed store picks, using the
	 * queue size as a hint, then resumes fetching.
	 */
	private void onStorageLimitReached(DownloadItem task)
	{
		ArrayList<Match> toRemove = null;
		try
		{
			toRemove = SportsApplication.getConfigManager().getFeedDao().getMatchesToRemove(taskQueue.size(), true);
		}
		catch (Exception ex)
		{
		}

		if (toRemove != null && !toRemove.isEmpty())
		{
			for (Match match: toRemove)
			{
				try
				{
					new File(FetchingManager.getVideoPath(match.getSubtitle())).delete();
				}
				catch (Exception ex)
				{
				}

				// forget about the removed file... both logically and physically
				try
				{
					SportsApplication.getConfigManager().getCacheManager().removeItem(match.getPriority());
				}
				catch (Exception e)
				{
				}
			}

			if (!isFetching && !taskQueue.isEmpty())
			{
				DownloadItem request = nextFetchTask();
				startFetching(request);
			}
		}
		else
		{
			long lastDate = AppSettings.getReachedStorageLimitDate();
			Date currDate = new Date();

			// When there is nothing to delete, the user is notified at most once per
			// cachingCutOff. Example: if the notice was shown on day 0 with the 7-day default, the
			// next one can only appear after day 7.
			if (currDate.after(new Date(lastDate + cachingCutOff)))
			{
				MessageNotification message = new MessageNotification(StringResources.reached_storage_limit_msg, StringResources.reached_storage_limit_title, 1234);
				SportsApplication.getAdHelper().showNotification(message);
				AppSettings.setReachedStorageLimitDate(currDate.getTime());
			}
		}
	}

	private void onConnected()
	{
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	/**
	 * Sent when the video file already exists, so the item is dropped without downloading.
	 */
	private void onCurrentlyFetching(DownloadItem task)
	{
		taskQueue.remove(task);
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	private void onSettingsChanged()
	{
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	private void onAlarmReceived()
	{
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	private void onRemoveFetchingTask(DownloadItem task)
	{
		taskQueue.remove(task);
		if (!isFetching && !taskQueue.isEmpty())
		{
			DownloadItem request = nextFetchTask();
			startFetching(request);
		}
	}

	private void loadSettings()
	{
		try
		{
			maxFailedVideos = (Long) SportsApplication.getTimeHelper().getSettings().get("max_no_of_failed_videos");
			maxVideoRetries = (Long) SportsApplication.getTimeHelper().getSettings().get("max_no_video_retries");
			displayIncrementalPeriod = (Long) SportsApplication.getTimeHelper().getSettings().get("display_incremental_period");
			cachedDisplayPeriod = (Long) SportsApplication.getTimeHelper().getSettings().get("cached_display_period");
			cachingCutOff = (Long) SportsApplication.getTimeHelper().getSettings().get("caching_cut_off");
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Picks a random whole number of minutes below the configured hold period, seeded from the
	 * clock, and fires the alarm action after that delay.
	 */
	private void scheduleHoldAlarm()
	{
		long holdPeriod = (Long) SportsApplication.getTimeHelper().getSettings().get("hold_time_period");
		int minutes = (int) (holdPeriod / 1000 / 60);
		Random random = new Random(new Date().getTime());

		// wait a random number of minutes within the hold period
		int alarmPeriod = random.nextInt(minutes);
		AppUtils.scheduleAlarm(getApplicationContext(), "com.cyvobex.infootball.fetchers.alarm_received", alarmPeriod * 60 * 1000);// in ms
	}

	/**
	 * The first queued item is returned whenever the update type is wifi/3g, but only on wifi
	 * otherwise; in every other case the result is null.
	 */
	private DownloadItem nextFetchTask()
	{
		DownloadItem toFetch = null;
		int settingOrder = SettingOption.UPDATE_TYPE_WIFI3G.getValue();
		Boolean flag = SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == settingOrder;
		int currentOrder = 2;
		if (SportsApplication.getFetchManager().isWifiConnected())
			currentOrder = 1;

		// fetch everything, whatever the network, if on wifi/3g setting
		if (flag)
			toFetch = taskQueue.first();

		// on wifi only: fetch only on wifi, and don't fetch anything on 3g
		else
		{
			if (currentOrder == 1)
				toFetch = taskQueue.first();
		}

		// tag the task with the current network unless its order is 2
		if (toFetch != null && toFetch.getOrder() != 2)
			toFetch.setOrder(currentOrder);
		return toFetch;
	}

	private void ensureQueue()
	{
		if (taskQueue == null || taskQueue.isEmpty())
			taskQueue.load();
	}

	/**
	 * The log records the item's quality as its id and its limit as its priority, then hands them
	 * to the logging service.
	 */
	private void logResult(DownloadItem task, boolean success)
	{
		try
		{
			LogParameters logParams = new LogParameters();
			logParams.contentType = "video";
			logParams.cached = success;
			logParams.id = task.getQuality() + "";
			logParams.priority = task.getLimit() + "";
			logParams.tags = "";
			logParams.url = task.getTitle();

			Intent service = new Intent(getApplicationContext(), ScheduleResultLogger.class);
			service.setAction("com.cyvobex.buckeye.utils.ACTION_LOG");
			service.putExtra("com.cyvobex.infootball.loggers.PARAM_IN_LOG_PARAMS", logParams);
			getApplicationContext().startService(service);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Skipped while a download runs, so the item being fetched is not removed from under it.
	 */
	private void trimCache()
	{
		try
		{
			if (!isFetching)
				taskQueue.removeById(cachingCutOff);
		}
		catch (Exception ex)
		{
		}
	}
}
