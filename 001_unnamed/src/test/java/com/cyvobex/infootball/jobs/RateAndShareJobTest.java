package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertTrue;

import com.cyvobex.infootball.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Sharing: every tenth article opened off Wi-Fi asks to rate, like or share the app; a row's menu shares its text. */
@RunWith(RobolectricTestRunner.class)
public class RateAndShareJobTest {

	private static final String ARTICLE = "Preview: Atlético Solano v CD Valle";

	@Test
	public void rateDialogComesWithTheTenthArticleAndRowsShareTheirText() {
		AppDriver d = new AppDriver().startToMain();
		for (int i = 1; i < 10; i++) {
			String s = d.tap(ARTICLE).screen();
			assertTrue(s, s.contains("[FullArticleActivity]") && !s.contains("Enjoying the app?"));
			d.back();
		}
		String s = d.tap(ARTICLE).screen();
		assertTrue(s, s.contains("[FullArticleActivity]") && s.contains("Enjoying the app? | Please rate the app or share it with your friends."));
		s = d.dialog("Share").screen(); // the like button: the app's Facebook page
		assertTrue(s, s.contains("(outside the app) android.intent.action.VIEW https://www.facebook.com/pages/"));
		assertTrue(AppSettings.isFacebookLikedBefore());

		s = d.back().longTap(ARTICLE).dialog("Share").screen();
		assertTrue(s, s.contains("(outside the app) android.intent.action.CHOOSER null text: " + ARTICLE + ":"));
	}
}
