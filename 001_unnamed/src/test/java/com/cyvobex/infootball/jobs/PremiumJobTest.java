/*
 * Opens the premium offer from the news list and taps buy. It then checks that the dialog has
 * closed, the offer row is still listed, the stored premium value reads 0 and the premium badge is
 * still invisible.
 */
package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppSettings;

/** Buying premium from the "remove ads" row; the billing stand-in answers unpaid, so premium stays off and ads stay. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobTest {

	@Test
	public void unpaidPurchaseLeavesTheAds() {
		AppDriver d = new AppDriver().startToMain();
		String s = d.menu("News").tap("Remove ads - go Premium").screen();
		assertTrue(s, s.contains("dialog:\n  Go Premium | Remove all ads and support the app. | Buy premium"));

		s = d.tap("Buy premium").screen();
		// The offer row is still on screen, so the list was not rebuilt without its premium
		// prompt.
		assertTrue(s, !s.contains("dialog:") && s.contains("Remove ads - go Premium"));
		assertEquals(0, AppSettings.getPremiumPurchased());
		assertEquals(View.INVISIBLE, d.activity().findViewById(R.id.premium_badge).getVisibility());
	}
}
