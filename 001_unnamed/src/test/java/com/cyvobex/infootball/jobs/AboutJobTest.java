/*
 * Drives the app through AppDriver from the main screen to About, then checks the logo's outside
 * VIEW intent and the invite flow. For the invite it checks the SDK's session state and the OAuth
 * URL loaded in the login dialog's WebView.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cyvobex.infootball.AppDriver;
import com.facebook.Session;
import com.facebook.SessionState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** About: the logo opens the studio's site; "Invite friends" goes through the Facebook SDK to its login dialog. */
@RunWith(RobolectricTestRunner.class)
public class AboutJobTest {

	@Test
	public void logoOpensTheStudioSiteAndInviteAsksFacebookToLogIn() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("About").tap("@cyvobex_logo").screen();
		// The screen text lists intents that leave the app, with their action and URL.
		assertTrue(s, s.contains("(outside the app) android.intent.action.VIEW http://www.studio.example"));

		s = d.tap("Invite friends").screen();
		assertTrue(s, s.contains("[LoginActivity]"));
		assertEquals(SessionState.OPENING, Session.getActiveSession().getState());
		// The login page is shown in a WebView nested somewhere in the latest dialog's view tree,
		// found by webView below.
		String page = shadowOf(webView(ShadowDialog.getLatestDialog().getWindow().getDecorView())).getLastLoadedUrl();
		assertTrue(page, page.startsWith("https://m.facebook.com/") && page.contains("/dialog/oauth?client_id="));

		s = d.back().screen(); // no Facebook servers here: the user gives up
		assertTrue(s, s.contains("[MainActivity] About"));
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
	}

	/**
	 * Depth-first search: children are searched before the view itself, the first WebView found is
	 * returned, and null means the tree has none. The loop condition skips non-group views.
	 */
	private static WebView webView(View v) {
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			WebView w = webView(((ViewGroup) v).getChildAt(i));
			if (w != null) return w;
		}
		return v instanceof WebView ? (WebView) v : null;
	}
}
