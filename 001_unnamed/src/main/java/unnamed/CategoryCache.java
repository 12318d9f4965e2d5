/*
 * Saves and reads item lists per category string through the team DAO, swallowing every failure.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class CategoryCache {
    
    public void setStats(ArrayList items, String category) {
        try {
            SportsApplication.getConfigManager()
            .getTeamDao().saveCategoryItems(items, category);
        } catch (Exception e) {
        }
    }
    
    public ArrayList getTeamNews(String category) {
        ArrayList items = null;
        try {
           items = SportsApplication.getConfigManager()
           .getTeamDao().getCategoryItems(category);
        } catch (Exception e) {
        }
        // Null when the read fails; otherwise whatever getCategoryItems returned.
        return items;
    }
}
