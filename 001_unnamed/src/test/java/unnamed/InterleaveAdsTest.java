package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Where the feeds place their ads: the digest's start index and spacing, one ad unit each, none when premium. */
@RunWith(RobolectricTestRunner.class)
public class InterleaveAdsTest {

	/** The list as letters: posts as their number, "-" a remove-ads row, and an ad unit as its name. */
	private static String layout(int start, int every, int posts, String... ads) {
		Context c = RuntimeEnvironment.getApplication();
		AppSettings.setAdNetworkStartIndex(c, start);
		AppSettings.setAdNetworkPlacement(c, every);
		ArrayList<Object> items = new ArrayList<>();
		for (int i = 0; i < posts; i++) items.add(i);
		List<String> out = new ArrayList<>();
		for (Object o : SportsUtils.interleaveAds(items, new ArrayList<>(Arrays.asList(ads)))) out.add(o instanceof ListSeparator ? "-" : String.valueOf(o));
		return String.join(" ", out);
	}

	@Test
	public void adsGoBeforeTheStartPostAndThenEveryFewPosts() {
		assertEquals("0 1 - A 2 3 4 - B 5 6", layout(2, 3, 7, "A", "B", "C"));
		assertEquals("0 1 - A 2 3 4 5 6", layout(2, 3, 7, "A")); // each unit is shown once
		assertEquals("0 1 - A 2 3 4 - B 5 6 7 - C", layout(2, 3, 8, "A", "B", "C")); // a list ending on a slot gets one more
	}

	@Test
	public void withoutAdsThePostsStayAsTheyAre() {
		assertEquals("0 1 2 3 4 5 6 7", layout(2, 3, 8));
		assertEquals("0 1 2", layout(5, 3, 3, "A")); // a start beyond the list places none
	}
}
