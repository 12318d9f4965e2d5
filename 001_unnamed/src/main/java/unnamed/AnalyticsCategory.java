package unnamed;

import android.provider.Settings;

import com.cyvobex.adssdk.DeviceUuidFactory;
import com.cyvobex.infootball.SportsApplication;

/**
 * The video player's analytics category, and the device id the server keys its per-device
 * state on: the Android id, or the install's own id (DeviceUuidFactory) when there is none.
 */
public class AnalyticsCategory {
	public static final String VIDEO_PLAYER = "Video Player";

	public static final String prefix = deviceId();

	private static String deviceId() {
		String id = Settings.Secure.getString(SportsApplication.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id == null || id.equals("")) {
			id = new DeviceUuidFactory(SportsApplication.getAppContext()).getDeviceUuid().toString();
		}
		return id;
	}
}
