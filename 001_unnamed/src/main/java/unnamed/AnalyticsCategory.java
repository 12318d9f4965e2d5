package unnamed;

import android.provider.Settings;

import com.cyvobex.infootball.SportsApplication;

import java.util.UUID;

/**
 * The video player's analytics category, and the device id the server keys its per-device
 * state on: the Android id, or a random id kept in the preferences when there is none.
 */
public class AnalyticsCategory {
	public static final String VIDEO_PLAYER = "Video Player";

	public static final String prefix = deviceId();

	private static String deviceId() {
		String id = Settings.Secure.getString(SportsApplication.getAppContext().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		if (id == null || id.equals("")) {
			id = PreferenceHelper.getString(SportsApplication.getAppContext(), "device_uuid", null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				PreferenceHelper.putString(SportsApplication.getAppContext(), "device_uuid", id);
			}
		}
		return id;
	}
}
