/*
 * Carries out the action picked from a row's long-press menu: delete or queue a video, or share
 * the item. It reads the title and cache state again at click time.
 */
package unnamed;

import android.content.DialogInterface;

import com.cyvobex.infootball.SportsApplication;

/**
 * Handles a pick from the long-press menu. Index 0 must match the first entry of whichever option
 * array ContentItemLongClickListener built.
 */
class ContentItemMenuClickListener implements DialogInterface.OnClickListener {
    final ContentItemLongClickListener parent;
    private final int position;
    private final Match item;

    ContentItemMenuClickListener(final ContentItemLongClickListener parent, final int position, final Match item) {
        super();
        this.parent = parent;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // Only index 0 depends on the row kind. Every other index shares, e.g. index 1 of
        // cache-and-share.
        switch (which) {
            case 0: {
                if (((Match)parent.adapter.items.get(this.position)).getTitle().equals("video")) {
                    if (SportsApplication.getFetchManager().isVideoCached(((Match)parent.adapter.items.get(this.position)).getSubtitle(), new StringBuilder(String.valueOf(((Match)parent.adapter.items.get(this.position)).getPriority())).toString())) {
                        // A cached video's first option is delete, which goes through the
                        // adapter's confirmation dialog before anything is removed.
                        ContentListAdapter.confirmDelete(parent.adapter, this.item);
                        break;
                    }
                    // An uncached video's first option caches it: the toast text follows the
                    // update type setting, then the item is queued.
                    parent.adapter.showQueuedMessage();
                    SportsApplication.getFetchManager().queueForDownload(this.item);
                    break;
                }
                else {
                    // For non-video rows index 0 is share: the event is tracked with the subtitle,
                    // then the encoded subtitle and the group are shared. A failed share is
                    // dropped silently.
                    SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", this.item.getSubtitle(), null);
                    try {
                        SportsApplication.shareText(AppUtils.encodeString(this.item.getSubtitle()), this.item.getGroup(), parent.adapter.activity);
                        break;
                    }
                    catch (Exception ex) {
                        break;
                    }
                }
            }
            default: {
                SportsApplication.dataStore.trackEvent(AppPrefs.prefix, "Share Button", this.item.getSubtitle(), null);
                try {
                    SportsApplication.shareText(AppUtils.encodeString(this.item.getSubtitle()), this.item.getGroup(), parent.adapter.activity);
                }
                catch (Exception ex2) {}
                break;
            }
        }
    }
}
