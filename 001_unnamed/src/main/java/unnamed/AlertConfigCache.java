/*
 * Keeps alert definitions in memory grouped by type, loading them from the schedule params DAO on
 * first use or after a write. setFollowedMatches replaces the stored alerts for an id and clears
 * loaded, so the next getAlertsByType rebuilds the map from storage. When storage returns no
 * alerts, a built-in default set is grouped instead, and it is not written back.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class AlertConfigCache {

    /**
     * Flat list from the last load, in storage order; the same objects are grouped by type into
     * alertsByType.
     */
    ArrayList      alerts       = new ArrayList();
    HashMap        alertsByType = new HashMap();
    boolean        loaded       = false;

    public void setFollowedMatches(ArrayList alerts, String id) {

        try {
            SportsApplication.getConfigManager().getScheduleParamsDao()
                    .deleteAlerts(id);
            SportsApplication.getConfigManager().getScheduleParamsDao()
                    .insertAlerts(alerts);
            // Reached only when both writes succeed; a failure is swallowed and leaves loaded as
            // it was.
            loaded = false;
        } catch (Exception e) {
        }
    }

    public ArrayList getAlertsByType(String type) {

        if (alertsByType == null
                || alertsByType.isEmpty() || !loaded)
            loadAlerts();

        // Gives null for a type with no alerts, or when a failed load left the map empty.
        return (ArrayList) alertsByType.get(type);
    }

    private void loadAlerts() {

        try {
            alerts = SportsApplication.getConfigManager().getScheduleParamsDao()
                    .getAlerts(null);
        } catch (Exception e) {
            // loaded stays false, so the next read retries the query.
            return;
        }
        if (alerts == null || alerts.isEmpty())
            createDefaultAlerts();

        alertsByType = new HashMap();
        for (int i = 0; i < alerts.size(); i++) {
            // Each element must be a CategoryType; the first one of a type creates its list, so
            // order within a type follows alerts.
            CategoryType item = (CategoryType) alerts.get(i);
            if (alertsByType.get(item.getType()) == null)
                alertsByType.put(item.getType(), new ArrayList());
            ((ArrayList) alertsByType.get(item.getType())).add(item);
        }

        loaded = true;
    }

    private void createDefaultAlerts() {

        alerts = new ArrayList();

        alerts.add(new CategoryType(-1000 * 60 * 30, 0, 1, 1, CategoryType.PLAYER_ALERT));
        alerts.add(new CategoryType(1000 * 60 * 50, 1000 * 60 * 110, 1, 1,
                CategoryType.PLAYER_ALERT));
        alerts.add(new CategoryType(1000 * 60 * 150, 1000 * 60 * 180, 1, 1,
                CategoryType.PLAYER_ALERT));
        alerts.add(new CategoryType(0, 1000 * 60 * 110, 3, 1, CategoryType.PLAYER_ALERT));

        alerts.add(new CategoryType(-1000 * 60 * 30, 0, 1, 1, CategoryType.TEAM_ALERT));
        alerts.add(new CategoryType(1000 * 60 * 50, 1000 * 60 * 110, 1, 1,
                CategoryType.TEAM_ALERT));
        alerts.add(new CategoryType(1000 * 60 * 150, 1000 * 60 * 180, 1, 1,
                CategoryType.TEAM_ALERT));
    }
}
