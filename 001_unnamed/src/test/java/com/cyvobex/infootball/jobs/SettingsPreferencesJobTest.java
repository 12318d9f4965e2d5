/*
 * Starts on mobile data with sync limited to Wi-Fi, then picks new update, network, storage and
 * alert choices on the preferences screen. It leaves by going home, which is when the choices are
 * saved. Each value is then read back through AppSettings and AppUtils, and the screen is reopened
 * to see the same options checked.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.SettingOption;

/** The preferences picked are saved when the screen is left, read by the parts that use them, and shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettingsPreferencesJobTest {

	@Test
	public void pickedPreferencesAreSavedAndUsed() {
		AppDriver d = new AppDriver().startToMain();
		// Checked before any change, so the later true result can only come from the network
		// choice.
		assertFalse(AppUtils.isSyncAllowed(d.app)); // Wi-Fi only, and the device is on mobile data
		d.menu("Preferences").tap("Twice a day").tap("Wi-Fi and mobile data").tap("300 MB").tap("@matches_notifications_disabled")
				.tap("@matches_notifications_sounds_disabled").menu("Home");

		assertTrue(AppUtils.isSyncAllowed(d.app));
		// "Twice a day" is stored as 2 automatic updates.
		assertEquals(2, AppSettings.getNumberOfAutoUpdates());
		AppSettings settings = SportsApplication.getFetchManager().getSettingsHelper();
		assertEquals(SettingOption.MAX_STORAGE_1.getValue(), settings.getMaxStorage());
		assertEquals(SettingOption.MATCHES_NOTIFICATIONS_DISABLED.getValue(), settings.getMatchesNotifications());
		assertEquals(SettingOption.MATCHES_NOTIFICATIONS_SOUNDS_DISABLED.getValue(), AppSettings.getLiveScoreFrequency()); // what alerts read
		// Neither value is picked on the screen, so these checks see what saving left in place.
		assertEquals(5, settings.getLiveScoreUpdateFrequency());
		assertEquals(15, settings.getBatteryLevelSuspend());

		String s = d.menu("Preferences").screen();
		assertTrue(s, s.contains("[x] Twice a day") && s.contains("[x] Wi-Fi and mobile data") && s.contains("[x] 300 MB")
				&& s.contains("Match alerts | [ ] On | [x] Off | Alert sounds | [ ] On | [x] Off"));
	}
}
