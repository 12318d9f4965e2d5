/*
 * Data for one notification: its title, icon resource and the intent to fire when it is tapped.
 */
package unnamed;

import android.app.PendingIntent;

public class NotificationItem {
	public CharSequence title;
	public int iconRes;
	public PendingIntent contentIntent;
}
