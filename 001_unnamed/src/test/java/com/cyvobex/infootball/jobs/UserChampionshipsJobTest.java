package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cyvobex.infootball.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/**
 * On the first start of a device the server already knows (a reinstall), its championships come back from
 * get_user_championships and show picked in the leagues step; the device's country goes to update_location.
 */
@RunWith(RobolectricTestRunner.class)
public class UserChampionshipsJobTest {

	@Test
	public void knownDeviceGetsItsLeaguesBackAndSendsItsCountry() {
		AppDriver app = new AppDriver();
		Settings.Secure.putString(app.app.getContentResolver(), Settings.Secure.ANDROID_ID, "reinstalled-1");
		app.server.device("reinstalled-1").put("championships", new ArrayList<>(List.of("12")));
		shadowOf(app.app.getSystemService(TelephonyManager.class)).setNetworkCountryIso("es");

		String screen = app.launch().tap("Next").tap("Harbor City").tap("Next").screen();
		assertTrue(screen, screen.contains("Southland Liga · [x]") && screen.contains("Northland Premier League · [ ]"));
		assertEquals(1, app.server.requests("main-api.example/get_user_championships").size());
		assertTrue(app.server.requests("main-api.example/update_location").get(0).get("body").contains("\"location\":\"ES\""));
		assertEquals("ES", AppSettings.getLocation(app.app));
	}
}
