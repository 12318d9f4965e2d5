/*
 * Builds an in-memory SQLite database with the digest, tag, relation, similar, favourite,
 * my-sources and my-leagues tables, stores source 301 and leagues 12 and 13 as the user's picks,
 * and runs DigestDao against it. item writes one digest item as JSON with single quotes, carrying
 * its tags as a JSON array string in the publisher field; parse wraps the main and related lists
 * into a digest and hands it to FeedParser; save writes the main items, then the related ones. The
 * tests read back through getSections, getItems and the favourite calls and compare the returned
 * items' ids in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The news store behind the home feed, the news filters and the team home: digest answers parsed and
 * saved as FeedCache does, then read by the home query (my leagues and my sources) and by the tag queries; the
 * favourites (the player's star, DataController.addFavorite/removeFavorite/isFavorite/getFavoritesItems) it keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class DigestStoreRulesTest {
	private SQLiteDatabase db;
	private DigestDao dao;

	@Before
	public void store() {
		// A null path gives a memory-backed database, so each test starts empty.
		db = SQLiteDatabase.create(null);
		for (String sql : new String[] {DigestQueries.createDigestItemsTable(), DigestQueries.createDigestItemsTagsTable(),
				DigestQueries.createDigestItemsRelationsTable(), DigestQueries.createSimilarDigestItemsTable(), DigestQueries.createDigestItemsFavoritesTable(),
				SourceQueries.createMySourcesTable(), ChampionshipSql.createMyTableSql()})
			db.execSQL(sql);
		// The user's sources hold only 301; the next line stores the user's leagues, 12 and 13.
		new SourceStore(db).saveSources(new ArrayList<>(Arrays.asList("301")));
		new ChampionshipCache(db).saveLeagues(new ArrayList<>(Arrays.asList("12", "13")));
		dao = new DigestDao(db);
	}

	private static String item(int id, String type, String source, String time, String... tags) {
		// Example: item(2, "news", "301", "16 12:00", "12", "13") gives time '2026-12-16 12:00:00'
		// and publisher '[\"12\",\"13\"]'; escaping the array's double quotes keeps the publisher
		// a string once the single quotes become double quotes.
		return "{'id':" + id + ",'type':'" + type + "','title':'t" + id + "','time':'2026-12-" + time + ":00','newssource':'" + source
				+ "','publisher':'" + new org.json.JSONArray(Arrays.asList(tags)).toString().replace("\"", "\\\"") + "'}";
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, ArrayList<Match>> parse(String main, String related) throws Exception {
		// Every single quote becomes a double quote, so test text must not contain a single quote.
		return new FeedParser().parseFeed(new JSONObject(("{'mainItems':[" + main + "],'related':[" + related + "]}").replace('\'', '"')));
	}

	private static List<Integer> ids(ArrayList<?> items) {
		List<Integer> l = new ArrayList<>();
		// An item's priority carries the JSON id, as the default-fields test shows with id 9.
		for (Object o : items) l.add(((Match) o).getPriority());
		return l;
	}

	/** Saves a digest answer as FeedCache.storeNews does: main items, then related ones; home digests are "main". */
	private void save(HashMap<String, ArrayList<Match>> digest, boolean home) {
		// The second argument marks related items; the home flag is passed the same to both calls.
		dao.saveItems(digest.get("mainItems"), false, home);
		dao.saveItems(digest.get("related"), true, home);
	}

	@Test
	public void homeShowsMainItemsOfMyLeaguesFromMySourcesNewestFirst() throws Exception {
		// Items 1 and 2 come from my source 301 and carry my league 12; 3 is from source 302, 4
		// carries league 11, 5 is a video from 303, and 6 is related.
		save(parse(item(1, "news", "301", "16 10:00", "12", "1006") + "," + item(2, "news", "301", "16 12:00", "12", "13") + ","
				+ item(3, "news", "302", "16 13:00", "12") + "," + item(4, "news", "301", "16 14:00", "11", "1002") + ","
				+ item(5, "video", "303", "16 15:00", "12"), item(6, "news", "301", "16 16:00", "12")), true);
		// two of my leagues on item 2 give one row; another source, league or a related item stay out
		assertEquals(Arrays.asList(2, 1), ids(dao.getSections(new ArrayList<>(Arrays.asList("video", "news")))));
		// Tag 12 with both flags set gives the same two items as the home, newest first.
		assertEquals(Arrays.asList(2, 1), ids(dao.getItems("12", true, true, new ArrayList<>(Arrays.asList("news")))));
		// a team's news: its tag alone, any source when not restricted to mine
		assertEquals(Arrays.asList(4), ids(dao.getItems("1002", false, true, new ArrayList<>(Arrays.asList("news")))));
		// Item 5 comes from source 303, not one of mine, and is still returned for tag 12 with
		// both flags false.
		assertEquals(Arrays.asList(5), ids(dao.getItems("12", false, false, new ArrayList<>(Arrays.asList("video")))));
	}

	@Test
	public void aTeamDigestNeverTakesAnItemOffTheHomeAndTheHomeDigestPromotesIt() throws Exception {
		save(parse(item(1, "news", "301", "16 10:00", "12"), ""), true);
		// Item 1 is saved again in a team digest, together with item 7, which is only in that
		// digest.
		save(parse(item(1, "news", "301", "16 10:00", "12") + "," + item(7, "news", "301", "16 11:00", "12"), ""), false);
		// The home still shows item 1 alone: the team digest neither removed it nor added 7.
		assertEquals(Arrays.asList(1), ids(dao.getSections(new ArrayList<>(Arrays.asList("news")))));
		// The tag query sees both items, newest first.
		assertEquals(Arrays.asList(7, 1), ids(dao.getItems("12", false, true, new ArrayList<>(Arrays.asList("news")))));

		save(parse(item(7, "news", "301", "16 11:00", "12"), ""), true);
		// Once item 7 arrives in a home digest it is on the home too.
		assertEquals(Arrays.asList(7, 1), ids(dao.getSections(new ArrayList<>(Arrays.asList("news")))));
	}

	@Test
	public void aDigestWithoutMainItemsFailsButBadFieldsTakeDefaults() throws Exception {
		try {
			// A digest without the mainItems key throws JSONException.
			new FeedParser().parseFeed(new JSONObject("{\"related\":[]}"));
			fail("mainItems is required");
		} catch (org.json.JSONException expected) {
		}
		// An unparseable time and an unexpected locked value do not stop the parse: the group
		// falls back to "" and the start date to about now, within a minute.
		Match m = parse("{'id':9,'time':'yesterday','locked':'yes'}", "").get("mainItems").get(0);
		assertEquals(9, m.getPriority());
		assertEquals("", m.getGroup());
		assertEquals(System.currentTimeMillis(), m.getStartDate().getTime(), 60000);
	}

	@Test
	public void aFavouriteIsKeptOnceAndListedLatestFirstWhileItsItemIsStored() throws Exception {
		save(parse("{'id':1,'type':'video','title':'one','publisher':'[]'},{'id':2,'type':'video','title':'two','publisher':'[]'},"
				+ "{'id':3,'type':'news','title':'three','publisher':'[]'}", ""), true);

		// Starred 2, then 1, then 2 again, then 9, which has no stored item.
		dao.markRead(2);
		dao.markRead(1);
		dao.markRead(2); // a second star on the same item adds nothing
		dao.markRead(9); // an item that is no longer stored
		assertTrue(dao.isSaved(2) && dao.isSaved(9));
		assertFalse(dao.isSaved(3));
		// Latest first puts 1 ahead of 2, so the repeated star did not move 2 forward; 9 counts as
		// saved but is not listed, having no stored item.
		assertEquals(Arrays.asList(1, 2), ids(dao.getSavedItems()));

		// removeItem takes the star off item 1, leaving only 2 listed.
		dao.removeItem(1);
		assertFalse(dao.isSaved(1));
		assertEquals(Arrays.asList(2), ids(dao.getSavedItems()));
	}

	@Test
	public void allLeaguesListsAnItemWithSeveralTagsOnce() throws Exception {
		RuntimeEnvironment.getApplication(); // the label is one of the app's texts
		save(parse(item(1, "news", "301", "16 10:00", "12", "1002") + "," + item(2, "news", "301", "16 11:00", "12", "13") + ","
				+ item(3, "news", "301", "16 12:00", "13", "1006"), ""), true);
		// Each item carries two tags, yet the all-leagues label lists each once, newest first.
		assertEquals(Arrays.asList(3, 2, 1), ids(dao.getItems(AppUtils.getAllLeaguesLabel(), true, true, new ArrayList<>(Arrays.asList("news")))));
	}

	@Test
	public void theSourcesOfEachLanguageAreGroupedUnderIt() throws Exception {
		// The all-sources table is created only for this test.
		db.execSQL(SourceQueries.createAllSourcesTable());
		SourceStore sources = new SourceStore(db);
		sources.saveCountries(new VideoSourceParser().parseVideoSources(new org.json.JSONArray(("[{'id':'301','source_name':'Pitch Report','source_type':'news',"
				+ "'language':'en','thumbnail_small':'','thumbnail_large':''},{'id':'302','source_name':'Crónica Deportiva','source_type':'news',"
				+ "'language':'es','thumbnail_small':'','thumbnail_large':''}]").replace('\'', '"'))));
		HashMap<String, ArrayList<Country>> groups = sources.getCountriesBySection();
		// The keys are the two languages and also the source type "news"; the TreeSet sorts them
		// because a HashMap's order is not fixed.
		assertEquals("[en, es, news]", new java.util.TreeSet<>(groups.keySet()).toString());
		assertEquals("302", groups.get("es").get(0).getId()); // the last language too
	}
}
