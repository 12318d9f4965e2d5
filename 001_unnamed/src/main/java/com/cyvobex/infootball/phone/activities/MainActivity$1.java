/*
 * Forwards every Facebook session status change to MainActivity.onSessionStateChange, so all
 * session handling stays in the activity.
 */
package com.cyvobex.infootball.phone.activities;

import com.facebook.Session;
import com.facebook.SessionState;

class MainActivity$1 implements Session.StatusCallback {
    final MainActivity mainActivity;
    
    MainActivity$1(MainActivity mainactivity) {
        super();
        mainActivity = mainactivity;
    }

    @Override
    public void call(Session session, SessionState sessionstate, Exception exception) {
        mainActivity.onSessionStateChange(session, sessionstate, exception);
    }
}
