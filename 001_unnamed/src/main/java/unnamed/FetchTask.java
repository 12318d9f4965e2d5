/*
 * Runs one download as a Runnable. It picks the resolver for the item's source, calls fetch,
 * retries exactly once when the first result is Failure, and reports the final status to the
 * FetchingManager. It sets the shared static Dispatcher.isFetching flag at the start and does not
 * clear it itself.
 */
package unnamed;

import com.cyvobex.infootball.fetchers.Dispatcher;
import com.cyvobex.infootball.fetchers.FetchingManager;

public class FetchTask implements Runnable {
    final FetchingManager manager;
    private final DownloadItem item;

    public FetchTask(FetchingManager manager, DownloadItem item) {
        this.manager = manager;
        this.item = item;
    }

    @Override
    public void run(){
        Dispatcher.isFetching = true;

        FetchResult status;
        VideoResolver videoResolver = FetchingManager.getVideoResolver(this.item.getSource());

        // When there is no resolver for the source, nothing is fetched and no status is sent.
        if( videoResolver != null ) {
            try {
                status = videoResolver.fetch(this.item.getTitle(), FetchingManager.getVideoPath(item.getTitle()), item.getUrl(), this.item.getQuality(),manager.getApplicationContext());

                if(status.equals(FetchResult.Failure)) {
                    status = videoResolver.fetch(this.item.getTitle(), FetchingManager.getVideoPath(item.getTitle()), item.getUrl(), this.item.getQuality(),manager.getApplicationContext());
                }

                this.manager.sendFetchStatus(status,this.item);
            } catch( Exception ex ) {
                // Any exception, including one thrown during the retry, is reported as Failure.
                this.manager.sendFetchStatus(FetchResult.Failure,this.item);
            }
        }
    }
}
