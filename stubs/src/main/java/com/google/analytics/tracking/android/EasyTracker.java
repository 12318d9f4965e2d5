// Stand-in for Google Analytics for Android v2's EasyTracker
// (com.google.analytics.tracking.android), which no registry serves. Analytics is an outside
// service: this records the started and stopped screens to the log instead of sending them.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class EasyTracker {

    private static final EasyTracker INSTANCE = new EasyTracker();
    private static final Tracker TRACKER = new Tracker();

    private int mActiveActivities;

    private EasyTracker() {
    }

    public static EasyTracker getInstance() {
        return INSTANCE;
    }

    /** The tracker that the screens and events go through. */
    public static Tracker getTracker() {
        return TRACKER;
    }

    /** The app hands the tracker a context; nothing is sent anywhere, so none is kept. */
    public void setContext(Context context) {
    }

    /** Call in each activity's onStart: the activity counts as a screen view. */
    public void activityStart(Activity activity) {
        mActiveActivities++;
        TRACKER.sendView(activity.getClass().getName());
    }

    /** Call in each activity's onStop. */
    public void activityStop(Activity activity) {
        if (mActiveActivities > 0) {
            mActiveActivities--;
        }
        Log.i(Tracker.TAG, "activity stop: " + activity.getClass().getName()
                + (mActiveActivities == 0 ? " (session ends)" : ""));
    }
}
