package unnamed;

/**
 * Every ad callback is a no-op, so ad rows don't react to load or state events.
 */
class AdListenerAdapter implements AdListener {
    final ContentListAdapter adapter;

    AdListenerAdapter(final ContentListAdapter contentListAdapter) {
        this.adapter = contentListAdapter;
    }

    @Override
    public void onAdStateChanged() {
    }

    @Override
    public void onAdStateChanged(final AdEvent adEvent, final boolean bln) {
    }

    @Override
    public void onAdEvent(final AdEvent adEvent) {
    }

    @Override
    public void onAdEvent(final AdEvent adEvent, final boolean bln) {
    }

    @Override
    public void onAdEvent() {
    }
}
