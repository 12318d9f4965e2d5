/*
 * Opens a news row from the home screen and checks three things: the related gallery in the text
 * dump, the WebView's last loaded URL, and the content log file on disk. Tapping the related row
 * finishes the current article screen and opens a new one, so a single Back returns to Home.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.StoragePaths;

/** A news row opens the full article (its page in a WebView, the related items below) and logs the read. */
@RunWith(RobolectricTestRunner.class)
public class FullArticleJobTest {

	@Test
	public void newsRowOpensArticleWithRelatedItems() throws Exception {
		AppDriver app = new AppDriver().startToMain();
		String s = app.tap("Preview: Atlético Solano v CD Valle").screen();
		assertTrue(s, s.contains("[FullArticleActivity] News\nGallery @full_article_related_list, 1 rows:\n  * Previa: Atlético Solano - CD Valle\n"));
		// The WebView is found by id on the current activity, and Robolectric's shadow records the
		// last URL it was asked to load.
		assertEquals("http://media.example/news/533.html", shadowOf((WebView) app.activity().findViewById(R.id.full_article_web_view)).getLastLoadedUrl());
		String log = new String(Files.readAllBytes(Paths.get(StoragePaths.getContentLogPath())), "UTF-8");
		// The log holds JSON, so the URL's slashes appear escaped with a backslash.
		assertTrue(log, log.contains("\"id\":\"533\"") && log.contains("\"url\":\"http:\\/\\/media.example\\/news\\/533.html\"") && log.contains("\"content_type\":\"news\""));

		s = app.tap("Previa: Atlético Solano - CD Valle").screen(); // the related article replaces this one
		assertTrue(s, s.contains("finished FullArticleActivity") && s.contains("[FullArticleActivity] News\n"));
		assertEquals("http://media.example/news/534.html", shadowOf((WebView) app.activity().findViewById(R.id.full_article_web_view)).getLastLoadedUrl());
		// One Back reaches Home because the first article screen was finished, not kept under the
		// second.
		assertTrue(app.back().screen().contains("[MainActivity] Home\n"));
	}
}
