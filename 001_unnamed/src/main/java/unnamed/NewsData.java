package unnamed;

/**
 * The editorials of a match: its preview and its review.
 */
public class NewsData {

	private String preview;
	private String review;
	private String matchId;

	public NewsData(String preview, String review, String matchId) {
		this.preview = preview;
		this.review = review;
		this.matchId = matchId;
	}

	public String getPreview() {
		return preview;
	}

	public String getReview() {
		return review;
	}

	public String getMatchId() {
		return matchId;
	}
}
