/*
 * Maps language codes to display names read from the app's string resources, and decides which UI
 * language to use. The constructor fills both maps, so it needs the application context to be
 * available. names covers the five supported codes, and fullNames covers a wider set keyed as
 * given. getLanguage resolves the language through saved settings on each call. It detects the
 * language from the device locale only while the setup flag reads true, and that step clears the
 * flag.
 */
package unnamed;

import android.content.Context;

import com.cyvobex.infootball.SportsApplication;

import java.util.HashMap;
import java.util.Map;

public class LanguageNames {
	private String selectedLanguage;
	private Map names;
	private Map fullNames;

	public LanguageNames() {
		loadNames();
		loadFullNames();
	}

	public Map getLanguageNames() {
		return names;
	}
	public Map getSourceNames() 
	{
		return fullNames;
	}

	/**
	 * Rebuilding replaces the map, so a map returned earlier by getLanguageNames keeps its old
	 * contents.
	 */
	public void loadNames() {
		names = new HashMap();
		names.put("ar", SportsApplication.getAppContext().getResources().getString(StringResources.language_arabic));
		names.put("en", SportsApplication.getAppContext().getResources().getString(StringResources.language_english));
		names.put("es", SportsApplication.getAppContext().getResources().getString(StringResources.language_spanish));
		names.put("fr", SportsApplication.getAppContext().getResources().getString(StringResources.language_french));
		names.put("de", SportsApplication.getAppContext().getResources().getString(StringResources.language_german));

	}
	public void loadFullNames()
	{
		fullNames = new HashMap();
		fullNames.put("ar", SportsApplication.getAppContext().getResources().getString(StringResources.language_arabic));
		fullNames.put("en", SportsApplication.getAppContext().getResources().getString(StringResources.language_english));
		fullNames.put("ch", SportsApplication.getAppContext().getResources().getString(StringResources.language_chinese));
		fullNames.put("es", SportsApplication.getAppContext().getResources().getString(StringResources.language_spanish));
		fullNames.put("fr", SportsApplication.getAppContext().getResources().getString(StringResources.language_french));
		fullNames.put("it", SportsApplication.getAppContext().getResources().getString(StringResources.language_italian));
		fullNames.put("rs", SportsApplication.getAppContext().getResources().getString(StringResources.language_russian));
		fullNames.put("de", SportsApplication.getAppContext().getResources().getString(StringResources.language_german));
		fullNames.put("hd", SportsApplication.getAppContext().getResources().getString(StringResources.language_hindi));
		fullNames.put("pg", SportsApplication.getAppContext().getResources().getString(StringResources.language_portuguese));
		fullNames.put("jp", SportsApplication.getAppContext().getResources().getString(StringResources.language_japanese));
		fullNames.put("bg", SportsApplication.getAppContext().getResources().getString(StringResources.language_bengali));
		fullNames.put("in", SportsApplication.getAppContext().getResources().getString(StringResources.language_all));
	}

	public void setLanguage(String selectedLanguage) {
		this.selectedLanguage = selectedLanguage;
	}

	/**
	 * Overwrites selectedLanguage on every call, so a value stored by setLanguage is replaced by
	 * the resolved one.
	 */
	public String getLanguage() {

		selectedLanguage = resolveLanguage(SportsApplication.getAppContext());

		return selectedLanguage;

	}
	private String resolveLanguage(Context con) {
		String languageCode;
	
		// While this flag reads true, the call maps the device locale to a code, saves it as the
		// UI default and clears the flag. Later calls return the saved default.
		if(AppSettings.isInitialLanguageSetupFinished())
		{
			
			AppSettings.setInitialLanguageSetupFinished(false);
			if (getCurrentLanguageCode().equals("es")) {
				// spanish
				AppSettings.setUiDefaultLanguage("es");
				languageCode = "es";
			} else if (getCurrentLanguageCode().equals("ar")) {
				languageCode = "ar";
				AppSettings.setUiDefaultLanguage("ar");

			} else if (getCurrentLanguageCode().equals("fr")) {
				languageCode = "fr";
				AppSettings.setUiDefaultLanguage("fr");

			} else if (getCurrentLanguageCode().equals("de")) {
				languageCode = "de"; 
				AppSettings.setUiDefaultLanguage("de");

			} else {
				// Any device language outside es, ar, fr and de falls back to en; for example, a
				// Japanese locale gives en.
				languageCode = "en";
				// default to english
				AppSettings.setUiDefaultLanguage("en");

			} 
		}
		else
		{
			languageCode = AppSettings.getUiDefaultLanguage();
			
		}
	
		return languageCode;

	}

	public String getDeviceLanguage(Context con) {
		// Returns a readable locale name such as "English (United States)", not a code.
		return con.getResources().getConfiguration().locale.getDisplayName();
	}

	public String getCurrentLanguageCode() {
		// Returns the lower-case ISO language code of the current configuration locale, e.g. "es".
		return SportsApplication.getAppContext().getResources().getConfiguration().locale
				.getLanguage();
	}
}
