/*
 * Callback run after the rate-and-share dialog from the "watch now" button. It reaches the adapter
 * through two parent links and opens the video.
 */
package unnamed;

class PlayAfterCacheCheck implements ActionCallback {
    final CacheDialogNegativeListener parent;
    private final int position;

    PlayAfterCacheCheck(final CacheDialogNegativeListener parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAction() {
        parent.parent.adapter.openVideo(this.position);
    }
}
