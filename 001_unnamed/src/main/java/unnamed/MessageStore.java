package unnamed;

import com.cyvobex.infootball.SportsApplication;

/**
 * This class controls message operations, like retrieving and storing.
 *
 */
public class MessageStore {

	/**
	 * Constructor by default
	 */
	public MessageStore() {
		
	}
	
	/**
	 * Stores the match information for the given date.
	 *
	 * @param date <code>date</code> Date of the message.
	 * @param infoMatch <code>infoMatch</code> Match information to store.
	 */
	public void updateMatch(String date, MatchInfo infoMatch) {
		try {
			// Failures are swallowed, so callers get no sign that nothing was stored.
			SportsApplication.getConfigManager().getMatchDao().saveMatch(date, infoMatch);
		} catch(Exception e) {
			
		}
	}

	/**
	 * Retrieves the match information stored for the given date.
	 *
	 * @param date <code>date</code> Date of the message whose data the method will return.
	 * @return <code>loadedItems</code> The stored MatchInfo, or null on error.
	 */
	public MatchInfo getMatchInfo(String date) {
		MatchInfo loadedItems = null;
		try{
			// Any exception from the helper ends as a null result.
			loadedItems = SportsApplication.getConfigManager().getMatchDao().getMatch(date);
		} catch(Exception e) {
			
		}
		return loadedItems;
	}



}
