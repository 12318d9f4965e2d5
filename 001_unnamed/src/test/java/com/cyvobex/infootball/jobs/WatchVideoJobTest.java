/*
 * Drives the app from the Schedule menu to a video row and checks what the player is handed: first
 * the resolved stream URL, then, once its download button has saved the clip, the saved file's
 * path. The single test is one sequence (open the player, star the item twice, download, reopen,
 * delete), and each step relies on the state the step before left in the fetch manager and on
 * disk. Two helpers read what nothing renders: the video view's private URI through reflection,
 * and a button's background resource through its Robolectric shadow.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.fetchers.FetchingManager;
import com.cyvobex.infootball.phone.activities.MainActivity;
import com.cyvobex.inkora.phone.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import unnamed.MediaController;

/**
 * A video row opens the player, which is given the stream the resolver found, or the saved file once the
 * player's download button has fetched it; the favourite and delete buttons. (Nothing draws the video surface here,
 * so what is checked is what the player is given.)
 */
@RunWith(RobolectricTestRunner.class)
public class WatchVideoJobTest {

	@Test
	public void playerPlaysStreamOrSavedFileAndItsButtonsWork() {
		AppDriver app = new AppDriver().startToMain();
		app.network(AppDriver.wifi());
		String s = app.menu("Schedule").tap("Yesterday").tap("Oakfield Rovers").tap("Highlights: Oakfield Rovers").screen();
		assertTrue(s, s.contains("[PlayerActivity] Football\n  Buffering…\n"));
		// Before any save the player is given the stream URL the resolver found.
		assertEquals("http://media.example/video/519.mp4", given(app.activity()));
		String parsed = app.server.requests("linkparser.example/parse.php").toString();
		// Both link types the resolver asked for must appear; the "type=" prefix keeps the dm
		// check from matching inside the sedm query.
		assertTrue(parsed, parsed.contains("query=type=sedm,") && parsed.contains("query=type=dm,"));

		MediaController controls = ReflectionHelpers.getField(app.activity(), "mVideoController");
		// The favourite key is the priority of the item the main activity is showing; the same
		// number is later the cache id when the saved video is deleted.
		int id = MainActivity.getMainActivityInstance().getDisplayedDigestItem().getPriority();
		controls.getFavButton().performClick();
		assertTrue(SportsApplication.getFetchManager().isFavorite(id));
		controls.getFavButton().performClick();
		assertFalse(SportsApplication.getFetchManager().isFavorite(id));

		// One button serves two states: the download drawable while the clip is unsaved, the
		// delete drawable once it is saved.
		assertEquals(R.drawable.vid_download_normal, background(controls.getDownloadButton()));
		controls.getDownloadButton().performClick();
		// settle lets the queued save run, so its toast and the fetch-completed service start
		// reach the screen log.
		s = app.settle().screen();
		assertTrue(s, s.contains("toast: The video is queued for saving.") && s.contains("service Dispatcher com.cyvobex.infootball.fetchers.current_fetch_completed"));
		String path = FetchingManager.getVideoPath("http://www.dailymotion.com/video/x8kq2zv");
		assertEquals(143512, new File(path).length());

		s = app.back().tap("Highlights: Oakfield Rovers").screen(); // saved now: the player plays the file
		assertTrue(s, s.contains("opened PlayerActivity"));
		assertEquals(path, given(app.activity()));
		// The reopened player is a new activity, so its controller is read again.
		controls = ReflectionHelpers.getField(app.activity(), "mVideoController");
		assertEquals(R.drawable.vid_delete_normal, background(controls.getDownloadButton()));
		controls.getDownloadButton().performClick();
		s = app.settle().dialog("Delete").screen();
		assertFalse(new File(path).exists());
		// Deleting must drop the cache record as well as the file; the lookup takes the page URL
		// and the id as a string.
		assertFalse(SportsApplication.getFetchManager().isVideoCached("http://www.dailymotion.com/video/x8kq2zv", id + ""));
	}

	private static String given(Activity player) {
		// videoUri is private to the view, so reflection reads it; String.valueOf turns an unset
		// URI into "null" rather than throwing.
		Object uri = ReflectionHelpers.getField(player.findViewById(R.id.video_viewer), "videoUri");
		return String.valueOf(uri);
	}

	private static int background(ImageView button) {
		// getCreatedFromResId gives the drawable resource the background was created from, so the
		// two button states can be told apart.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}
}
