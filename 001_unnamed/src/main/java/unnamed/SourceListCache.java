/*
 * Caches the source list from the source DAO until reset or a successful save clears loaded;
 * getSources hands out a shallow copy.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;

public class SourceListCache {

    public ArrayList sources = new ArrayList();
    
    private boolean loaded = false;
    
    public void reset() {
        loaded = false;
    }
    
    public void saveSources(ArrayList items) {
        try {
            SportsApplication.getConfigManager().getSourceDao().saveSources(items);
        } catch (Exception e) {
            // A failed save returns here, so the cache stays valid and no change is broadcast.
            return;
        }
        loaded = false;
        notifySourcesChanged();
        SportsApplication.getScoreHelper().resetLoadFlags();
    }

    public ArrayList getSources() {
        if (! loaded)
            loadSources();
        return (ArrayList) sources.clone();
    }

    private void loadSources() {
        sources.clear();
        try {
            sources = SportsApplication
                    .getConfigManager().getSourceDao()
                    .getSources();
        } catch (Exception e) {
        }
        // Set even when the query failed, leaving the cleared list cached until reset or the next
        // save.
        loaded = true;
    }

    private void notifySourcesChanged() {
        SportsApplication.broadcastAction("content://BC_ACTION_DATA_CHANGED",
                "content://BC_MY_SOURCES_CHANGED");
    }

}
