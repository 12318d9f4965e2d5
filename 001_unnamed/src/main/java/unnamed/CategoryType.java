package unnamed;

/**
 * One rule of a followed match: between start and end (ms relative to kickoff) the match is
 * updated the given number of times and that many videos are cached. The type tells whether the
 * rule belongs to a followed player or a followed team.
 */
public class CategoryType {

	public static final String PLAYER_ALERT = "player_alert";
	public static final String TEAM_ALERT = "team_alert";

	private long startInterval;
	private long endInterval;
	private int updatesCount;
	private int videosCount;
	private String type;

	public CategoryType(long startInterval, long endInterval, int updatesCount, int videosCount,
			String type) {
		this.startInterval = startInterval;
		this.endInterval = endInterval;
		this.updatesCount = updatesCount;
		this.videosCount = videosCount;
		this.type = type;
	}

	public long getStartOffset() {
		return startInterval;
	}

	public long getEndOffset() {
		return endInterval;
	}

	public int getCount() {
		return updatesCount;
	}

	public int getMatchday() {
		return videosCount;
	}

	public String getType() {
		return type;
	}
}
