/*
 * Resolves and downloads YouTube videos through the base resolver, and checks availability by
 * requesting the video's feed entry, retrying on errors against a static budget shared across
 * calls.
 */
package unnamed;

import android.content.Context;

import com.cyvobex.infootball.scheduler.TaskExecuter;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YouTubeResolver extends VideoResolver {

	public YouTubeResolver() {
		super();
	}

	@Override
	public String resolveSource(String url, int timeout) {
		return super.extractLink(url, VideoSource.yt);
	}

	@Override
	public FetchResult fetch(String videoId, String from, String youtubeId, int timeout, Context context) {
		// Any failure, in resolving or in the download itself, becomes FetchResult.Failure.
		String videoUrl = resolveSource(videoId, timeout);
		if (!isSuccessStatus(videoUrl)) {
			return FetchResult.Failure;
		}
		try {
			return downloadFile(from, videoUrl, youtubeId, context);
		} catch (Exception e) {
			return FetchResult.Failure;
		}
	}

	@Override
	public boolean isUnavailable(String videoId, int timeout, boolean retry) {
		HttpURLConnection http = null;
		try {
			// Takes the id after watch?v= or /videos/ up to & or #; input with neither is used as
			// the id itself.
			Pattern youtube = Pattern.compile("(?<=watch\\?v=|/videos/)[^&#]*");
			final Matcher matcher = youtube.matcher(videoId);
			String id = matcher.find() ? matcher.group() : videoId;

			URL url = new URL("http://gdata.youtube.com/feeds/api/videos/" + id);
			http = (HttpURLConnection) url.openConnection();
			http.setReadTimeout(timeout);
			http.setConnectTimeout(timeout);

			int state = http.getResponseCode();
			// Only a non-200 reply counts as unavailable; errors end up reporting available.
			if (state != HttpURLConnection.HTTP_OK) {
				return true;
			}
		}

		catch (final Exception e) {
			// Retry while the shared retry budget lasts, otherwise queue the video for later
			if (retry && SelectionConstants.defaultDisplayCount != 0 && SelectionConstants.defaultDisplayCount-- <= SelectionConstants.defaultRefreshRate) {
				// Example: with count and rate both 2, two failures retry and bring count to 0;
				// the third failure queues the video as a pending task, and that call's finally
				// resets count to the rate.
				return isUnavailable(videoId, timeout, true);
			} else if (retry) {
				TaskExecuter.addPendingTask(videoId);
			}
			return false;
		} finally {
			if (!retry || SelectionConstants.defaultDisplayCount == 0) {
				SelectionConstants.defaultDisplayCount = SelectionConstants.defaultRefreshRate;
			}
			if (http != null) {
				http.disconnect();
			}

		}
		return false;
	}

}
