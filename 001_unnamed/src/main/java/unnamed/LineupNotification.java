/*
 * Serializable payload tagged "LineupNotification" that carries only the match summary.
 */
package unnamed;

import java.io.Serializable;

public class LineupNotification extends AppNotification implements
		Serializable {
	private MatchSummary match;
	
	public LineupNotification(MatchSummary match) {
		super("LineupNotification");
		this.match = match;
	}
	
	public MatchSummary getMatch()
	{
		return match;
	}

}
