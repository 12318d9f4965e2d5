// Stand-in for the DisplayingBitmaps sample's ImageFetcher (with its ImageWorker and ImageCache),
// which the app calls as unnamed.ImageFetcher. loadImage fetches the image with an HTTP GET off
// the UI thread, decodes it scaled down to the thumbnail size, keeps it in a small memory cache
// and sets it on the ImageView; meanwhile the view shows the loading image. There is no disk cache.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

public class ImageFetcher {

    private static final String TAG = "ImageFetcher";
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, TAG);
            t.setDaemon(true);
            return t;
        }
    });

    private final Resources mResources;
    private final int mImageSize;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** The URL each view waits for; only read and written on the UI thread. */
    private final Map<ImageView, String> mPending = new WeakHashMap<ImageView, String>();
    private final Object mPauseLock = new Object();
    private LruCache<String, Bitmap> mMemoryCache;
    private int mLoadingImageId;
    private volatile boolean mExitTasksEarly;
    private boolean mPauseWork;

    public ImageFetcher(Context context, int imageSize) {
        mResources = context.getResources();
        mImageSize = imageSize;
    }

    /** The image shown while a fetch runs. */
    public void setLoadingImage(int resId) {
        mLoadingImageId = resId;
    }

    public void addImageCache(FragmentManager fragmentManager, ImageCacheParams params) {
        mMemoryCache = new LruCache<String, Bitmap>(params.memCacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount();
            }
        };
    }

    /** Shows the image at url in imageView: from the memory cache at once, else after a fetch. */
    public void loadImage(String url, ImageView imageView) {
        if (url == null || url.length() == 0 || imageView == null) {
            return;
        }
        Bitmap cached = mMemoryCache != null ? mMemoryCache.get(url) : null;
        if (cached != null) {
            mPending.remove(imageView);
            imageView.setImageDrawable(new AnimatableDrawable(mResources, cached));
            return;
        }
        if (url.equals(mPending.get(imageView))) {
            return; // already on its way
        }
        mPending.put(imageView, url);
        if (mLoadingImageId != 0) {
            imageView.setImageResource(mLoadingImageId);
        } else {
            imageView.setImageDrawable(null);
        }
        EXECUTOR.execute(new Fetch(url, imageView));
    }

    /** While paused (e.g. during a fling) fetches wait before they start. */
    public void setPauseWork(boolean pauseWork) {
        synchronized (mPauseLock) {
            mPauseWork = pauseWork;
            if (!pauseWork) {
                mPauseLock.notifyAll();
            }
        }
    }

    /** When set, running fetches give up and set nothing (the screen is going away). */
    public void setExitTasksEarly(boolean exitTasksEarly) {
        mExitTasksEarly = exitTasksEarly;
        if (exitTasksEarly) {
            setPauseWork(false);
        }
    }

    /** Nothing is buffered for a disk: the memory cache needs no flush. */
    public void flushCache() {
    }

    /** Drops the cached images. */
    public void closeCache() {
        if (mMemoryCache != null) {
            mMemoryCache.evictAll();
        }
    }

    private class Fetch implements Runnable {
        private final String mUrl;
        private final ImageView mView;

        Fetch(String url, ImageView view) {
            mUrl = url;
            mView = view;
        }

        @Override
        public void run() {
            synchronized (mPauseLock) {
                while (mPauseWork && !mExitTasksEarly) {
                    try {
                        mPauseLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
            final Bitmap bitmap = mExitTasksEarly ? null : fetch(mUrl);
            if (bitmap != null && mMemoryCache != null) {
                mMemoryCache.put(mUrl, bitmap);
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!mUrl.equals(mPending.get(mView))) {
                        return; // the view was bound to another image meanwhile
                    }
                    mPending.remove(mView);
                    if (bitmap != null && !mExitTasksEarly) {
                        mView.setImageDrawable(new AnimatableDrawable(mResources, bitmap));
                    }
                }
            });
        }
    }

    private Bitmap fetch(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.w(TAG, "HTTP " + connection.getResponseCode() + " for " + url);
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                return decode(in.readAllBytes());
            }
        } catch (IOException e) {
            Log.w(TAG, "fetch failed: " + url + ": " + e);
            return null;
        } catch (RuntimeException e) {
            Log.w(TAG, "bad image URL: " + url + ": " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Decodes, sub-sampled so that neither side is needlessly larger than the thumbnail size. */
    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sampleSize = 1;
        if (mImageSize > 0) {
            while (options.outWidth / (sampleSize * 2) >= mImageSize && options.outHeight / (sampleSize * 2) >= mImageSize) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }
}
