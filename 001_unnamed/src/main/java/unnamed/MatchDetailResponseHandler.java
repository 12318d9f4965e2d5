package unnamed;

import com.cyvobex.infootball.SportsApplication;

import org.json.JSONObject;

public class MatchDetailResponseHandler extends BaseResponseHandler {

	private String matchId;

	public MatchDetailResponseHandler(String id) {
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
