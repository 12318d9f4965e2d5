package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

/**
 * This class controls queued message operations, like retrieving and storing.
 *
 */
public class MessageQueue {

	/**Constructor by default
	 */
	public MessageQueue() {

	}

	/**
	 * Stores a pair of team entries with their associated strings for the given date.
	 *
	 * @param date <code>date</code> Date under which the pair is stored.
	 * @param infoTeam1 <code>infoTeam1</code> Data of the first team.
	 * @param icon1 <code>icon1</code> Value stored with the first team.
	 * @param infoTeam2 <code>infoTeam2</code> Data of the second team.
	 * @param icon2 <code>icon2</code> Value stored with the second team.
	 */
	public void saveMatchStats(String date, TeamInfo infoTeam1, String icon1, TeamInfo infoTeam2, String icon2) {
		try{
			// The helper takes the date last. Failures are swallowed, so callers get no sign that
			// nothing was stored.
			SportsApplication.getConfigManager().getMatchDao().saveMatchStats(infoTeam1, icon1, infoTeam2, icon2, date);
		} catch(Exception e) {
		}
	}

	/**
	 * Retrieves the list stored for the indicated date.
	 *
	 * @param date <code>date</code> Indicated date to load the list.
	 * @return <code>loadedItems</code> An <code>ArrayList</code> with the stored items, or null on error.
	 */
	public ArrayList getPlayerStats(String date) {
		ArrayList loadedItems = null;
		try{
			// Any exception from the helper ends as a null result.
			loadedItems = SportsApplication.getConfigManager().getMatchDao().getMatchStats(date);
		} catch(Exception e) {
		}
		return loadedItems;
	}

}
