/*
 * Caches LocalizedName records from a team DAO and loads them lazily. It builds a two-way
 * key/label map and a key-to-item map. setTeams saves a new list and clears loaded so the next
 * read reloads. findByKey and getLabel also reload when their maps are empty or the label is
 * missing or blank.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class LookupCache {

	/**
	 * Public and replaced on each load, so outside references may point to an older list.
	 */
	public ArrayList items;
	private boolean loaded;
	private HashMap labelsByKey;
	private HashMap itemsByKey;
		
	public LookupCache(){
		items = new ArrayList();
		loaded = false;
		labelsByKey = new HashMap();
		itemsByKey = new HashMap();
	}
	
	public LocalizedName findByKey(String key){
		// Reloads when the map is empty or not marked loaded; a key still absent afterwards
		// returns null.
		if(itemsByKey == null || itemsByKey.isEmpty() || !loaded) {
			loadLookups();
		}
		return (LocalizedName) itemsByKey.get(key);
	}
	
	public void setTeams(ArrayList items2){
		try {
			SportsApplication.getConfigManager().getTeamDao().saveAllTeams(items2);
		} catch (Exception e) {
			
		}
		SportsApplication.getStoreHelper().reset();
		loaded = false;
	}
	
	// Retrieves all items
	public ArrayList getLookups() {

		if(!loaded){
			loadLookups();
		}
		return (ArrayList) items.clone();
	}

	// Loads items from DAO
	private synchronized void loadLookups() {

		items.clear();
		labelsByKey.clear();
		itemsByKey.clear();
		try{
			items = SportsApplication.getConfigManager().getTeamDao().getAllTeams();
		} catch(Exception e){
			// On failure the list and maps stay cleared and loaded keeps its previous value.
			return;
		}

		Iterator iterator = items.iterator();
		while(iterator.hasNext()){
			LocalizedName item = (LocalizedName)iterator.next();
			
			labelsByKey.put(item.getKey(), item.getLocalizedName());
			// key to localized name and localized name back to key share one map.
			labelsByKey.put(item.getLocalizedName(), item.getKey());
			
			itemsByKey.put(item.getKey(), item);			
		}
		
		loaded = true;		
	}
	
	// Searches items on DAO
	public ArrayList searchLookups(String word){
		ArrayList result = null;
		try{
			result = SportsApplication.getConfigManager().getTeamDao().loadTeams(word);
		} catch(Exception e){
			return result;
		}
		// Sorted by the items' natural order; a failed search returns null.
		Collections.sort(result);
		return result;
	}

	
	public String getLabel(String key) {
		
		// Reload items from DB when the label is missing
		if(labelsByKey.get(key) == null || ((String) labelsByKey.get(key)).trim().equals("")) {
			loadLookups();
		}
		return (String) labelsByKey.get(key);
	}
}
