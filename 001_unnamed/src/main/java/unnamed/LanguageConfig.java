/*
 * Lists the five supported language codes and a changeable default, "en".
 */
package unnamed;

public class LanguageConfig {
	public final static String [] SUPPORTED_LANGUAGES = 
		  { "ar","en","es","fr","de"};

	
	
	public static String defaultLanguage = "en";
}
