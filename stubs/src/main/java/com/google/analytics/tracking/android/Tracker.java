// Stand-in for Google Analytics for Android v2's Tracker (com.google.analytics.tracking.android),
// which no registry serves: screen views and events go to the log (tag "GAV2").
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {

    static final String TAG = "GAV2";

    Tracker() {
    }

    /** Records a view of the named screen. */
    public void sendView(String appScreen) {
        Log.i(TAG, "view: " + appScreen);
    }

    /** Records an event; value may be null. */
    public void sendEvent(String category, String action, String label, Long value) {
        Log.i(TAG, "event: " + category + " / " + action + " / " + label + (value != null ? " / " + value : ""));
    }

    /** The v2 name of sendEvent that is kept for older callers. */
    public void trackEvent(String category, String action, String label, Long value) {
        sendEvent(category, action, label, value);
    }
}
