/*
 * Serializable payload tagged "MatchStatusNotification" pairing a status string with a match;
 * MatchEventDispatcher sends Played, Playing or a period code.
 */
package unnamed;

import java.io.Serializable;

public class MatchStatusNotification extends AppNotification implements
		Serializable {
	private String status; 
	private MatchSummary match;
	
	public MatchStatusNotification(	String status, MatchSummary match) {
		super("MatchStatusNotification");
		this.status = status;
		this.match = match;
	}
	
	public String getStatus()
	{
		return status;
	}
	public MatchSummary getMatch()
	{
		return match;
	}

}
