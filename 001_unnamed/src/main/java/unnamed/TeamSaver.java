/*
 * Saves one editorial record through the match editorial DAO and logs any failure instead of
 * throwing.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class TeamSaver {

	public TeamSaver() {
		
	}

	public void setPreview(NewsData teamData) {
		try {
			SportsApplication.getConfigManager().getMatchEditorialDao().saveEditorial(teamData);
		} catch(Exception e) {
			Logger.logException(e);
		}
	}
}
