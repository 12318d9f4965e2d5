package unnamed;

import com.cyvobex.infootball.SportsApplication;

/**
 * The analytics event category of the app's screens and buttons.
 */
public class AppPrefs {
	public static final String prefix = SportsApplication.getPlatformName();
}
