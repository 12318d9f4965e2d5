/*
 * Serializable payload tagged "CardsNotification" that carries one card event with its match;
 * MatchEventDispatcher builds it for YC, RC and Y2C codes.
 */
package unnamed;

import java.io.Serializable;

public class CardsNotification extends AppNotification implements
		Serializable {
	private MatchEvent event; 
	private MatchSummary match;
	
	public CardsNotification(	MatchEvent event, MatchSummary match) {
		super("CardsNotification");
		this.event = event;
		this.match = match;
	}
	public MatchEvent getEvent()
	{
		return event;
	}
	public MatchSummary getMatch()
	{
		return match;
	}

}
