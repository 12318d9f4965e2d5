/*
 * Tests how the notification helper reports the app's language and how a LocalizedName picks its
 * text. Each test first gets the application, then changes settings through AppSettings and reads
 * the result back. Two tests set the device locale through the Config qualifiers, and the third
 * gives a name as a JSON map from language code to text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.cyvobex.infootball.SportsApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's language: first the device's when supported, else English; then the user's pick; names follow it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageRulesTest {

	@Test
	@Config(qualifiers = "es")
	public void theDeviceLanguageIsTakenOnceThenThePick() {
		// Getting the application makes its static helpers available before they are read.
		RuntimeEnvironment.getApplication();
		assertEquals("es", SportsApplication.getNotificationHelper().getLanguage());
		// A pick set after start-up overrides the device language taken at start.
		AppSettings.setUiDefaultLanguage("de");
		assertEquals("de", SportsApplication.getNotificationHelper().getLanguage());
	}

	@Test
	@Config(qualifiers = "pt")
	public void anUnsupportedDeviceLanguageGivesEnglish() {
		RuntimeEnvironment.getApplication();
		assertEquals("en", SportsApplication.getNotificationHelper().getLanguage());
	}

	@Test
	public void namesAreInThePickedLanguageElseEnglishElseAsSent() {
		RuntimeEnvironment.getApplication();
		AppSettings.setInitialLanguageSetupFinished(false);
		// The name's text is a JSON object keyed by language code, with an empty third argument.
		LocalizedName league = new LocalizedName("12", "{\"en\":\"Southland Liga\",\"es\":\"Liga de Southland\"}", "");
		AppSettings.setUiDefaultLanguage("es");
		assertEquals("Liga de Southland", league.getLocalizedName());
		// "fr" has no entry in the object, so the English text is returned.
		AppSettings.setUiDefaultLanguage("fr");
		assertEquals("Southland Liga", league.getLocalizedName());
		// A name that is plain text rather than JSON comes back unchanged.
		assertEquals("Harbor City", new LocalizedName("1002", "Harbor City", "").getLocalizedName());
	}
}
