package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** When the like/rate/share dialog comes: every n-th counted tap, n from the backend; never once rated. */
@RunWith(RobolectricTestRunner.class)
public class RateDialogRulesTest {

	@Before
	public void start() {
		RuntimeEnvironment.getApplication(); // the app's settings live in its preferences
	}

	private static String taps(int n) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < n; i++) l.add(SportsUtils.checkRateDialogCounter() ? "ask" : "-");
		return String.join(" ", l);
	}

	@Test
	public void everyNthTapAsksUntilTheAppIsRated() {
		assertEquals("- - - - - - - - - ask -", taps(11)); // ten unless the backend says otherwise
		AppSettings.setShareAndRateMaxCounter(3);
		AppSettings.setFacebookLikedBefore(true); // liking alone does not stop it
		assertEquals("- ask - - ask", taps(5));
		AppSettings.setRatedBefore(true);
		assertEquals("- - - - - -", taps(6));
	}

	@Test
	public void aNegativeMaximumTurnsTheDialogOff() {
		AppSettings.setShareAndRateMaxCounter(-1);
		assertEquals("- - - - -", taps(5));
		assertEquals(0, AppSettings.getShareAndRateCounter());
	}
}
