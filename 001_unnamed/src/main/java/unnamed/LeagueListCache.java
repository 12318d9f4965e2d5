/*
 * Caches the stored league ids, and the alert helper entry found for each, until reset or a save
 * clears loaded. getLeagues and reloadLeagues hand out a copy of the id list, so changing the
 * returned list leaves the cache untouched.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class LeagueListCache {

    private ArrayList leagues = new ArrayList();
    private ArrayList leagueIds = new ArrayList();
    
    private boolean loaded = false;
    
    public void reset() {
        loaded = false;
    }
    public void saveLeagues(ArrayList items) {
        try {
            SportsApplication.getConfigManager().getLeagueDao().saveLeagues(items);
        } catch (Exception e) {
        }
        loaded = false;
        notifyLeaguesChanged();
        // Runs even when the save failed, so the cache is invalidated and listeners are told in
        // either case.
        SportsApplication.getScoreHelper().resetLoadFlags();
    }

    public ArrayList getLeagues() {
        if (! loaded)
            loadLeagues();
        return (ArrayList) leagueIds.clone();
    }

    public ArrayList reloadLeagues() {
        loadLeagues();
        return (ArrayList) leagueIds.clone();
    }
    private void loadLeagues() {
        leagues.clear();
        leagueIds.clear();
        try {
            leagueIds = SportsApplication
                    .getConfigManager().getLeagueDao()
                    .getLeagueIds();
        } catch (Exception e) {
            // Both lists were already cleared, so a failed query leaves them empty with loaded
            // false; getLeagues then returns an empty copy and retries on its next call.
            return;
        }
        for (int i = 0; i < leagueIds.size(); i++) {
            leagues.add(SportsApplication
                    .getAlertHelper().findEntry((String) leagueIds.get(i)));
        }
        loaded = true;
    }

    private void notifyLeaguesChanged() {
        SportsApplication.broadcastAction("content://BC_ACTION_DATA_CHANGED",
                "content://BC_MY_LEAGUES_CHANGED");
    }
}
