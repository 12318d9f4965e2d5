package unnamed;

/**
 * The last notified state of a match, stored in MatchNotifications: the minute and code of the
 * last event notified (or a match state such as "Playing", "Played" or "L") and that event's id.
 */
public class LiveStatusData {

	private int minute;
	private String state;
	private String lastEvent;

	public LiveStatusData(int minute, String state, String lastEvent) {
		this.minute = minute;
		this.state = state;
		this.lastEvent = lastEvent;
	}

	/**
	 * A match state with no event behind it.
	 */
	public LiveStatusData(String state) {
		this(0, state, "-1");
	}

	public int getMinute() {
		return minute;
	}

	public String getState() {
		return state;
	}

	public String getLastEvent() {
		return lastEvent;
	}
}
