// Stand-in for the ad SDK's AdManager (com.adsdk.sdk, interstitial and video ads), which no
// registry serves. Ads are an outside service: every request is answered "no ad" through the
// listener, on the main thread, so the code after the request runs as it does without an ad.
package com.adsdk.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdManager {

    static final String TAG = "AdsSdk";

    private final String mAdUnitId;
    private AdListener mListener;

    public AdManager(Activity activity, String adUnitId, String adUnitName, boolean includeLocation,
            boolean animation, boolean wifiOnly) {
        mAdUnitId = adUnitId;
        Log.d(TAG, "ad manager for " + adUnitName + " (" + adUnitId + "), wifi only: " + wifiOnly);
    }

    public void setListener(AdListener listener) {
        mListener = listener;
    }

    /** Asks for an interstitial ad: the answer is always "no ad". */
    public void requestAd() {
        Log.d(TAG, "request for " + mAdUnitId + ": no ad");
        noAdFound(mListener);
    }

    /** Shows the loaded ad in an activity started for the given request code; there is none to show. */
    public void showAd(Activity activity, int requestCode) {
        Log.d(TAG, "no ad loaded for " + mAdUnitId + ": nothing to show");
    }

    static void noAdFound(final AdListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.noAdFound();
            }
        });
    }

    /** Takes the video downloader's status broadcasts; without ads there is nothing to play, so they are logged. */
    public static class AdManagerBCReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "download status " + intent.getAction() + " " + intent.getExtras());
        }
    }
}
