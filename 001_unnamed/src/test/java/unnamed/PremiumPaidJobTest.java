package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cyvobex.infootball.AppDriver;
import com.cyvobex.inkora.phone.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Premium, paid: with premium owned (set in the billing stand-in by this test alone) the badge shows and no ad is asked for or shown. */
@RunWith(RobolectricTestRunner.class)
public class PremiumPaidJobTest {

	@Test
	public void ownedPremiumShowsTheBadgeAndNoAds() {
		BillingHelper.owned.addPurchase(new Purchase(AppUtils.getPremiumPayload(), AppUtils.getPremiumPayload()));
		AppDriver d = new AppDriver().startToMain();
		assertEquals(1, AppSettings.getPremiumPurchased());
		assertEquals(View.VISIBLE, d.activity().findViewById(R.id.premium_badge).getVisibility());

		String s = d.menu("News").screen();
		assertTrue(s, s.contains("Preview: Atlético Solano v CD Valle") && !s.contains("Remove ads"));
		assertTrue(d.server.requests("promo-api.example/madserve/md.placement.php").isEmpty());
	}
}
