/*
 * Resolves a page link with extraction type tr and downloads the result. It returns Failure for
 * any extraction status string or download exception, and isUnavailable always reports false.
 */
package unnamed;

import android.content.Context;

public class TriluluResolver extends VideoResolver {
    @Override
    public FetchResult fetch(String url_link, String path, String video_name, int type,Context context) {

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
    public boolean isUnavailable(String link, int timeout, boolean retry) {
        return false;
    }

    /**
     * quality is not used.
     */
    public String resolveSource(String url_link, int quality) {
        return   extractLink(url_link, VideoSource.tr);
    }
}
