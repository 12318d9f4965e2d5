/*
 * Parses a feed array and stores it through the table helper together with the tags list supplied
 * at construction. Errors reach the caller.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

import org.json.JSONArray;

public class TwitterFeedParser extends BaseReceiver {
	ArrayList tags;

	public TwitterFeedParser(ArrayList tags) {
		this.tags = tags;
	}

	public void onResponse(String response) {
		try {
			// For malformed JSON this is null, which is passed on to TweetParser unchanged.
			JSONArray array = parseJsonArray(response);
			TweetParser parser = new TweetParser();
			ArrayList feed = parser.parseFeed(array);
			SportsApplication.getTableHelper().setFeed(feed, tags);
		} catch (Exception e) {
			throw e;
		}
	}
}
