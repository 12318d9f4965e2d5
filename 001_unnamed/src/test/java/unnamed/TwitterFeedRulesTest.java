/*
 * Parses tweet JSON with TweetParser and stores the result with TwitterFeedDao on an in-memory
 * SQLite database built from the two TwitterFeedQueries tables. Tweets are read back by tag, and a
 * tweet that matches several asked tags comes back once. getObsoleteItems, given a new answer's
 * size, names the image URLs of stored tweets for the asked tag that saveItems then replaces.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A team's tweets: the answer parsed, kept per tag, and a refresh replacing that team's oldest tweets only. */
@RunWith(RobolectricTestRunner.class)
public class TwitterFeedRulesTest {

	/**
	 * For tags "1002" and "11", the array text ["1002","11"] first has its quotes turned into \',
	 * so the final quote swap leaves [\"1002\",\"11\"] escaped inside the item_tags string.
	 */
	private static String tweet(String id, String time, String... tags) {
		return ("{'feed_id':'" + id + "','feed':'text " + id + "','image_url':'http://img/" + id + "','hash_tag':'#T','tweet_id':'" + id
				+ "','tweet_time':'" + time + "','tweet_user_name':'u','tweet_name':'Team','item_tags':'"
				+ new JSONArray(Arrays.asList(tags)).toString().replace("\"", "\\'") + "'}").replace('\'', '"');
	}

	private static ArrayList<?> parse(String... tweets) throws JSONException {
		return new TweetParser().parseFeed(new JSONArray("[" + String.join(",", tweets) + "]"));
	}

	private static List<String> ids(ArrayList<?> tweets) {
		List<String> l = new ArrayList<>();
		for (Object t : tweets) l.add(((Tweet) t).getFeedId());
		return l;
	}

	@Test
	public void aBadTweetIsSkippedButAnAnswerWithNoGoodTweetFails() throws Exception {
		// Tweet 2's time "17 Dec" does not have the date-and-time form of the others, so it is
		// dropped while 1 and 3 keep their answer order.
		ArrayList<?> l = parse(tweet("1", "2026-12-17 14:50:00", "1002", "11"), tweet("2", "17 Dec", "1002"), tweet("3", "2026-12-17 02:45:00", "1002"));
		assertEquals(Arrays.asList("1", "3"), ids(l));
		assertEquals(Arrays.asList("1002", "11"), Arrays.asList(((Tweet) l.get(0)).getTags()));
		try {
			parse(tweet("2", "17 Dec", "1002"));
			fail("nothing could be read");
		} catch (JSONException expected) {
		}
	}

	@Test
	public void tweetsAreReadByTagAndARefreshReplacesThatTeamsOldest() throws Exception {
		// A null path opens an in-memory database, so each run starts with empty tables.
		SQLiteDatabase db = SQLiteDatabase.create(null);
		db.execSQL(TwitterFeedQueries.createFeedsTable());
		db.execSQL(TwitterFeedQueries.createFeedTagsTable());
		TwitterFeedDao dao = new TwitterFeedDao(db);
		dao.saveItems(parse(tweet("901", "2026-12-17 14:50:00", "1002", "11"), tweet("902", "2026-12-17 02:45:00", "1002", "11"),
				tweet("903", "2026-12-17 13:00:00", "1003", "11")));
		assertEquals(Arrays.asList("901", "902"), ids(dao.getItems(new ArrayList<>(Arrays.asList("1002")))));
		assertEquals(3, dao.getItems(new ArrayList<>(Arrays.asList("11", "1002"))).size()); // each tweet once

		// what FilteredListHolder.setFeed does with a new answer of one tweet for team 1002
		ArrayList<?> fresh = parse(tweet("904", "2026-12-17 15:10:00", "1002", "11"));
		// The count passed is the fresh answer's size, one here, so exactly one stored 1002 tweet,
		// 901, is named by its image URL.
		assertEquals(Arrays.asList("http://img/901"), dao.getObsoleteItems(new ArrayList<>(Arrays.asList("1002")), fresh.size()));
		dao.saveItems(fresh);
		// Team 1002 still has two tweets after the refresh, and 903 shows that only the asked team
		// is touched even though it shares tag 11.
		assertEquals(Arrays.asList("902", "904"), ids(dao.getItems(new ArrayList<>(Arrays.asList("1002")))));
		assertEquals(Arrays.asList("903"), ids(dao.getItems(new ArrayList<>(Arrays.asList("1003")))));
	}
}
