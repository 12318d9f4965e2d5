package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.cyvobex.infootball.SportsApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The sponsor rules: the backend's list, the draw by weight, and asking again only after the retry time and the sponsors' day. */
@RunWith(RobolectricTestRunner.class)
public class SponsorRulesTest {

	private static String ad(String id, String tag, int weight, long expires) {
		return "{\"id\":\"" + id + "\",\"name\":\"S" + id + "\",\"image_url\":\"http://media.example/img/sponsor/" + id + "_l.png\",\"url\":\"http://x/"
				+ id + "\",\"tags\":[\"" + tag + "\"],\"weight\":\"" + weight + "\",\"screen\":\"News\",\"expiration_date\":\""
				+ new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(expires)) + "\"}";
	}

	private static boolean asksForSponsors(Application app) {
		boolean asked = false;
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) asked |= "get_sponsors".equals(i.getAction());
		return asked;
	}

	@Test
	public void sponsorsAreDrawnByWeightAndAskedForAgainOnlyWhenDue() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		long now = System.currentTimeMillis(), day = 86400000L;
		new SponsorAdsParser().onResponse("{\"retry_period\":\"6\",\"ads_list\":[" + ad("1", "all_leagues", 2, now + day) + ","
				+ ad("2", "all_leagues", 0, now + day) + "," + ad("3", "12", 0, now + day) + "]}");
		assertEquals(now + 6 * 3600000L, AppSettings.getSponsorAdRetryTime(app), 60000);

		DataController dc = SportsApplication.getFetchManager();
		for (int i = 0; i < 4; i++) // a sponsor without weight is left out while another has some, even once that one's is spent
			assertEquals("1", dc.getSponsor("News", AppUtils.getAllLeaguesLabel()).getClub());
		assertEquals("3", dc.getSponsor("News", "12").getClub()); // alone, it shows all the same
		assertNull(dc.getSponsor("Videos", "12"));

		shadowOf(app).clearStartedServices();
		dc.requestSponsors(); // before the retry time
		assertFalse(asksForSponsors(app));
		File logo = new File(StoragePaths.getAdsPath() + "1.sponsor");
		assertTrue(logo.createNewFile());
		new SponsorAdsParser().onResponse("{\"retry_period\":\"0\",\"ads_list\":[" + ad("4", "12", 1, now - 2 * day) + "]}");
		assertFalse(logo.exists()); // a new list drops the old one with its logos
		dc.requestSponsors(); // due, and the sponsor's day is over
		assertTrue(asksForSponsors(app));
		assertNull(dc.getSponsor("News", "12"));
	}
}
