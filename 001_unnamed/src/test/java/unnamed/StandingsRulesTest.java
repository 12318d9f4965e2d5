package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** League standings: the server's tables are parsed, stored per league and shown with a title per group. */
@RunWith(RobolectricTestRunner.class)
public class StandingsRulesTest {

	@Before
	public void startTheApp() {
		RuntimeEnvironment.getApplication(); // SportsApplication.onCreate opens the database
	}

	private static String table(String a, String b, String pa, String pb) {
		return ("{'teams_id':['" + a + "','" + b + "'],'matchesPlayed':['2','2'],'win':['2','0'],'draw':['0','0'],'lose':['0','2'],"
				+ "'goalsFor':['4','1'],'goalsAgainst':['1','4'],'difference':['+3','-3'],'points':['" + pa + "','" + pb + "']}").replace('\'', '"');
	}

	@Test
	public void tablesAreRankedInOrderAndNumberedOnlyWhenThereAreGroups() {
		List<?> one = new StandingsTableParser().parseAll("{\"1\":" + table("901", "902", "6", "0") + "}");
		VideoEntry first = (VideoEntry) one.get(0), second = (VideoEntry) one.get(1);
		assertEquals("901", first.getTitle());
		assertEquals(1, first.getSourceId()); // rank
		assertEquals(2, second.getSourceId());
		assertEquals(6, first.getPriority()); // points
		assertEquals("-3", second.getUrl()); // goal difference stays text
		assertEquals(0, first.getId()); // a single table has no group

		List<?> two = new StandingsTableParser().parseAll("{\"1\":" + table("901", "902", "6", "0") + ",\"2\":" + table("903", "904", "4", "1") + "}");
		assertEquals(1, ((VideoEntry) two.get(1)).getId());
		assertEquals(2, ((VideoEntry) two.get(2)).getId());

		for (String bad : new String[] {"{\"1\":" + table("901", "902", "6", "0") + ",\"3\":" + table("903", "904", "4", "1") + "}",
				"{\"1\":" + table("901", "902", "six", "0") + "}"})
			try {
				new StandingsTableParser().parseAll(bad);
				fail("accepted " + bad);
			} catch (Exception expected) {
				// a gap in the table keys or a number that is not one fails the whole answer
			}
	}

	/** The rows as the list shows them: group titles, "-" for a column header, and each row's team. */
	private static List<String> shown(List<?> rows) {
		List<String> l = new ArrayList<>();
		for (Object o : rows) l.add(o instanceof String ? (String) o : o instanceof VideoEntry ? ((VideoEntry) o).getFallbackUrl() : "-");
		return l;
	}

	@Test
	public void aLeaguesTableIsReplacedAndShownGroupByGroup() {
		StandingsCache cache = SportsApplication.getNewsHelper();
		String two = "{\"1\":" + table("901", "902", "6", "0") + ",\"2\":" + table("903", "904", "4", "1") + "}";
		cache.setStandings("95", new StandingsTableParser().parseAll(two));
		cache.setStandings("95", new StandingsTableParser().parseAll(two)); // a refresh replaces, it does not add
		cache.setStandings("96", new StandingsTableParser().parseAll("{\"1\":" + table("905", "906", "3", "3") + "}"));

		assertEquals(List.of("Group 1", "-", "901", "902", "Group 2", "-", "903", "904"), shown(cache.getGroups("95")));
		assertEquals(List.of("-", "905", "906"), shown(cache.getGroups("96"))); // one table: no group title
	}
}
