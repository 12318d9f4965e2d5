/*
 * Saves standings per key and reads them back either for one key or as a single display list
 * across all stored rows. getGroupedItems keeps, per group, the rows that matter to the followed
 * teams, and buildGroupedList flattens them into headers and rows. The code treats a row's
 * getStreamUrl as its competition, getId as its group number and getFallbackUrl as a team id
 * checked against getTeamIds.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class StandingsCache {

    public void setStandings(String key, ArrayList competitors) {
        try {
            SportsApplication.getConfigManager().getStandingsDao()
                    .saveStandings(key, competitors);
        } catch (Exception e) {
        }
    }

    public ArrayList getGroups(String key) {
        ArrayList items = null;
        try {
            // getStandings takes no key; the preceding selectStandings call is the only place this
            // key is passed.
            SportsApplication.getConfigManager().getStandingsDao().selectStandings(key);
            items = SportsApplication.getConfigManager().getStandingsDao().getStandings();

        } catch (Exception e) {
        }
        return items;
    }

    public ArrayList getGroupedItems() {
        ArrayList groups = null;
        ArrayList items;
        try {
            items = SportsApplication.getConfigManager().getStandingsDao().getAllStandings();
        } catch (Exception e) {
            // A failed read returns null rather than an empty list.
            return groups;
        }

        ArrayList filtered = new ArrayList();

        ArrayList teams = SportsApplication.getStoreHelper().getTeamIds();

        String tag = "";
        boolean followedFirst = false;
        boolean openGroup = false;
        for (int i = 0; i < items.size(); i++) {
            
            // A group is a run of adjacent rows sharing getStreamUrl plus getId; rows of one group
            // split by others start a fresh group.
            if (!(((VideoEntry)items.get(i)).getStreamUrl() + ((VideoEntry)items.get(i)).getId()).equals(tag)) {
                tag = ((VideoEntry)items.get(i)).getStreamUrl() + ((VideoEntry)items.get(i)).getId();
                followedFirst = false;
                openGroup = false;
            }
            
            // Keep each group's first entry, the entries of followed teams,
            // and the entry after a first entry that belongs to a followed team
            if (!openGroup) {
                // Example: group rows r1, r2, r3 with r1 followed keep r1 and r2; with only r3
                // followed they keep r1 and r3.
                filtered.add(items.get(i));
                if (teams.contains(((VideoEntry)items.get(i)).getFallbackUrl())) {
                    followedFirst = true;
                    openGroup = true;
                }
                else 
                    openGroup = true;
            }
            else if (teams.contains(((VideoEntry)items.get(i)).getFallbackUrl())) {
                filtered.add(items.get(i));
                followedFirst = false;
            }
            else if (followedFirst) {
                filtered.add(items.get(i));
                followedFirst = false;
            }
        }

        groups = buildGroupedList(filtered);
        return groups;
    }

    private ArrayList buildGroupedList(ArrayList items) {
        ArrayList groups = new ArrayList();
        ArrayList finished = new ArrayList();
        ArrayList competitions = new ArrayList();
        if (!items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                
                String comp = ((VideoEntry)items.get(i)).getStreamUrl();
                String group = ((VideoEntry)items.get(i)).getId()+"";
                
                if (!finished.contains(comp)) {
                    finished.add(comp);
                    // Each new competition opens with its alert helper entry and a bare Object
                    // placeholder, taking two list slots.
                    groups.add(SportsApplication
                            .getAlertHelper().findEntry(comp));
                    groups.add(new Object()); 
                }
                // Group 0 gets no label; other groups get the localized label plus the number the
                // first time their competition and group pair appears.
                if (((VideoEntry)items.get(i)).getId() != 0) {
                    if (!competitions.contains(comp + "-" + group)) {
                        groups.add(SportsApplication.getAppContext()
                                .getResources().getString(StringResources.standings_group) + " " + group);
                    }
                    competitions.add(comp + "-" + group);
                }
                // Example: rows (c1, 0), (c2, 1), (c2, 1) give [entry c1, placeholder, row1, entry
                // c2, placeholder, label 1, row2, row3].
                groups.add(items.get(i));
            }
        }
        return groups;
    }
}
