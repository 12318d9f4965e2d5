/*
 * Saves each list element as a LineupPlayer through the player stats DAO, in order. The first
 * failure is logged and ends the loop, leaving earlier saves in place.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class ReminderWriter {
    public void setLineup(ArrayList events) {
        try {
            for (int j = 0; j < events.size(); j++) {
                SportsApplication.getConfigManager()
                        .getPlayerStatsDao().savePlayerStats((LineupPlayer)events.get(j));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
