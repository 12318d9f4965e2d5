/*
 * Opens the right destination when the user taps a notification. The "type" extra set when the
 * notification was built picks the branch. Match and video types start the app's own launch
 * activity with a startScreen extra, plus a matchId where one is given. Link and store types open
 * an external view intent, and messages just launch the app. onHandleIntent runs once per tap on
 * the service's worker thread.
 */
package com.cyvobex.infootball.phone.notifications;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.cyvobex.infootball.SportsApplication;

/**
 * Notification Handler - A service that handles all user click on the application notifications.
 */
public class NotificationHandler extends IntentService {

	public NotificationHandler() {
		// The string names the worker thread that handles each tap intent.
		super("NotificationHandler");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String type = intent.getStringExtra("type");
		String packageName = SportsApplication.getAppContext()
				.getPackageName();

		// The launch activity of this package is shared by all in-app branches, so each branch
		// only adds extras and flags to it.
		Intent i = SportsApplication.getAppContext().getPackageManager()
				.getLaunchIntentForPackage(packageName);

		if (type.equals("VideoNotification")) {
			i.putExtra("startScreen", "SCR_Cached");
			// NEW_TASK is needed to start an activity from a service context, and CLEAR_TOP brings
			// an existing instance to the front instead of stacking another.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (type.equals("MatchStatusNotification")) {
			i.putExtra("startScreen", "SCR_Match_Info");
			i.putExtra("matchId", intent.getStringExtra("matchId"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);

		} else if (type.equals("CardsNotification")) {
			i.putExtra("startScreen", "SCR_Match_Info");
			i.putExtra("matchId", intent.getStringExtra("matchId"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (type.equals("GoalNotification")) {
			i.putExtra("startScreen", "SCR_Match_Info");
			i.putExtra("matchId", intent.getStringExtra("matchId"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (type.equals("LineupNotification")) {
			i.putExtra("startScreen", "SCR_Match_Info");
			i.putExtra("matchId", intent.getStringExtra("matchId"));
			i.putExtra("matchLineup", "showMatchLineup");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (type.equals("SubstitiutionNotification")) {
			i.putExtra("startScreen", "SCR_Match_Info");
			i.putExtra("matchId", intent.getStringExtra("matchId"));
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
		} else if (type.equals("URLNotification")) {
			String url = intent.getStringExtra("url");
			try {
				// The launch intent is replaced by a view intent for the URL. A failure to start,
				// such as no app handling the URI, is caught and the tap does nothing.
				i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} catch (Exception ex) {

			}

		} else if (type.equals("MarketNotificaiton")) {
			String packageNameValue = intent.getStringExtra("package");
			try {
				i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ packageNameValue));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			} catch (Exception ex) {

			}

		} else if (type.equals("MessageNotification")) {
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(i);
		}

	}

}
