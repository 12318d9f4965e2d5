/*
 * Receives the ad view callbacks for banner rows built by ContentListAdapter.bindAdView. Every
 * callback body is empty, so clicks, loads, shows, closes and no-fill events cause no action here.
 */
package unnamed;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;

class AdListenerAdapter implements AdListener {
    final ContentListAdapter adapter;

    AdListenerAdapter(final ContentListAdapter contentListAdapter) {
        this.adapter = contentListAdapter;
    }

    @Override
    public void adClicked() {
    }

    @Override
    public void adClosed(final Ad adEvent, final boolean bln) {
    }

    @Override
    public void adLoadSucceeded(final Ad adEvent) {
    }

    @Override
    public void adShown(final Ad adEvent, final boolean bln) {
    }

    @Override
    public void noAdFound() {
    }
}
