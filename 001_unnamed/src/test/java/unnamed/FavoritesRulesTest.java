package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourites (the player's star, DataController.addFavorite/removeFavorite/isFavorite/getFavoritesItems) as the digest store keeps them. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesRulesTest {

	@Test
	public void aFavouriteIsKeptOnceAndListedLatestFirstWhileItsItemIsStored() throws Exception {
		SQLiteDatabase db = SQLiteDatabase.create(null);
		for (String sql : new String[] {DigestQueries.createDigestItemsTable(), DigestQueries.createDigestItemsTagsTable(),
				DigestQueries.createDigestItemsRelationsTable(), DigestQueries.createSimilarDigestItemsTable(), DigestQueries.createDigestItemsFavoritesTable()})
			db.execSQL(sql);
		DigestDao dao = new DigestDao(db);
		String items = "{'id':1,'type':'video','title':'one','publisher':'[]'},{'id':2,'type':'video','title':'two','publisher':'[]'},"
				+ "{'id':3,'type':'news','title':'three','publisher':'[]'}";
		dao.saveItems((ArrayList) new FeedParser().parseFeed(new JSONObject(("{'mainItems':[" + items + "]}").replace('\'', '"'))).get("mainItems"), false, true);

		dao.markRead(2);
		dao.markRead(1);
		dao.markRead(2); // a second star on the same item adds nothing
		dao.markRead(9); // an item that is no longer stored
		assertTrue(dao.isSaved(2) && dao.isSaved(9));
		assertFalse(dao.isSaved(3));
		assertEquals(Arrays.asList(1, 2), ids(dao.getSavedItems()));

		dao.removeItem(1);
		assertFalse(dao.isSaved(1));
		assertEquals(Arrays.asList(2), ids(dao.getSavedItems()));
	}

	private static List<Integer> ids(ArrayList<?> items) {
		List<Integer> l = new ArrayList<>();
		for (Object o : items) l.add(((Match) o).getPriority());
		return l;
	}
}
