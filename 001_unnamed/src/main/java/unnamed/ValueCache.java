/*
 * Saves and reads value lists per key through the team squad store; a failed save is ignored and a
 * failed read returns null.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class ValueCache {
    
    public void saveValues(String key, ArrayList items) {
        try {
            SportsApplication.getConfigManager().getTeamSquadStore()
            .saveValues(key, items);
        } catch (Exception e) {
        }
    }
    
    public ArrayList getValues(String key) {
        ArrayList items = null;
        try {
           items = SportsApplication.getConfigManager()
           .getTeamSquadStore().getValues(key);
        } catch (Exception e) {
        }
        return items;
    }
}
