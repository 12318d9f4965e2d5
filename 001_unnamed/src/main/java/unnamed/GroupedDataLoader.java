/*
 * Stores and reads per-key league statistics through a stats DAO. setChampionshipStats replaces
 * the data for key s by clearing it, then saving the secondary list before the primary one.
 * loadGroupedItems reads the data back as a map of labelled lists: the primary list goes under
 * GENERAL_LABEL, and the secondary items are split by type into scorers, assists and cards.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupedDataLoader
{
  public void setChampionshipStats(ArrayList arraylist, ArrayList secondaryList, String s)
  {
    try
    {
      // Clearing first turns the saves into a replace. If a save throws, the saves after it are
      // skipped and the key keeps only what was written.
      SportsApplication.getConfigManager().getLeagueStatsDao().clear(s);
      SportsApplication.getConfigManager().getLeagueStatsDao().saveSecondary(secondaryList, s);
      SportsApplication.getConfigManager().getLeagueStatsDao().savePrimary(arraylist, s);
      return;
    }
    catch (Exception exception)
    {
    }
  }
  
  // Groups the secondary items by their type
  public HashMap loadGroupedItems(String s)
  {
    HashMap hashmap = new HashMap();
    ArrayList generalItems = new ArrayList();
    // loadPrimary and loadSecondary return empty lists when the DAO throws, so all four labels are
    // still put in the map.
    generalItems.addAll(loadPrimary(s));
    hashmap.put(StatsTable.GENERAL_LABEL, generalItems);
    ArrayList secondaryItems = loadSecondary(s);
    ArrayList scorers = new ArrayList();
    ArrayList assists = new ArrayList();
    ArrayList cards = new ArrayList();
    // Division goes to scorers, Tournament to assists and CardStats to cards; items of any other
    // type are dropped.
    for (int i = 0; i < secondaryItems.size(); i++)
    {
      if(secondaryItems.get(i) instanceof Division) {
          scorers.add(secondaryItems.get(i));
      } else if(secondaryItems.get(i) instanceof Tournament) {
          assists.add(secondaryItems.get(i));
      } else if(secondaryItems.get(i) instanceof CardStats) {
          cards.add(secondaryItems.get(i));
      }
    }

    hashmap.put(StatsTable.SCORERS_LABEL, scorers);
    hashmap.put(StatsTable.ASSISTS_LABEL, assists);
    hashmap.put(StatsTable.CARDS_LABEL, cards);
    return hashmap;
  }
  
  private ArrayList loadPrimary(String s)
  {
    ArrayList arraylist = new ArrayList();
    try
    {
      arraylist = SportsApplication.getConfigManager().getLeagueStatsDao().getPrimary(s);
    }
    catch (Exception exception)
    {
    }
    return arraylist;
  }
  
  private ArrayList loadSecondary(String s)
  {
    ArrayList arraylist = new ArrayList();
    try
    {
      arraylist = SportsApplication.getConfigManager().getLeagueStatsDao().getSecondary(s);
    }
    catch (Exception exception)
    {
    }
    return arraylist;
  }
}
