package com.cyvobex.infootball.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.ImageView;

import com.adsdk.sdk.AdView;
import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The day's sponsor comes from the backend, its logo sits in the action bar, views and clicks are reported;
 * banner ads are placed in the news list, the ad SDK stand-in answers "no ad" and the list goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class SponsorsAndAdsJobTest {

	@Test
	public void sponsorLogoIsShownAndReportedAndBannersAnswerNoAd() {
		AppDriver d = new AppDriver().startToMain();
		assertEquals(1, d.server.requests("promo-api.example/get_ads").size());
		MenuItem sponsor = d.options().findItem(R.id.menu_sponsor);
		ImageView logo = (ImageView) sponsor.getActionView().findViewById(R.id.sponsor_logo);
		assertNotNull(logo.getDrawable());
		assertTrue(d.server.requests("promo-api.example/report_impressions").get(0).get("body").contains("\\\"ad_id\\\":\\\"1\\\""));

		logo.performClick();
		String s = d.settle().screen();
		assertTrue(s, s.contains("(outside the app) android.intent.action.VIEW http://media.example/sponsor/1.html"));
		assertTrue(d.server.requests("promo-api.example/report_clicks").get(0).get("body").contains("\\\"ad_id\\\":\\\"1\\\""));

		s = d.menu("News").screen();
		assertTrue(s, s.contains("Remove ads - go Premium\n  (image)\n  ")); // the prompt and its banner among the news
		assertEquals(1, d.server.requests("promo-api.example/madserve/md.placement.php").size());
		AdView banner = banner(d.activity().getWindow().getDecorView());
		d.settle();
		assertEquals(View.GONE, banner.getVisibility()); // no ad: the banner hid itself
	}

	/** The banner of a list row (rows are made by the list's adapter, as the list lays them out). */
	private static AdView banner(View v) {
		Adapter a = v instanceof AbsListView ? ((AbsListView) v).getAdapter() : null;
		for (int i = 0; a != null && i < a.getCount(); i++) {
			AdView ad = banner(a.getView(i, null, (ViewGroup) v));
			if (ad != null) return ad;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			AdView ad = banner(((ViewGroup) v).getChildAt(i));
			if (ad != null) return ad;
		}
		return v instanceof AdView ? (AdView) v : null;
	}
}
