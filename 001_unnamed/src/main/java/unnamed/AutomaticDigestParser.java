/*
 * Turns a digest JSON string into news: FeedParser splits it into main and related items, and the
 * score helper stores both, flagged as a refresh or not as set at construction.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AutomaticDigestParser extends BaseReceiver {
	boolean isRefresh;

	public AutomaticDigestParser(boolean isRefresh) {
		this.isRefresh = isRefresh;
	}

	public void handleMainNews(String strJSONObject) throws JSONException {

		// Malformed JSON throws JSONException here, to the caller, before anything is stored.
		JSONObject jsonObject = new JSONObject(strJSONObject);

		FeedParser parser = new FeedParser();

		final HashMap response = parser.parseFeed(jsonObject);

		SportsApplication.getScoreHelper().storeNews((ArrayList) response.get("mainItems"), (ArrayList) response.get("related"), new ArrayList(), isRefresh, false, null);

	}

}
