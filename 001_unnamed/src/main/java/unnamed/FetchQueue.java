/*
 * Keeps the download queue in memory. It is loaded from the video task store when the queue is
 * built and written back in full after every add, addAll and remove. Each change re-sorts the list
 * with DownloadItemComparator, so first() returns the item that should run next. Errors while
 * loading or saving are swallowed.
 */
package unnamed;

import com.cyvobex.infootball.SportsApplication;

import java.util.ArrayList;
import java.util.Collections;

public class FetchQueue {

    private ArrayList items = new ArrayList();
    private DownloadItemComparator comparator = new DownloadItemComparator();

    public FetchQueue() {
        this.load();
    }

    /**
     * contains uses DownloadItem.equals, so an item whose title is already queued is not added
     * again; the list is still sorted and saved.
     */
    public void add( DownloadItem item ) {
        if( !this.items.contains(item) ) {
            this.items.add(item);
        }
        Collections.sort(this.items,comparator);
        this.save(this.items);
    }

    /**
     * Duplicates are checked against the list as it grows, so if two entries in the argument share
     * a title, only the first is added.
     */
    public void addAll( ArrayList items ) {
        for( int i = 0; i < items.size(); i++ ) {
            if( !this.items.contains(items.get(i)) ) {
                this.items.add((DownloadItem)items.get(i));
            }
        }
        Collections.sort(this.items,comparator);
        this.save(this.items);
    }


    public boolean isEmpty() {
        return this.items.isEmpty();
    }

    public int size() {
        return this.items.size();
    }

    public void load() {
        try {
            this.items = SportsApplication.getConfigManager().getVideoTaskDao().loadItems();
            Collections.sort(this.items,comparator);
        }catch( Exception ex ){
            // (!) Ignore
        }
    }

    /**
     * Removes the first entry with an equal title, which need not be the same object.
     */
    public void remove( DownloadItem item ) {
        this.items.remove(item);
        Collections.sort(this.items,comparator);
        this.save(this.items);
    }

    /**
     * Sorts again before reading, so delays changed through setDelay since the last sort are taken
     * into account; returns null when nothing is queued.
     */
    public DownloadItem first() {
        if( this.items != null && !this.items.isEmpty() ) {
            Collections.sort(this.items,comparator);
            return (DownloadItem)this.items.get(0);
        }

        return null;
    }

    public void save( ArrayList items ) {
        try {
            SportsApplication.getConfigManager().getVideoTaskDao().saveItems( items );
        } catch( Exception ex ) {
            // (!) Fail silently
        }
    }

    /**
     * Deletes the item in the store and then reloads, replacing the in-memory list with what the
     * store now holds.
     */
    public void removeById( long id ) {
        try {
            SportsApplication.getConfigManager().getVideoTaskDao().deleteById( id );
            load();
        } catch( Exception ex ) {
            // (!) Fail silently
        }
    }
}
