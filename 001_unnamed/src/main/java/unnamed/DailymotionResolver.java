/*
 * Resolves a page link to a direct media URL through the shared extraction in VideoResolver, then
 * downloads it, and also checks whether a link is still available through the public Dailymotion
 * API. fetch calls resolveSource, rejects any of the status strings that extraction returns in
 * place of a URL, and hands a real URL to downloadFile, turning any exception into Failure.
 * isUnavailable uses the static retry counter in SelectionConstants, which other callers can also
 * change, and queues the link with TaskExecuter once that counter runs out.
 */
package unnamed;

import android.content.Context;

import com.cyvobex.infootball.scheduler.TaskExecuter;

import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class DailymotionResolver extends VideoResolver {

    /**
     * qual is not used; the fixed source dm selects both the markers and the parser type.
     */
    public String resolveSource(String url_link, int qual) {
        return super.extractLink(url_link, VideoSource.dm);
    }

    @Override
    public FetchResult fetch(String url_link, String path, String video_name, int type, Context context) {
        String downloadUrl = resolveSource(url_link, type);

        if (!isSuccessStatus(downloadUrl)) {
            return FetchResult.Failure;
        } else {
            try {
                FetchResult status = downloadFile(path, downloadUrl, video_name, context);
                return status;
            } catch (Exception ex) {
                return FetchResult.Failure;
            }
        }
    }

    @Override
    public boolean isUnavailable(String link, int timeout, boolean multiple) {
        HttpsURLConnection conn = null;

        try {
            // The video id is the text after the last slash, so a link ending in /video/x1 queries
            // the id x1; a link with no slash gives lastIndexOf -1, so the whole string is used.
            String apiUrl = "https://api.dailymotion.com/video/" + link.substring(link.lastIndexOf('/') + 1);
            conn = (HttpsURLConnection) new URL(apiUrl).openConnection();
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            int statusResponse = conn.getResponseCode();
            // Any status other than 200 counts as unavailable; a network error goes to the catch
            // and, without a retry, ends as false.
            return statusResponse != 200;
        } catch (Exception ex) {
            // The counter is compared before it is decremented: with count and rate both 3,
            // failures retry at 3, 2 and 1, and the call at 0 skips the retry and queues the link,
            // so four requests are made in all.
            if (multiple && SelectionConstants.defaultDisplayCount != 0 && SelectionConstants.defaultDisplayCount-- <= SelectionConstants.defaultRefreshRate) {
                // retry if and only if the method was invoked with parameter set to true
                return isUnavailable(link, timeout, true);
            } else if (multiple) {
                // Register the link for later processing
                TaskExecuter.addPendingTask(link);
            }
        } finally {
            // Resets the shared counter after a single-shot call, or once it has reached zero, so
            // the next chain of retries starts again from defaultRefreshRate.
            if (!multiple || SelectionConstants.defaultDisplayCount == 0) {
                SelectionConstants.defaultDisplayCount = SelectionConstants.defaultRefreshRate;
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

        return false;
    }

}
