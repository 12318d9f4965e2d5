// Stand-in for the image cache settings of Google's DisplayingBitmaps sample
// (ImageCache.ImageCacheParams), which the app calls as unnamed.ImageCacheParams: how big the
// ImageFetcher's memory cache may grow.
package unnamed;

import android.content.Context;

public class ImageCacheParams {

    int memCacheSize = 5 * 1024 * 1024;

    public ImageCacheParams(Context context, String diskCacheDirectoryName) {
    }

    /** The memory cache gets this share (0.01 to 0.8) of the VM's memory. */
    public void setMemCacheSizePercent(float percent) {
        if (percent < 0.01f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
        }
        memCacheSize = Math.round(percent * Runtime.getRuntime().maxMemory());
    }
}
