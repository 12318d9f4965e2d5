package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.infootball.fetchers.FetchingManager;
import com.cyvobex.inkora.phone.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The saved videos screen lists what was saved, plays a file, deletes one, then all; the home's strip deletes one too. */
@RunWith(RobolectricTestRunner.class)
public class OfflineVideosJobTest {

	@Test
	public void savedVideosArePlayedAndDeleted() throws InterruptedException {
		AppDriver app = new AppDriver().startToMain();
		app.network(AppDriver.wifi());
		app.menu("Schedule").tap("Yesterday").tap("3 - 1").longTap("Highlights: Atlético Solano").tap("Save video").back();
		app.tap("Oakfield Rovers").longTap("Highlights: Oakfield Rovers").tap("Save video").back();
		File direct = new File(FetchingManager.getVideoPath("http://media.example/video/521.mp4"));
		File resolved = new File(FetchingManager.getVideoPath("http://www.dailymotion.com/video/x8kq2zv"));
		assertTrue(direct.exists() && resolved.exists());
		Thread.sleep(1000); // the list holds saved videos whose display time (to the second, on SQLite's clock) has passed

		String s = app.menu("Saved videos").screen();
		assertTrue(s, s.contains("ListView @cached_list, 2 rows:\n  Highlights: Atlético Solano 3-1 Deportivo Sierra · ")
				&& s.contains("\n  Highlights: Oakfield Rovers 1-1 Harbor City · ") && s.contains("  Saved videos | Delete all\n"));
		s = app.tap("Highlights: Atlético Solano").screen();
		assertTrue(s, s.contains("[PlayerActivity] Football\n  Loading video…\n"));
		Object given = ReflectionHelpers.getField(app.activity().findViewById(R.id.video_viewer), "videoUri");
		assertEquals(direct.getPath(), String.valueOf(given));

		s = app.back().longTap("Highlights: Oakfield Rovers").tap("Delete video").dialog("Delete").screen();
		assertTrue(s, s.contains("ListView @cached_list, 1 rows:\n  Highlights: Atlético Solano 3-1 Deportivo Sierra · "));
		assertFalse(resolved.exists());
		s = app.option("Delete all").dialog("Delete").screen();
		assertTrue(s, s.contains("ListView @cached_list, 0 rows:\n  No content available yet. Pull down to refresh. | Saved videos\n"));
		assertFalse(direct.exists());

		// saved again, it is deleted from the home's strip of saved videos, its file too
		app.menu("Schedule").tap("Yesterday").tap("3 - 1").longTap("Highlights: Atlético Solano").tap("Save video").back();
		assertTrue(direct.exists());
		Thread.sleep(1000);
		app.menu("Home").longTap("Highlights: Atlético Solano 3-1 Deportivo Sierra").tap("Delete video").dialog("Delete");
		assertFalse(direct.exists());
	}
}
