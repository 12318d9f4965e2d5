package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class MatchEditorialsParser extends BaseReceiver {

	private String matchId;

	public MatchEditorialsParser(String id) {
		super();
		this.matchId = id;
	}

	/**
	 * The preview is parsed for this match id. Failures are only logged, and no preview is set.
	 */
	public void handleMatchDetail(String strJSONObject) {

		try {
			JSONObject jsonObject = parseJsonObject(strJSONObject);
			PreviewReviewParser parser = new PreviewReviewParser();
			NewsData preview = parser.parsePreviewReview(matchId, jsonObject);
			SportsApplication.getNetworkHelper().setPreview(preview);

		} catch (Exception e) {
			Logger.logException(e);
		}

	}
}
