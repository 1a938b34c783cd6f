/*
 * Part of the Google Mobile Ads stand-in: the mediation types that custom events and adapters
 * implement or are handed. No mediation runs here.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Lacks reportAdClicked, which the library's callback inherits.
 */
public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onAdClosed();

    void onAdFailedToShow(AdError error);

    void reportAdImpression();

    void onVideoStart();

    void onVideoComplete();

    void onUserEarnedReward(RewardItem item);
}
