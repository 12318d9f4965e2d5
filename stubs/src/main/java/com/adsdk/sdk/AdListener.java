// Stand-in for the ad SDK's AdListener (com.adsdk.sdk), which no registry serves: the callbacks of
// an ad request.
package com.adsdk.sdk;

public interface AdListener {

    void adClicked();

    void adClosed(Ad ad, boolean completed);

    void adLoadSucceeded(Ad ad);

    void adShown(Ad ad, boolean succeeded);

    void noAdFound();
}
