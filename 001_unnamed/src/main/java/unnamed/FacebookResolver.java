/*
 * Resolves a page link with extraction type fb and downloads the resulting URL. A null URL fails
 * at once, any exception from downloadFile is swallowed and ends at the final Failure, and
 * isUnavailable always reports false.
 */
package unnamed;

import android.content.Context;

public class FacebookResolver extends VideoResolver {

    /**
     * qual is not used.
     */
    public String resolveSource(String url_link, int qual) {

        return super.extractLink(url_link, VideoSource.fb);

    }

    @Override
    public FetchResult fetch(String url_link, String path, String video_name, int type, Context context) {

            String downloadUrl = this.resolveSource(url_link, type);

            if( downloadUrl == null ) {
                return FetchResult.Failure;
            }

            try {
                FetchResult status = downloadFile(path, downloadUrl, video_name, context);
                return status;
            } catch( Exception ex ) {
                // Fail silently
            }

        return FetchResult.Failure;

    }
    @Override
    public boolean isUnavailable(String link, int timeout, boolean retry) {
        return false;
    }
}
