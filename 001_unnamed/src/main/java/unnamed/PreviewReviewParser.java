/*
 * Wraps a response's "preview" and "review" strings with the match id in a NewsData; a missing key
 * throws JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class PreviewReviewParser {

	public PreviewReviewParser() {

	}

	public NewsData parsePreviewReview(String matchId, JSONObject response) throws JSONException {
		NewsData previewReviewData = new NewsData(
				response.getString("preview"),
				response.getString("review"),
				matchId);
		return previewReviewData;
	}
}
