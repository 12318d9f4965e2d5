package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.google.android.gcm.GCMRegistrar;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen registers for push messages; the push service's REGISTRATION intent reaches
 * GCMIntentService through GCMReceiver, and the new key is uploaded to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationJobTest {

	@Test
	public void theKeyIsRegisteredAndUploaded() {
		AppDriver app = new AppDriver().startToMain();
		String key = GCMRegistrar.getRegistrationId(app.app);
		assertTrue(key, key.length() > 0);

		List<Map<String, String>> sent = app.server.requests("main-api.example/update_gcm_key");
		assertEquals(1, sent.size());
		assertEquals(key, app.server.device(sent.get(0).get("device_id")).get("gcm_key"));
		assertEquals(key, SportsApplication.getFetchManager().getGcmKey());
		assertTrue(SportsApplication.getFetchManager().getSettingsHelper().isGcmKeySent(app.app));

		app.back().launch(); // the app opened again: the key is known, nothing is sent
		assertEquals(1, app.server.requests("main-api.example/update_gcm_key").size());
	}
}
