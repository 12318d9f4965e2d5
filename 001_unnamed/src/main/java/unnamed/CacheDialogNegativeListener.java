/*
 * Handles the "watch now" button of the cache prompt from CacheDialogRunnable by playing the video
 * at position without caching it first.
 */
package unnamed;

import android.content.DialogInterface;

class CacheDialogNegativeListener implements DialogInterface.OnClickListener {
    final CacheDialogRunnable parent;
    private final int position;

    CacheDialogNegativeListener(final CacheDialogRunnable parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // When the rate counter says it is due, the rate-and-share dialog comes first and
        // PlayAfterCacheCheck opens the video afterwards.
        if (SportsUtils.checkRateDialogCounter()) {
            SportsUtils.showRateAndShareDialog(parent.adapter.activity, new PlayAfterCacheCheck(this, this.position));
        }
        else {
            parent.adapter.openVideo(this.position);
        }
    }
}
