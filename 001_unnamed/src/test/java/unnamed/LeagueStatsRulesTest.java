/*
 * Feeds built JSON answers to ChampionshipStatsParser and reads them back through getLeagueStats,
 * a map from group label to a list of typed rows. answer builds the body, and column flattens one
 * group into "name:value" strings for comparing. One test checks grouping and ordering. The other
 * checks that a later answer replaces a league's rows and that a rejected answer leaves them as
 * they were.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** League stats: an answer is stored per league and read back grouped, each group in its order. */
@RunWith(RobolectricTestRunner.class)
public class LeagueStatsRulesTest {

	@Before
	public void startTheApp() {
		RuntimeEnvironment.getApplication(); // SportsApplication.onCreate opens the database
	}

	/**
	 * Written with single quotes and turned into double quotes at the end; only the second
	 * scorer's goals and whether the cards array is present vary between calls.
	 */
	private static String answer(String secondScorerGoals, boolean withCards) {
		return ("{'league_stats':[{'team_id':'901','corners':'3','shots_on_target':'5','shots_off_target':'6','penalties':'0','possession':'41.5'},"
				+ "{'team_id':'902','corners':'7','shots_on_target':'9','shots_off_target':'2','penalties':'1','possession':'58.5'}],"
				+ "'scorers':[{'player_name':'Ann Low','player_team_id':'901','goals':'9'},{'player_name':'Bo High','player_team_id':'902','goals':'" + secondScorerGoals + "'}],"
				+ "'assists':[{'player_name':'Cy Pass','player_team_id':'901','no_of_assists':'4'}]"
				+ (withCards ? ",'cards':[{'player_name':'Di Calm','player_team_id':'901','yellow':'1','red':'0','points':'1'},"
						+ "{'player_name':'Ed Rough','player_team_id':'902','yellow':'2','red':'1','points':'5'}]" : "") + "}").replace('\'', '"');
	}

	/**
	 * Each row type gives its own pair: StatsTable its getScorers and getOverview, Division and
	 * Tournament name and logo, CardStats name and points; rows of any other type are skipped.
	 */
	private static List<String> column(Map<?, ?> stats, String group) {
		List<String> l = new ArrayList<>();
		for (Object o : (List<?>) stats.get(group)) {
			if (o instanceof StatsTable) l.add(((StatsTable) o).getScorers() + ":" + ((StatsTable) o).getOverview());
			if (o instanceof Division) l.add(((Division) o).getName() + ":" + ((Division) o).getLogo());
			if (o instanceof Tournament) l.add(((Tournament) o).getName() + ":" + ((Tournament) o).getLogo());
			if (o instanceof CardStats) l.add(((CardStats) o).getName() + ":" + ((CardStats) o).getPoints());
		}
		return l;
	}

	@Test
	public void statsAreGroupedAndEachGroupIsRanked() throws Exception {
		new ChampionshipStatsParser("97").onResponse(answer("10", true));
		Map<?, ?> stats = SportsApplication.getFetchManager().getLeagueStats("97");
		// Team 902 has 58.5 possession against 41.5 for 901, so its row comes first and carries 1.
		assertEquals(List.of("1:902", "2:901"), column(stats, StatsTable.GENERAL_LABEL)); // most possession first, ranked
		// Compared as strings, "9" sorts above "10", which would put Ann Low first.
		assertEquals(List.of("Bo High:10", "Ann Low:9"), column(stats, StatsTable.SCORERS_LABEL)); // goals compare as numbers
		assertEquals(List.of("Cy Pass:4"), column(stats, StatsTable.ASSISTS_LABEL));
		// Ed Rough has 5 card points and Di Calm 1.
		assertEquals(List.of("Ed Rough:5", "Di Calm:1"), column(stats, StatsTable.CARDS_LABEL)); // most card points first
	}

	@Test
	public void aNewAnswerReplacesTheLeaguesStatsAndABrokenOneKeepsThem() throws Exception {
		new ChampionshipStatsParser("98").onResponse(answer("10", true));
		// The second answer for league 98 lowers Bo High's goals from 10 to 3.
		new ChampionshipStatsParser("98").onResponse(answer("3", true));
		try {
			new ChampionshipStatsParser("98").onResponse(answer("20", false));
			fail("an answer without cards was taken");
		} catch (JSONException expected) {
			// every group is required
		}
		Map<?, ?> stats = SportsApplication.getFetchManager().getLeagueStats("98");
		// Bo High's 3 goals from the second answer rank below Ann Low's 9; the rejected answer's
		// 20 never appears, and the second answer's two card rows remain.
		assertEquals(List.of("Ann Low:9", "Bo High:3"), column(stats, StatsTable.SCORERS_LABEL));
		assertEquals(2, column(stats, StatsTable.CARDS_LABEL).size());
	}
}
