/*
 * Caches the stored teams with their keys and localized names in three parallel lists, in the
 * order getTeams returns them, until reset or a save clears loaded. The two save methods write
 * teams, refresh followed matches and broadcast a change. getTeams and getTeamIds hand out shallow
 * copies, while fetchTeams skips the cache and reads getAllTeams.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class TeamListCache {

    private ArrayList teams = new ArrayList();
    private ArrayList teamNames = new ArrayList();
    private ArrayList teamIds = new ArrayList();

    private boolean loaded = false;

    public void reset() {
        loaded = false;
    }

    public void saveTeams(ArrayList items) {
        try {
            SportsApplication.getConfigManager().getTeamDao()
                    .saveTeams(items);
            // Runs only if saveTeams succeeded; any failure skips the rest, including the
            // broadcast, but loaded is still cleared below.
            SportsApplication.getConfigManager().getMatchDatabase()
                    .updateFollowedMatches();
            notifyTeamsChanged();
        } catch (Exception e) {
        }
        loaded = false;
    }

    public void saveTeamsWithSources(ArrayList items) {
        try {
            SportsApplication.getConfigManager().getTeamDao()
                    .saveTeams(items);
            SportsApplication.getConfigManager().getLeagueDao()
                    .saveLeagues(SportsApplication.getConfigManager().getTeamDao().getSelectedTeams());
            SportsApplication.getConfigManager().getMatchDatabase()
                    .updateFollowedMatches();
            notifyTeamsChanged();
        } catch (Exception e) {
        }
        loaded = false;
    }

    public ArrayList getTeams() {
        if (!loaded)
            loadTeams();
        return (ArrayList) teams.clone();
    }

    public ArrayList getTeamIds() {
        if (!loaded)
            loadTeams();
        return (ArrayList) teamIds.clone();
    }

    public ArrayList fetchTeams() {
        ArrayList items = null;
        try {
            items = SportsApplication
                    .getConfigManager().getTeamDao()
                    .getAllTeams();
        } catch (Exception e) {
        }
        return items;
    }

    private void loadTeams() {
        teams.clear();
        teamIds.clear();
        teamNames.clear();
        try {
            teams = SportsApplication
                    .getConfigManager().getTeamDao()
                    .getTeams();
        } catch (Exception e) {
            // All three lists were cleared first, so a failure leaves them empty with loaded
            // false, and the next read retries.
            return;
        }
        for (int i = 0; i < teams.size(); i++) {
            // Every element must be a LocalizedName; index i of teamIds and teamNames belongs to
            // the team at index i.
            teamIds.add(((LocalizedName) teams.get(i)).getKey());
            teamNames.add(((LocalizedName) teams.get(i)).getLocalizedName());
        }
        loaded = true;
    }

    private void notifyTeamsChanged() {
        SportsApplication.broadcastAction("content://BC_ACTION_DATA_CHANGED",
                "content://BC_MY_TEAMS_CHANGED");
    }
}
