/*
 * Wraps a notification as the Serializable extra extra_notification in an Intent with a fixed
 * action and broadcasts it through the application context. Any failure is swallowed, and
 * showNotification simply forwards.
 */
package unnamed;

import android.content.Intent;

import com.cyvobex.infootball.SportsApplication;

public class NotificationBroadcaster {

	public void sendNotification(AppNotification notification) {
		Intent notificationIntent;
		try {
			notificationIntent = new Intent();
			notificationIntent.setAction("com.cyvobex.inkora.core.action_application_notification");
			notificationIntent.putExtra("extra_notification", notification);
			SportsApplication.getAppContext().sendBroadcast(notificationIntent);
		} catch (Exception e) {
		}
	}

	public void showNotification(AppNotification notification) {
		sendNotification(notification);
	}
}
