/*
 * Callbacks that a delegate uses to report ad closes, clicks, reward-ad state changes, cancels,
 * finishes and loads.
 */
package org.cocos2dx.cpp.ads;

/**
 * Receives ad events from a delegate. BaseAdsDelegate calls it on the GL thread.
 */
public interface AdsListner {
    void onFullAdsClose();

    void onAdsClicked(String adsType);

    void onUpdateRewardAdsState(boolean toggle);

    void onRewardAdsCancel();

    void onRewardAdsFinish();

    void onRewardAdsLoaded();
}
