/*
 * Serializable record of one queued download: source, title, quality, URL, priority, a fetching
 * flag, creation time, attempts, delay, order and limit. FetchQueue stores and persists these
 * items, and DownloadItemComparator orders them by the fetching flag, then delay, then createdAt.
 * Identity for de-duplication is the title alone, through equals and hashCode.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class DownloadItem  implements Serializable{
    VideoSource source;
    public String title;
    int quality;
    int priority;
    String url;
    boolean fetching;
    Date createdAt;
    int attempts;
    int delay;
    int order;
    int limit;

    /**
     * The done argument is stored as the fetching flag. order is not set here and stays 0 until
     * setOrder is called, and createdAt is the construction time, which the comparator uses to
     * break ties.
     */
    public DownloadItem( VideoSource source,String title, int quality, String url, boolean done,int delay,int priority,int limit,int attempts ) {
        this.source = source;
        this.title = title;
        this.quality = quality;
        this.priority = priority;
        this.url = url;
        this.fetching = done;
        this.createdAt = new Date();
        this.attempts = attempts;
        this.delay = delay;
        this.limit = limit;
    }

    public Date getCreatedAt(){
        return this.createdAt;
    }
    public void setCreatedAt( Date date ) {
        this.createdAt = date;
    }

    public String getUrl(){
        return this.url;
    }

    public int getQuality() {
        return this.quality;
    }

    public int getPriority() {
        return this.priority;
    }

    public void setPriority(int priority){
        this.priority = priority;
    }
    public VideoSource getSource() {
        return this.source;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isFetching() {
        return this.fetching;
    }
    public int getAttempts(){ return this.attempts; }
    public int getDelay(){
        return this.delay;
    }
    public void setDelay(int delay){
        this.delay = delay;
    }
    public int getLimit(){
        return  this.limit;
    }
    public int getOrder(){
        return this.order;
    }
    public void setOrder(int order){
        this.order = order;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DownloadItem)) return false;
        DownloadItem newItem = (DownloadItem) obj;

        // Two items with the same title are equal whatever their URLs; otherwise it falls back to
        // Object identity. getTitle must be non-null on this item.
        return this.getTitle().equals(newItem.getTitle()) ? true:  super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Matches equals: equal titles give equal hashes, and a null title hashes to 0.
        return this.title == null ? 0 : this.title.hashCode();
    }
}
