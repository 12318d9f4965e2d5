/*
 * Handles a digest response. It removes the articles listed as deleted, stores the main and
 * related items through the score helper and replaces the ad sizes and ad-network settings. It
 * then saves server messages and the match-notification setting, and broadcasts a ready or
 * no-new-items event. The handler's type (all, main, team or match) picks the event family; a
 * content type of "video" picks the videos variant, and any other value, null included, picks
 * news. JSON parsing and feed storage are not guarded, while the ad, message and setting steps
 * swallow their errors.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DigestHandler extends BaseReceiver {
	public static int TYPE_ALL = 0;
	public static int TYPE_MAIN = 1;
	public static int TYPE_TEAM = 2;
	public static int TYPE_MATCH = 3;
	int type;
	boolean isFirstLoad;
	boolean isRefresh;
	/**
	 * Null until handleDigestWithType sets it, and kept for later calls on the same handler.
	 */
	String contentType;

	public DigestHandler(int type) {
		super();
		this.type = type;

		// Main and all handlers treat their load as a first load and team and match handlers do
		// not; isRefresh starts false for every type.
		if (type == TYPE_MAIN || type == TYPE_ALL) {
			this.isFirstLoad = true;
			this.isRefresh = false;
		} else {
			this.isFirstLoad = false;
			this.isRefresh = false;
		}
	}

	public void handleDigest(String strJSONObject) throws JSONException {

		JSONObject jsonObject = new JSONObject(strJSONObject);

		FeedParser parser = new FeedParser();

		// Parse deleted

		storeArticles(parser.parseDeleted(jsonObject));

		// Parse feed

		final HashMap response = parser.parseFeed(jsonObject);

		// The third list is always empty; the load flags and the content type go along unchanged.
		SportsApplication.getScoreHelper().storeNews((ArrayList) response.get("mainItems"), (ArrayList) response.get("related"), new ArrayList(), isFirstLoad, isRefresh, contentType);
		try {
			// The old sizes are cleared first, so a parse failure after this step leaves the cache
			// empty.
			SportsApplication.getAdNetworkCache().clearAdSizes();

			AdSizeParser p = new AdSizeParser();

			ArrayList sizes = p.parseAdSizes(strJSONObject);

			SportsApplication.getAdNetworkCache().setAdSizes(sizes);

			AppSettings.setAdNetworkPlacement(SportsApplication.getAppContext(), p.parsePlacements(strJSONObject));

			AppSettings.setAdNetworkStartIndex(SportsApplication.getAppContext(), p.parseStartIndex(strJSONObject));

		} catch (Exception e) {

		}

		updateCompetitionState(jsonObject,parser);

		storeLastUpdate(jsonObject,parser);

		System.out.println(jsonObject.toString());

		// A missing or empty main list counts as no new items.
		if (response.get("mainItems") != null && !((ArrayList) response.get("mainItems")).isEmpty()) {
			notifyReady();
		} else {
			notifyNoNewItems();
		}

	}

	public void handleDigestWithType(String strJSONObject, String type) throws JSONException {
		contentType = type;
		this.handleDigest(strJSONObject);
	}

	public void notifyReady() {
		String event = "";
		// The all type sends its event under the UI-updating action and skips broadcastUpdate.
		if (type == TYPE_ALL) {
			SportsApplication.broadcastAction("content://BC_ACTION_UI_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_READY");
			return;
		}

		if (type == TYPE_MAIN) {
			event = "content://BC_MAIN_NEWS_DIGEST_READY";

			if ("video".equals(contentType)) {
				event = "content://BC_MAIN_VIDEOS_DIGEST_READY";
			}
		} else if (type == TYPE_TEAM) {
			event = "content://BC_TEAM_NEWS_DIGEST_READY";
			if ("video".equals(contentType)) {
				event = "content://BC_TEAM_VIDEOS_DIGEST_READY";
			}
		} else if (type == TYPE_MATCH) {
			event = "content://BC_MATCH_NEWS_DIGEST_READY";
			if ("video".equals(contentType)) {
				event = "content://BC_MATCH_VIDEOS_DIGEST_READY";
			}
		}

		super.broadcastUpdate(event);
	}

	/**
	 * Chooses events the same way as notifyReady but sends the failed ones through
	 * broadcastUpdateAgain; the all type uses the updating action.
	 */
	public void notifyFailed() {
		String event = "";
		if (type == TYPE_ALL) {
			SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", "content://BC_NEW_MAIN_NEWS_VIDEOS_DIGEST_FAILED");
			return;
		}

		if (type == DigestHandler.TYPE_MAIN) {
			event = "content://BC_MAIN_NEWS_DIGEST_FAILED";
			if ("video".equals(contentType)) {
				event = "content://BC_MAIN_VIDEOS_DIGEST_FAILED";
			}
		} else if (type == DigestHandler.TYPE_TEAM) {
			event = "content://BC_TEAM_NEWS_DIGEST_FAILED";

			if ("video".equals(contentType)) {
				event = "content://BC_TEAM_VIDEOS_DIGEST_FAILED";
			}

		} else if (type == DigestHandler.TYPE_MATCH) {
			event = "content://BC_MATCH_NEWS_DIGEST_FAILED";
			if ("video".equals(contentType)) {
				event = "content://BC_MATCH_VIDEOS_DIGEST_FAILED";
			}
		}

		super.broadcastUpdateAgain(event);
	}

	public void notifyNoNewItems() {
		String event = "";
		// Every no-new event goes out under the updating action; the all type has its own event.
		if (type == TYPE_ALL) {
			event = "content://BC_NO_NEW_MAIN_NEWS_VIDEOS_DIGEST";
			SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", event);
			return;
		} else if (type == TYPE_MAIN) {
			event = "content://BC_NO_NEW_MAIN_NEWS_DIGEST";
			if ("video".equals(contentType)) {
				event = "content://BC_NO_NEW_MAIN_VIDEOS_DIGEST";
			}
		} else if (type == TYPE_TEAM) {
			event = "content://BC_NO_NEW_TEAM_NEWS_DIGEST";
			if ("video".equals(contentType)) {
				event = "content://BC_NO_NEW_TEAM_VIDEOS_DIGEST";
			}
		} else if (type == TYPE_MATCH) {
			event = "content://BC_NO_NEW_MATCH_NEWS_DIGEST";
			if ("video".equals(contentType)) {
				event = "content://BC_NO_NEW_MATCH_VIDEOS_DIGEST";
			}
		}

		SportsApplication.broadcastAction("content://BC_ACTION_UPDATING", event);
	}

	private void storeArticles(JSONArray response) {

		// A null or empty array does nothing. Load flags are reset only after the removal
		// succeeds.
		if (response != null && response.length() != 0) {
			try {
				SportsApplication.getConfigManager().getCacheManager().removeArticles(response);
				SportsApplication.getScoreHelper().resetLoadFlags();
			} catch (Exception e) {

			}
		}

	}

	private void updateCompetitionState(JSONObject response, FeedParser parser) {

		try {
			ChannelInfo info = parser.parseMessage(response);
			ChannelInfo current = SportsApplication.getConfigManager().getMessageStore().getMessage("0");
			// The type "0" message is saved when none is stored yet or when equals finds the
			// stored one different.
			if (info != null && (current == null || !current.equals(info))) {
				SportsApplication.getConfigManager().getMessageStore().saveMessage(info);
				// Example: a minimum version of 5 against a token of 7 gives 5 <= 7, so the
				// message can be dismissed. A non-numeric value throws, and the message stays
				// saved with the flag unchanged.
				if (Integer.parseInt(info.getMinVersion()) <= Integer.parseInt(AppConstants2.API_LOCATION_TOKEN) || info.getUpdateLink().isEmpty()) {
					AppSettings.setUpgradeMessageDismissable(true);
				} else {
					AppSettings.setUpgradeMessageDismissable(false);
				}
			}

		} catch (Exception e) {

		}

		// A separate try, so a failure with the first message does not stop the locked message
		// from being saved.
		try {
			ChannelInfo info = parser.parseLockedMessage(response);
			if (info != null) {
				SportsApplication.getConfigManager().getMessageStore().saveMessage(info);
			}
		} catch (Exception e) {

		}

	}

	/**
	 * A failure leaves the automatic match-notification setting as it was.
	 */
	private void storeLastUpdate(JSONObject response, FeedParser parser) {
		try {
			AppSettings.setMatchNotificationAutoEnabled(parser.isMatchNotificationsOn(response));
		} catch (Exception e) {

		}

	}
}
