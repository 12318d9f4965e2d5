/*
 * Holds named static final int values used to refer to text entries. The class is final and holds
 * only constants, so it carries no state.
 */
package unnamed;

public final class StringResources {

	/**
	 * These are compile-time constants, so the compiler copies each value into the code that uses
	 * it; a change here reaches other classes only after they are recompiled.
	 */
	public static final int language_all = 2131296316;
	public static final int language_arabic = 2131296305;
	public static final int language_bengali = 2131296315;
	public static final int language_chinese = 2131296306;
	/**
	 * Values do not follow declaration order: language_english is the lowest of the language
	 * group, language_all the highest, and app_name comes right after language_all.
	 */
	public static final int language_english = 2131296304;
	public static final int language_french = 2131296309;
	public static final int language_german = 2131296311;
	public static final int language_hindi = 2131296312;
	public static final int language_italian = 2131296308;
	public static final int language_japanese = 2131296314;
	public static final int language_portuguese = 2131296313;
	public static final int language_russian = 2131296310;
	public static final int language_spanish = 2131296307;

	public static final int app_name = 2131296317;

	public static final int upcoming_matches = 2131296320;
	public static final int my_teams_standings = 2131296321;
	public static final int edit_teams = 2131296322;

	/**
	 * all_leagues and edit_leagues fall numerically between app_name and upcoming_matches,
	 * although they are declared after them.
	 */
	public static final int all_leagues = 2131296318;
	public static final int edit_leagues = 2131296319;

	public static final int digest_date_yesterday= 2131296323;
	public static final int digest_date_today= 2131296324;
	
	public static final int video_fetching_finished_title = 2131296325;
	public static final int notiofication_touch_down_event = 2131296326;
	public static final int match_started = 2131296327;
	public static final int match_ended = 2131296328;

	public static final int standings_group=2131296329;
	
	public static final int reached_storage_limit_title=2131296330;
	public static final int reached_storage_limit_msg=2131296331;
}
