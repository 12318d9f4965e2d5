/*
 * Saves a highlight video from the schedule while on mobile data, then switches to Wi-Fi and sends
 * the connectivity broadcast. It checks that the Dispatcher hands the fetch to FetchingManager and
 * that the file is written in full. It also checks that one "ready" notification names the page
 * URL and that the item's long-tap menu then offers Delete.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.fetchers.FetchingManager;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.SettingOption;

/** A video saved for later waits for Wi-Fi, is then fetched from the server into storage and announced. */
@RunWith(RobolectricTestRunner.class)
public class DownloadVideoJobTest {

	@Test
	public void savedVideoIsFetchedOnWifiAndAnnounced() {
		AppDriver app = new AppDriver().startToMain();
		// match alerts off: the followed live match raises none, so the only notification is the download's
		SportsApplication.getFetchManager().getSettingsHelper().setMatchesNotifications(SettingOption.MATCHES_NOTIFICATIONS_DISABLED.getValue());
		// A long tap on the highlight opens the item's action dialog.
		String s = app.menu("Schedule").tap("Yesterday").tap("Oakfield Rovers").longTap("Highlights: Oakfield Rovers").screen();
		// Before saving, the dialog offers Save, not Delete.
		assertTrue(s, s.contains("dialog:\nRecycleListView @select_dialog_listview, 2 rows:\n  Save video\n  Share\n"));
		s = app.tap("Save video").screen();
		assertTrue(s, s.contains("service Dispatcher com.cyvobex.infootball.fetchers.fetch_this_video") && s.contains("toast: The video will be saved over Wi-Fi."));
		// The storage path is derived from the video's page URL, not from the media file's URL.
		File video = new File(FetchingManager.getVideoPath("http://www.dailymotion.com/video/x8kq2zv"));
		assertTrue(app.server.requests("media.example/video/519.mp4").isEmpty()); // on mobile data it waits

		NetworkInfo wifi = AppDriver.wifi();
		app.network(wifi);
		// Setting the network and broadcasting the change are both needed; the broadcast is what
		// makes the Dispatcher resume.
		app.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, wifi));
		s = app.settle().screen();
		assertTrue(s, s.contains("service FetchingManager com.cyvobex.infootball.fetchers.fetch_this_video"));
		assertTrue(s, s.contains("service Dispatcher com.cyvobex.infootball.fetchers.current_fetch_completed"));
		// The file must reach its full length; the failure message lists the media requests made.
		assertEquals("Range: " + app.server.requests("media.example/video/519.mp4"), 143512, video.length());
		// The page URL is resolved through the link parser before the media file is fetched.
		assertTrue(app.server.requests("linkparser.example/parse.php").toString().contains("query=type=dm,"));

		List<Notification> shown = shadowOf(app.app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, shown.size());
		assertEquals("Videos ready to watch", shadowOf(shown.get(0)).getContentTitle().toString());
		assertEquals("http://www.dailymotion.com/video/x8kq2zv", shadowOf(shown.get(0)).getContentText().toString());
		// Once the file exists, the same long tap offers Delete in place of Save.
		assertTrue(app.longTap("Highlights: Oakfield Rovers").screen().contains("  Delete video\n  Share\n"));
	}
}
