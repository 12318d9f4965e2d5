/*
 * Orders DownloadItem objects for the sort in FetchQueue, using createdAt as the final tie-break.
 */
package unnamed;

import java.io.Serializable;
import java.util.Comparator;

public class DownloadItemComparator  implements Serializable,Comparator {

    @Override
    public int compare(Object object1, Object object2) {
        // This is a raw Comparator, so both arguments are cast and a non-DownloadItem throws
        // ClassCastException.
        return this.compareItems((DownloadItem) object1, (DownloadItem) object2);
    }


    public int compareItems(DownloadItem item1, DownloadItem item2) {
        // Items not flagged as fetching go first; flagged items are ordered by delay
        if( !item1.isFetching() && item2.isFetching() ) {
            return -1;
        } else if( item1.isFetching() && !item2.isFetching() ) {
            return 1;
        } else if( item1.isFetching() && item2.isFetching() ) {
            if( item1.getDelay() < item2.getDelay() ) {
                return -1;
            } else if( item1.getDelay() > item2.getDelay() ) {
                return 1;
            }
        }

       // Reached when neither item is fetching or the delays are equal; the earlier createdAt
       // sorts first, so two flagged items with delay 5 keep their creation order.
       return item1.getCreatedAt().compareTo(item2.getCreatedAt());
    }

}
