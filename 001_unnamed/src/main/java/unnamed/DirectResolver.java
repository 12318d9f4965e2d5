/*
 * Treats the given URL as the media file itself: resolveSource returns it unchanged, fetch passes
 * it straight to downloadFile with any exception becoming Failure, and isUnavailable always
 * reports false.
 */
package unnamed;

import android.content.Context;

public class DirectResolver extends VideoResolver {

    public String resolveSource(String url_link,int qual) {

        return url_link;

    }

    @Override
    public FetchResult fetch(String url_link, String path, String video_name, int type,Context context) {

        try {
            return downloadFile(path, url_link, video_name, context);

        } catch (Exception ex) {
            return FetchResult.Failure;
        }
    }

    @Override
    public boolean isUnavailable(String link, int timeout, boolean retry) {
        return false;
    }

}
