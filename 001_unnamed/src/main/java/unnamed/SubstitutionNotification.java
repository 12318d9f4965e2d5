/*
 * Serializable payload pairing the SI (in) and SO (out) events of one substitution with its match;
 * MatchEventDispatcher always passes the in event first.
 */
package unnamed;

import java.io.Serializable;

public class SubstitutionNotification extends AppNotification implements
		Serializable {
	private MatchEvent inEvent;
	private MatchEvent outEvent;
	private MatchSummary match;
	
	public SubstitutionNotification(MatchEvent inEvent, MatchEvent outEvent, MatchSummary match) {
		// Consumers comparing getType() must use this literal exactly.
		super("SubstitiutionNotification");
		this.inEvent = inEvent;
		this.outEvent = outEvent;
		this.match = match;
	}
	public MatchEvent getPlayerIn()
	{
		return inEvent;
	}
	public MatchEvent getPlayerOut()
	{
		return outEvent;
	}
	public MatchSummary getMatch()
	{
		return match;
	}
}
