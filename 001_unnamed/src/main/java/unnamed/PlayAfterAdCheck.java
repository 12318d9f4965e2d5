/*
 * Callback run after the rate-and-share dialog for an uncached streamed video. It opens the video
 * at the stored position.
 */
package unnamed;

class PlayAfterAdCheck implements ActionCallback {
    final ItemClickListener parent;
    private final int position;

    PlayAfterAdCheck(final ItemClickListener parent, final int position) {
        super();
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onAction() {
        parent.adapter.openVideo(this.position);
    }
}
