/*
 * Runs one video download at a time for the dispatcher: it checks whether the file is already on
 * disk, starts the transfer on a worker thread when the network and sync settings allow it, and
 * reports each outcome back to the dispatcher as an intent. Every report, and every path where no
 * transfer starts, clears the dispatcher's shared isFetching flag so the dispatcher can hand over
 * the next item. Static helpers choose a resolver for each video source, check whether a video is
 * available, map titles to file paths and copy a URL into a file.
 */
package com.cyvobex.infootball.fetchers;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.scheduler.WakefulIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.AppUtils;
import unnamed.DailymotionResolver;
import unnamed.DirectResolver;
import unnamed.DownloadItem;
import unnamed.FacebookResolver;
import unnamed.FetchResult;
import unnamed.FetchTask;
import unnamed.StoragePaths;
import unnamed.TriluluResolver;
import unnamed.VideoResolver;
import unnamed.VideoSource;
import unnamed.YouTubeResolver;

public class FetchingManager extends WakefulIntentService
{
	public FetchingManager()
	{
		super("FetchingManager");
	}

	public static String resolveVideoUrl(VideoSource type, String url, int quality)
	{
		VideoResolver resolver = createResolver(type);
		return resolver.resolveSource(url, quality);
	}

	/**
	 * Returns true only when the resolver reports the video unavailable and removing its cache
	 * entry by priority did not throw.
	 */
	public static boolean checkAndRecord(VideoSource type, String url, int priority)
	{
		boolean result = false;
		VideoResolver resolver = createResolver(type);

		// is video unavailable
		if (resolver.isUnavailable(url, 10000, false))
		{
			// record it
			try
			{
				SportsApplication.getConfigManager().getCacheManager().removeItem(priority);
				result = true;
			}
			catch (Exception ex)
			{
			}
		}
		return result;
	}

	public static boolean isVideoAvailable(VideoSource type, String url)
	{
		VideoResolver resolver = createResolver(type);
		
		return resolver.isUnavailable(url, 10000, true);
	}

	/**
	 * An unknown or missing action clears the flag, so the dispatcher is not left waiting for a
	 * report that will never come.
	 */
	@Override
	public void handleIntent(Intent intent)
	{
		// get a wake lock
		acquireWakeLock(getApplicationContext());

		String action = intent.getAction();
		if (action != null)
		{
			if (action.equals("com.cyvobex.infootball.fetchers.fetch_this_video"))
			{
				DownloadItem toFetch = (DownloadItem) intent.getSerializableExtra("Fetching");
				fetchVideo(toFetch);
			}
			else
			{
				Dispatcher.isFetching = false;
			}
		}
		else
		{
			Dispatcher.isFetching = false;
		}
	}

	public void fetchVideo(DownloadItem task)
	{
		try
		{
			File file = new File(getVideoPath(task.getTitle()));
			// An existing file is reported as CurrentlyFetching, which makes the dispatcher drop
			// the item from its queue and move on.
			if (file.exists() == true)
			{
				sendFetchStatus(FetchResult.CurrentlyFetching, task);
				// the video file is already on disk
				return;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		if(AppUtils.isConnected() && AppUtils.isSyncAllowed(getApplicationContext()))
		{
			if (task != null)
			{
				// The transfer runs off the service thread and is given this manager, so its
				// result can be reported through sendFetchStatus.
				FetchTask fetchTask = new FetchTask(this, task);
				Thread thread = new Thread(fetchTask);
				thread.start();
			}
		}
		else
		{
			Dispatcher.isFetching = false;
		}
	}

	public void sendFetchStatus(FetchResult result, DownloadItem oldTask)
	{
		Intent intent = new Intent(getApplicationContext(), Dispatcher.class);

		// The flag is cleared before the dispatcher receives the intent, so its handler sees that
		// no download is running and may start the next one.
		Dispatcher.isFetching = false;
		intent.putExtra("failed or completed task", oldTask);
		if (result.equals(FetchResult.Completed))
		{
			intent.setAction("com.cyvobex.infootball.fetchers.current_fetch_completed");
		}
		else if (result.equals(FetchResult.Failure))
		{
			intent.setAction("com.cyvobex.infootball.fetchers.current_fetch_failed");
		}
		else if (result.equals(FetchResult.StorageLimitFailure))
		{
			intent.setAction("com.cyvobex.infootball.fetchers.reached_storage_limit");
		}
		else if (result.equals(FetchResult.CurrentlyFetching))
		{
			intent.setAction("com.cyvobex.infootball.fetchers.action_currently_fetching");
		}
		else if (result.equals(FetchResult.DailyLimitReached))
		{
			// When the daily limit is reached, the dispatcher removes the item instead of retrying
			// it.
			intent.setAction("com.cyvobex.infootball.fetchers.remove_fetching_task");
		}
		getApplicationContext().startService(intent);
	}

	public static String getVideoPath(String title)
	{
		// Files are named by the title's hashCode, so titles with equal hash codes share one path;
		// the dispatcher's temporary file uses the same hash with a .tmp suffix.
		return StoragePaths.getRootPath() + "/" + title.hashCode() + ".video";
	}

	public static boolean downloadToFile(File file, String url)
	{
		InputStream is = null;
		OutputStream os = null;
		HttpURLConnection httpUrlConnection = null;
		try
		{
			URL ref = new URL(url);
			httpUrlConnection = (HttpURLConnection) ref.openConnection();
			// Waits 10 s to connect and 15 s between reads, and follows redirects.
			httpUrlConnection.setConnectTimeout(10000);
			httpUrlConnection.setReadTimeout(15000);
			httpUrlConnection.setInstanceFollowRedirects(true);

			is = httpUrlConnection.getInputStream();
			os = new FileOutputStream(file);
			AppUtils.copyStream(is, os);

			os.close();
		}
		catch (Exception ex)
		{
			try
			{
				if (os != null)
				{
					os.close();
				}
			}
			catch (Exception e)
			{
			}
			try
			{
				if (is != null)
				{
					is.close();
				}
			}
			catch (Exception e)
			{
			}
			if (httpUrlConnection != null)
			{
				httpUrlConnection.disconnect();
			}
			return false;
		}

		try
		{
			is.close();
		}
		catch (Exception e)
		{
		}
		return true;
	}

    public static VideoResolver getVideoResolver(VideoSource type)
    {
    	VideoResolver resolver = createResolver(type);
    	return resolver;
    }

    /**
     * Picks a resolver from the source type; any type not matched below, null included, gets the
     * direct resolver.
     */
    private static VideoResolver createResolver(VideoSource type)
    {
    	if(type == VideoSource.VIDEO_DAILYMOTION)
    	{
    		return new DailymotionResolver();
    	}
    	else if(type == VideoSource.VIDEO_YOUTUBE)
    	{
    		return new YouTubeResolver();
    	}
    	else if(type == VideoSource.VIDEO_TRILULILU)
    	{
    		return new TriluluResolver();
    	}
    	else if(type == VideoSource.VIDEO_FACEBOOK)
    	{
    		return new FacebookResolver();
    	}
    	else
    	{
    		return new DirectResolver();
    	}
    }
}
