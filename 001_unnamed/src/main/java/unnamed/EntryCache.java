/*
 * Caches League records and groups from a DAO, loading them lazily on first access and returning
 * copies. loadData fills entries, groups and a name-to-League map. It also fills namesMap, which
 * maps each name to its localized name and each localized name back to its name. saveEntries
 * writes new records and resets the rank helper but leaves loaded set, so data already loaded
 * stays until loadData runs again.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class EntryCache
{
    private boolean loaded;
    private ArrayList entries;
    private ArrayList groups;
    private HashMap entriesByName;
    private HashMap namesMap;

    public EntryCache()
    {
        entries = new ArrayList();
        groups = new ArrayList();
        entriesByName = new HashMap();
        namesMap = new HashMap();
        loaded = false;
    }

    public void saveEntries(ArrayList arraylist)
    {
        try
        {
            SportsApplication.getConfigManager().getLeagueDao().insertChampionships(arraylist);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
        SportsApplication.getRankHelper().reset();
    }

    public ArrayList getEntries()
    {
        if (!loaded)
        {
            loadData();
        }
        // Shallow copy: League objects are shared with the cache.
        return (ArrayList)entries.clone();
    }

    public ArrayList getGroups()
    {
        if (!loaded) {
            loadData();
        }
        return (ArrayList)groups.clone();
    }

    public HashMap getEntriesById(){
        if(!loaded) {
            loadData();
        }
        return (HashMap)entriesByName.clone();
    }

    private synchronized void loadData(){
        entries.clear();
        groups.clear();
        entriesByName.clear();
        try{
            // The lists are replaced by the DAO results, so the clear calls above only matter when
            // the DAO throws.
            entries = SportsApplication.getConfigManager().getLeagueDao().getLeagues();
            groups = SportsApplication.getConfigManager().getLeagueDao().getGroups();
            entriesByName.clear();
            for(int i = 0; i < entries.size(); i++) {
                entriesByName.put(((League)entries.get(i)).getName(), (League)entries.get(i));
                // Names are mapped both ways: name to localized name and back
                namesMap.put(((League)entries.get(i)).getName(), ((League)entries.get(i)).getLocalizedName());
                namesMap.put(((League)entries.get(i)).getLocalizedName(), ((League)entries.get(i)).getName());
            }
            // loaded is set only when at least one league was read, so an empty table makes each
            // getter reload.
            if(entries != null && !entries.isEmpty()) {
                loaded = true;
            }
            return;
        }
        catch(Exception exception)
        {
            return;
        }
    }

    public String resolveName(String s)
    {
        String s1;
        // resolveName(name) returns the localized name, and resolveName(localized) returns the
        // name. An unknown s triggers a reload but returns s itself; a newly loaded mapping is
        // only used on the next call.
        if((String)namesMap.get(s) != null) {
            s1 = (String)namesMap.get(s);
        } else {
            loadData();
            s1 = s;
        }
        return s1;
    }

    public League findEntry(String s){
        League entry;

        if(!loaded) {
            loadData();
        }

        // Linear search by exact name that returns the first match, or null when none matches.
        for(int i = 0; i < entries.size(); i++) {

            if(((League)entries.get(i)).getName().equals(s)) {
                entry = (League)entries.get(i);
                return entry;
            }
        }

        entry = null;

        return entry;
    }


}
