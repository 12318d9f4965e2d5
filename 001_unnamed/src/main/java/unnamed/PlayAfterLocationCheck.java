/*
 * Callback run after the rate-and-share dialog for a cached video. It opens the video at the
 * stored position.
 */
package unnamed;

class PlayAfterLocationCheck implements ActionCallback {
    final ItemClickListener parent;
    private final int position;

    PlayAfterLocationCheck(final ItemClickListener parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAction() {
        parent.adapter.openVideo(this.position);
    }
}
