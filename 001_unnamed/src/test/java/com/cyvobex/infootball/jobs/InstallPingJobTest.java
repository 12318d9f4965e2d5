package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.cyvobex.infootball.AppDriver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The screens' onResume pings the install once per version code (NetworkReporter); replacing the package
 * with a new version sends the new version's install and an update ping (002_adssdk's PackageChangeReceiver).
 */
@RunWith(RobolectricTestRunner.class)
public class InstallPingJobTest {

	@Test
	public void installPingOncePerVersionAndUpdateAfterReplace() throws Exception {
		AppDriver app = new AppDriver().startToMain(); // the splash and the main screen resumed
		assertEquals("[install 1]", pings(app, "reports.example").toString());

		shadowOf(app.app.getPackageManager()).getInternalMutablePackageInfo(app.app.getPackageName()).versionCode = 2;
		// the system tells the manifest's receivers (Robolectric's own delivery ignores their <data> filter)
		Intent replaced = new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.app.getPackageName()));
		List<ResolveInfo> receivers = app.app.getPackageManager().queryBroadcastReceivers(replaced, 0);
		assertEquals(1, receivers.size());
		((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app.app, replaced);
		app.settle().launch(); // the new version starts

		assertEquals("[install 2, update 2]", pings(app, "adserver.example").toString());
		assertEquals("[install 1]", pings(app, "reports.example").toString());
	}

	private static List<String> pings(AppDriver app, String host) {
		List<String> l = new ArrayList<>();
		for (Map<String, String> r : app.server.requests(host + "/madserve/md.install.php")) {
			try {
				JSONObject o = new JSONObject(r.get("query").substring("data=".length()));
				l.add(o.getString("request_type") + " " + o.getString("code_version"));
			} catch (JSONException e) {
				throw new AssertionError(r.get("query"), e);
			}
		}
		return l;
	}
}
