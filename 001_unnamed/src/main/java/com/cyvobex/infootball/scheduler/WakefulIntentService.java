package com.cyvobex.infootball.scheduler;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.cyvobex.infootball.SportsApplication;

/**
 * IntentService that releases a partial wake lock once the worker thread has handled an intent.
 */
public abstract class WakefulIntentService extends IntentService {
    /**
     * Used as the wake lock tag. The field is set during construction, so the application context
     * must already exist.
     */
    private final String packageName = SportsApplication.getAppContext().getPackageName();
    private PowerManager.WakeLock wakeLock = null;

    /**
     *
     * @param name Used to name the worker thread.
     */
    public WakefulIntentService(String name) {
        super(name);
    }

    /**
     * Initialize and acquire wake lock.
     *
     * @param context Context of calling Activity or Service
     */
    public void acquireWakeLock(Context context) {
        getWakeLock(context).acquire();
    }

    /**
     * Return initialized {@link PowerManager.WakeLock}.
     *
     * @param context Context of calling Activity or Service
     * @return The service's wake lock, created on first use.
     */
    synchronized public PowerManager.WakeLock getWakeLock(Context context) {
        // Created once per service instance. The method is synchronized so that concurrent callers
        // get the same lock.
        if (wakeLock == null) {
            PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, packageName);
            // Each acquire needs its own release.
            wakeLock.setReferenceCounted(true);
        }
        return wakeLock;
    }

    /**
     * Release if held.
     */
    public void releaseWakeLock() {
        PowerManager.WakeLock wakeLock = getWakeLock(this);
        // The isHeld check stops release from throwing once the count has already reached zero.
        if (wakeLock.isHeld()) wakeLock.release();
    }
    @Override
    final protected void onHandleIntent(Intent intent) {
        // The finally block releases the lock even when handleIntent throws.
        try {
            handleIntent(intent);
        } finally {
            releaseWakeLock();
        }
    }
    public abstract void handleIntent(Intent intent);
}
