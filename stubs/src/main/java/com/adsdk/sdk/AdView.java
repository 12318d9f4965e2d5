// Stand-in for the ad SDK's banner AdView (com.adsdk.sdk), which no registry serves. Ads are an
// outside service: the banner's request is answered "no ad", after which the view hides itself.
package com.adsdk.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    private AdListener mListener;

    public AdView(Context context, String adUnitId, String adUnitName, boolean includeLocation,
            boolean animation, int width, int height) {
        super(context);
        Log.d(AdManager.TAG, "banner " + width + "x" + height + " for " + adUnitName + " (" + adUnitId + "): no ad");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
                if (mListener != null) {
                    mListener.noAdFound();
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }
}
