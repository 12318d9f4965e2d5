/*
 * Loads two leagues and four teams, then feeds schedule answers to the parsers and checks what the
 * match database and the schedule caches return. match writes one server-shaped match at noon a
 * given number of days from today. dayAnswer sends matches as the day tabs' answer, and shown
 * turns read-back rows into league names and match ids. The tests cover day grouping, a league's
 * weekly replacement with the cache following it, the three-week and one-week reads, a pushed
 * score update, and round parsing where a bad answer keeps the stored rounds.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cyvobex.infootball.SportsApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Matches: how the schedule answers and the rounds are stored, replaced and read back per day or round. */
@RunWith(RobolectricTestRunner.class)
public class MatchScheduleRulesTest {
	/**
	 * yyyy-MM-dd in the US locale, used for every date string handed to the parsers and the cache.
	 */
	private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	/**
	 * Lets the JSON be written with single quotes.
	 */
	private static String q(String s) {
		return s.replace('\'', '"');
	}

	@Before
	public void leaguesAndTeams() throws Exception {
		RuntimeEnvironment.getApplication(); // SportsApplication.onCreate opens the database
		// League 91 "North" has order 1 and league 92 "South" has order 2; this order decides
		// which league is listed first on a day.
		new ChampionshipsParser().handleChampionships(q("[{'id':'91','championship_name':'North','thumbnail_url_small':'','thumbnail_url_large':'','local':1,'order':1},"
				+ "{'id':'92','championship_name':'South','thumbnail_url_small':'','thumbnail_url_large':'','local':1,'order':2}]"));
		StringBuilder teams = new StringBuilder("[");
		// Teams 901 and 902 go to league 91 and teams 903 and 904 to league 92; the
		// championship_name field holds the league id.
		for (int t = 901; t <= 904; t++)
			teams.append(t > 901 ? "," : "").append(q("{'id':'" + t + "','team_name':'Team " + t + "','championship_name':'" + (t < 903 ? 91 : 92)
					+ "','thumbnail_url_small':'','thumbnail_url_large':''}"));
		new TeamsParser().handleTeams(teams + "]");
	}

	/** A match as the server writes it, kicking off at noon the given number of days from today. */
	private static String match(String id, String league, int day, String status, String score1, String score2) {
		// The calendar keeps the current minutes, but the format below writes HH:00:00, so the
		// kick-off is exactly noon.
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_YEAR, day);
		c.set(Calendar.HOUR_OF_DAY, 12);
		// The league picks both teams: league 91 plays 901 v 902, and any other league plays 903 v
		// 904.
		String home = league.equals("91") ? "901" : "903", away = league.equals("91") ? "902" : "904";
		return q("{'id':'" + id + "','championship':'" + league + "','team1':'" + home + "','team2':'" + away + "','match_time':'"
				+ new SimpleDateFormat("yyyy-MM-dd HH:00:00", Locale.US).format(c.getTime()) + "','status':'" + status
				+ "','team1_score':'" + score1 + "','team2_score':'" + score2 + "','ps1':'','ps2':''}");
	}

	/** The answer to the day tabs' request (today only: the rows already kept stay). */
	private static void dayAnswer(String... matches) {
		// The parser gets today's date in DAY format and the upcoming-matches label in place of a
		// league id.
		new MatchScheduleParser(DAY.format(new Date()), AppUtils.getUpcomingMatchesLabel(), "champ", false, true).onResponse("[" + String.join(",", matches) + "]");
	}

	private static List<String> shown(Object rows) {
		List<String> l = new ArrayList<>();
		// The rows mix League headers with MatchSummary entries; a header shows its localized name
		// and a match shows its id.
		for (Object o : (List<?>) rows) l.add(o instanceof League ? ((League) o).getLocalizedName() : ((MatchSummary) o).getMatchId());
		return l;
	}

	private static MatchSummary stored(String id) {
		// Reads straight from the match database, which gives null once a match has been dropped.
		return SportsApplication.getConfigManager().getMatchDatabase().getMatchById(id);
	}

	@Test
	public void dayTabsShowEachLeagueOnceAheadOfItsMatchesOfThatDay() {
		// The matches fall on days -1, 0, 0, +1 and +2; no assertion reads day +2, so match 805 is
		// not checked.
		dayAnswer(match("801", "91", -1, "Played", "1", "0"), match("802", "92", 0, "Fixture", "-", "-"), match("803", "91", 0, "Fixture", "-", "-"),
				match("804", "92", 1, "Postponed", "-", "-"), match("805", "92", 2, "Fixture", "-", "-"));
		// The map is keyed "yesterday", "today" and "tomorrow", each holding a list of league
		// headers followed by that league's matches.
		Map<?, ?> days = SportsApplication.getFetchManager().getLineupHelper();
		assertEquals(List.of("North", "801"), shown(days.get("yesterday")));
		// North (order 1) with 803 leads South (order 2) with 802, although 802 came first in the
		// answer.
		assertEquals(List.of("North", "803", "South", "802"), shown(days.get("today"))); // leagues in their order
		assertEquals(List.of("South", "804"), shown(days.get("tomorrow")));
	}

	@Test
	public void aLeaguesWeekReplacesOnlyThatLeaguesMatchesAndTheCacheRereads() {
		// Two South matches at days -3 and -2 and one North match at -3, all within the past week.
		dayAnswer(match("811", "92", -3, "Played", "0", "0"), match("812", "92", -2, "Played", "1", "1"), match("813", "91", -3, "Played", "3", "0"));
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DAY_OF_YEAR, -7);
		String week = DAY.format(weekAgo.getTime()); // a league's tab asks from a week before its date
		ScheduleCache cache = SportsApplication.getLineupHelper();
		// Counted before the write so that the later check measures the change.
		int before = cache.getItemsByDate("92", week).size();

		// League 92's answer for the week holds only match 811, now scored 2:1.
		new MatchScheduleParser(week, "92", "champ", false, false).onResponse("[" + match("811", "92", -3, "Played", "2", "1") + "]");
		assertEquals("2", stored("811").getHomeGoals()); // the new score
		assertNull(stored("812")); // gone from the league's answer for that week: dropped
		assertEquals("813", stored("813").getMatchId()); // another league's match stays
		// Dropping 812 leaves one row fewer in the cached list.
		assertEquals(before - 1, cache.getItemsByDate("92", week).size()); // the cached list follows the write
	}

	@Test
	public void aLeaguesWeekAfterItsThreeWeekListIsReadAgain() {
		// Match 851 is three days back and match 852 two days ahead.
		dayAnswer(match("851", "92", -3, "Played", "0", "0"), match("852", "92", 2, "Fixture", "-", "-"));
		Calendar weekAgo = Calendar.getInstance();
		weekAgo.add(Calendar.DAY_OF_YEAR, -7);
		String week = DAY.format(weekAgo.getTime());
		ScheduleCache cache = SportsApplication.getLineupHelper();
		// Both matches fall inside the 21 days that start seven days ago.
		List<String> threeWeeks = shown(cache.getGroupedItems("92", week)); // 21 days from a week ago
		assertTrue(threeWeeks.contains("851") && threeWeeks.contains("852"));
		// Match 852 is nine days after the week's start date, so it lies beyond the seven days
		// read here.
		List<String> oneWeek = shown(cache.getItemsByDate("92", week)); // the same day, 7 days: up to today
		assertTrue(oneWeek + " holds the +2 match", oneWeek.contains("851") && !oneWeek.contains("852"));
	}

	@Test
	public void aPushedGoalUpdatesTheScoreAndNamesTheLeagueToReload() {
		// A live 0:0 match today in league 92.
		dayAnswer(match("821", "92", 0, "Playing", "0", "0"));
		// The update returns the updated match's league id, 92, and stores the new score.
		assertEquals("92", ScoreUpdateParser.applyScoreUpdate(q("{'match_id':'821','team1_score':'1','team2_score':'0'}")));
		assertEquals("1", stored("821").getHomeGoals());
		assertEquals("0", stored("821").getAwayGoals());
		// Without team2_score the update returns null and the stored home score stays 1.
		assertNull(ScoreUpdateParser.applyScoreUpdate(q("{'match_id':'821','team1_score':'2'}"))); // incomplete: ignored
		assertEquals("1", stored("821").getHomeGoals());
	}

	@Test
	public void roundsKeepTheirTitlesAndABadAnswerKeepsTheStoredRounds() throws Exception {
		// The match time "soon" cannot be read, the period key is missing, and league 93 was never
		// loaded.
		String lenient = q("[{'round_title':'R1','matches':[{'id':'1','championship':'93','team1':'901','team2':'902','match_time':'soon','status':'Fixture',"
				+ "'team1_score':'-','team2_score':'-','ps1':'','ps2':''}]}]");
		// Each parsed match carries the title of the round it came from.
		MatchSummary parsed = (MatchSummary) new RoundMatchParser().parseMatches(new JSONArray(lenient)).get(0);
		assertEquals("R1", parsed.getRoundTitle());
		assertEquals("", parsed.getPeriod()); // no period
		// A one-minute tolerance around the current time.
		assertTrue(Math.abs(parsed.getKickoff().getTime() - System.currentTimeMillis()) < 60_000); // unreadable time: now
		try {
			// The same answer with only the status key removed.
			new RoundMatchParser().parseMatches(new JSONArray(lenient.replace("\"status\":\"Fixture\",", "")));
			fail("a match without status was taken");
		} catch (Exception expected) {
			// every key but the period is required
		}

		RoundStandingsParser rounds = new RoundStandingsParser();
		// Two rounds holding three matches of league 92 are stored first.
		rounds.handleMatches("[{\"round_title\":\"Matchday 1\",\"matches\":[" + match("841", "92", -7, "Played", "2", "2") + "," + match("842", "92", -7, "Played", "0", "1")
				+ "]},{\"round_title\":\"Matchday 2\",\"matches\":[" + match("843", "92", 0, "Fixture", "-", "-") + "]}]");
		// An empty list and then text that is not JSON follow; the read below still finds the
		// first answer's three matches.
		rounds.handleMatches("[]");
		rounds.handleMatches("{not json");
		List<String> read = new ArrayList<>();
		// Each match is read back as its round title and id, with Matchday 1's two matches first.
		for (Object m : SportsApplication.getFetchManager().getLeagueRounds("92")) read.add(((MatchSummary) m).getRoundTitle() + ":" + ((MatchSummary) m).getMatchId());
		assertEquals(List.of("Matchday 1:841", "Matchday 1:842", "Matchday 2:843"), read);
	}
}
