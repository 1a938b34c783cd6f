/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError error) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
