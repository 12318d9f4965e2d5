/*
 * Decides what a tap on a Match row does. For non-premium users it first advances the shared
 * interstitial state: one tap requests an ad, and a later tap shows it once the session is active.
 * Then a video row passes through upgrade, location, cache, network and streaming checks, which
 * lead to playback, a rate dialog or one of the adapter's prompts. An article row opens directly
 * and may show the rate dialog.
 */
package unnamed;

import android.view.View;

import com.adsdk.sdk.AdManager;
import com.cyvobex.infootball.SportsApplication;
import com.cyvobex.infootball.phone.activities.MainActivity;

class ItemClickListener implements View.OnClickListener {
    final ContentListAdapter adapter;
    private final int position;
    private final Match item;

    ItemClickListener(final ContentListAdapter contentListAdapter, final int position, final Match item) {
        this.adapter = contentListAdapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // Ad handling runs only while the premium-purchased value is 0.
        if (AppSettings.getPremiumPurchased() == 0) {
            // The session is registered as the manager's listener when a request is made, so an
            // active session here means that request can be shown now. After showing it, a new
            // session starts the cycle again.
            if (ContentListAdapter.adSession != null && ContentListAdapter.adSession.getActive()) {
                ContentListAdapter.adSession.setActive(false);
                ContentListAdapter.adSession.setCompleted(false);
                if (ContentListAdapter.adManager != null) {
                    ContentListAdapter.adManager.showAd(MainActivity.getMainActivityInstance(), 6);
                }
                ContentListAdapter.adSession = new DownloadStateListener();
            }
            else {
                // A controller is made for each tap. An ad is requested only when this session has
                // not already made one and tickInterstitial allows it, and only if an interstitial
                // is configured for the current filter and "News".
                final AdFrequencyController adsHandler = new AdFrequencyController();
                if (!ContentListAdapter.adSession.getCompleted() && adsHandler.tickInterstitial(SportsApplication.getAppContext())) {
                    final ListItem interstitial = adsHandler.getInterstitial(MainActivity.getMainActivityInstance().getCurrentFilter(), "News");
                    if (interstitial != null) {
                        final boolean wifi = SportsApplication.getFetchManager().getSettingsHelper().getUpdateType() == SettingOption.UPDATE_TYPE_WIFI.getValue();
                        ContentListAdapter.adManager = new AdManager(MainActivity.getMainActivityInstance(), interstitial.getId(), interstitial.getName(), true, true, wifi);
                        // Marking the session completed stops later taps from making a second
                        // request before this one is shown.
                        ContentListAdapter.adSession.setCompleted(true);
                        ContentListAdapter.adManager.setListener(ContentListAdapter.adSession);
                        ContentListAdapter.adManager.requestAd();
                    }
                }
            }
        }
        // The title of the list entry at position chooses between video and article. The remaining
        // steps use the item captured at bind time.
        if (((Match)adapter.items.get(this.position)).getTitle().equals("video")) {
            // A finished item with upgrade info shows the upgrade message and stops. Without
            // upgrade info it goes on as usual.
            if (this.item.isFinished()) {
                final ChannelInfo info = SportsApplication.getFetchManager().getUpgradeInfo();
                if (info != null) {
                    MainActivity.getMainActivityInstance().showUpdateToProMessage(info, adapter.activity);
                    return;
                }
            }
            // Location checks come before any cache or network check, so a disabled or locked item
            // never plays.
            final LocationState state = AppUtils.getLocationStatus(this.item.getSlot(), adapter.getContext());
            if (state == LocationState.LOCATION_DISABLED) {
                adapter.showLocationDisabledDialog();
            }
            else if (state == LocationState.LOCATION_LOCKED) {
                adapter.showLockedDialog();
            }
            else if (SportsApplication.getFetchManager().isVideoCached(this.item.getSubtitle(), new StringBuilder(String.valueOf(this.item.getPriority())).toString())) {
                if (SportsUtils.checkRateDialogCounter()) {
                    SportsUtils.showRateAndShareDialog(adapter.activity, new PlayAfterLocationCheck(this, this.position));
                }
                else {
                    adapter.openVideo(this.position);
                }
            }
            else if (!SportsApplication.getFetchManager().isNetworkAvailable()) {
                adapter.showCacheOnlyDialog(this.position);
            }
            else if (SportsApplication.getFetchManager().isStreamingAllowed()) {
                // On Wi-Fi the video opens at once unless suppressAction is set. Off Wi-Fi it
                // opens after the rate dialog when that is due.
                if (NetworkUtils.isWifiConnected(adapter.activity) && !adapter.suppressAction) {
                    adapter.openVideo(this.position);
                }
                else if (adapter.suppressAction) {
                    adapter.suppressAction = false;
                }
                else if (SportsUtils.checkRateDialogCounter()) {
                    SportsUtils.showRateAndShareDialog(adapter.activity, new PlayAfterAdCheck(this, this.position));
                }
                else {
                    adapter.openVideo(this.position);
                }
            }
            else {
                // Streaming is not allowed, so the user chooses between caching and watching now.
                adapter.showCacheDialog(this.position);
            }
        }
        else {
            if (this.item.isFinished()) {
                final ChannelInfo info = SportsApplication.getFetchManager().getUpgradeInfo();
                if (info != null) {
                    MainActivity.getMainActivityInstance().showUpdateToProMessage(info, adapter.activity);
                    return;
                }
            }
            // The article opens first. The checks after it only decide whether to clear
            // suppressAction or show the rate dialog, which here has no follow-up action.
            MainActivity.getMainActivityInstance().setDisplayedDigestItem(this.item);
            MainActivity.getMainActivityInstance().openArticle(this.item, adapter.activity);
            if (SportsApplication.getFetchManager().isNetworkAvailable() && adapter.suppressAction) {
                adapter.suppressAction = false;
            }
            else if (!NetworkUtils.isWifiConnected(adapter.activity) || adapter.suppressAction) {
                if (SportsUtils.checkRateDialogCounter()) {
                    SportsUtils.showRateAndShareDialog(adapter.activity, null);
                }
            }
        }
    }
}
