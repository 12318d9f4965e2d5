/*
 * Holds the feed list last read from the feed DAO. getSourcesForTeams replaces it with the rows
 * matching the given items and sets dirty. setFeed deletes the cached image files of rows the DAO
 * reports obsolete, saves the new rows, reloads the full list and clears dirty.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class FilteredListHolder {

    private ArrayList cache = new ArrayList();
    boolean dirty = false;

    public ArrayList getSourcesForTeams(ArrayList items) {
        loadFiltered(items);
        return cache;
    }
    
    public void setFeed(ArrayList items, ArrayList original) {
        try {
            ArrayList obsolete = SportsApplication.getConfigManager().getTwitterFeedDao()
                    .getObsoleteItems(original, items.size());
            AppUtils.deleteCachedFiles(obsolete, StoragePaths.getImagesPath());
            SportsApplication.getConfigManager().getTwitterFeedDao().saveItems(items);
            cache = SportsApplication.getConfigManager().getTwitterFeedDao().getItems();
            dirty = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void loadFiltered(ArrayList items) {
        try {
            // On failure cache keeps its previous contents, but dirty is still set.
            cache = SportsApplication.getConfigManager().getTwitterFeedDao().getItems(items);
        } catch (Exception e) {
        }
        dirty = true;
    }
}
