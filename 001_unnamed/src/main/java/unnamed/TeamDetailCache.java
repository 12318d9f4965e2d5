/*
 * Saves and reads one TeamDetail per key through the team DAO; a failed save is ignored and a
 * failed read returns null.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

public class TeamDetailCache {
    
    public void putTeamInfo(String key, TeamDetail detail) {
        try {
            // saveTeamDetail takes the detail first and the key second.
            SportsApplication.getConfigManager().getTeamDao().saveTeamDetail(detail, key);
        } catch (Exception e) {
        }
    }
    
    public TeamDetail getTeamDetail(String key) {
        TeamDetail detail = null;
        try {
            detail = SportsApplication.getConfigManager()
                    .getTeamDao().getTeamDetail(key);
        } catch (Exception e) {
        }
        return detail;
    }
    

}
