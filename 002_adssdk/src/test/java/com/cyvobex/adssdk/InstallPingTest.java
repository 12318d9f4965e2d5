/*
 * Drives Settings.publishInstallAsync and PackageChangeReceiver against StubServer and polls the
 * server's request log and the SDK's log tag. It checks that one install ping goes out per version
 * code and that a package replace adds one update ping. It also checks that the device UUID
 * appears in the request query but never in a log message under that tag.
 */
package com.cyvobex.adssdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.cyvobex.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The install ping reaches the backend once per version code; a package replace sends one update ping; the log keeps no device id. */
@RunWith(RobolectricTestRunner.class)
public class InstallPingTest {

	@Test
	public void installIsSentOnceAndReplaceSendsAnUpdate() throws Exception {
		StubServer server = StubServer.start();
		server.reset();
		Application app = RuntimeEnvironment.getApplication();
		// The version code is fixed at 3, so both starts compare against the same version.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 3;

		Settings.publishInstallAsync(app, "123");
		waitFor("the install ping", () -> pings(server, "install") == 1);

		// the second start finds the install sent for this version and sends nothing
		Settings.publishInstallAsync(app, "123");
		// The counts match exact log messages, so rewording a message in Settings makes this wait
		// time out.
		waitFor("the second check", () -> logged("install request sent before") == 1 && logged("upgrade request sent before") == 2);

		new PackageChangeReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
		waitFor("the update ping", () -> pings(server, "update") == 1);
		assertEquals(1, pings(server, "install"));
		// Two requests in total, the install and the update; the second start sent none.
		assertEquals(2, server.requests("adserver.example/madserve/md.install.php").size());

		// the device's id goes to the backend, not to the system log
		String uuid = String.valueOf(new DeviceUuidFactory(app).getDeviceUuid());
		assertTrue(server.requests("adserver.example/madserve/md.install.php").get(0).get("query").contains(uuid));
		assertEquals(0, ShadowLog.getLogsForTag(Settings.SDK_TAG).stream().filter(l -> l.msg.contains(uuid)).count());
	}

	private static long pings(StubServer server, String type) {
		// Matches the request_type text inside the JSON-encoded query, for example
		// "request_type":"update".
		return server.requests("adserver.example/madserve/md.install.php").stream()
				.filter(r -> r.get("query").contains("\"request_type\":\"" + type + "\"")).count();
	}

	private static long logged(String message) {
		return ShadowLog.getLogsForTag(Settings.SDK_TAG).stream().filter(l -> l.msg.equals(message)).count();
	}

	/**
	 * The pings are sent off the test thread, so this polls every 20 ms for up to 10 s and fails
	 * with the name of what it awaited.
	 */
	private static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
