/*
 * Static entry points for native game code. Every call goes to one delegate obtained from
 * AdmobAdsDelegate.getInstance(), and the native methods declared at the end are the calls back
 * into native code.
 */
package org.cocos2dx.cpp.ads;

import android.util.Log;

public class AdsJniHelper {
    static String TAG = "AdsJniHelper";
    /**
     * Resolved once, when the class is first loaded; every static method below shares it.
     */
    private static BaseAdsDelegate mAdsDelegate = AdmobAdsDelegate.getInstance();

    public static void forbidBannerAds() {
        mAdsDelegate.forbidBannerAds();
    }

    public static void forbidFullAds() {
        mAdsDelegate.forbidFullAds();
    }

    public static void forbidRewardAds() {
        mAdsDelegate.forbidRewardAds();
    }

    public static int getAdsLoadErrorCode() {
        return mAdsDelegate.getAdsLoadErrorCode();
    }

    /**
     * Returns nothing; the delegate's own implementation decides how the state is reported.
     */
    public static void getRewardAdsState() {
        Log.d(TAG, "getRewardAdsState");
        mAdsDelegate.getRewardAdsState();
    }

    public static boolean isRewardedAdLoaded() {
        return mAdsDelegate.isRewardLoaded();
    }

    /**
     * Only the rewarded format is loaded here, and startLoadAds goes through this as well.
     */
    public static void requestAds() {
        mAdsDelegate.loadRewardAds();
    }

    public static void showRewardedAd() {
        mAdsDelegate.showRewardAds();
    }

    public static void startLoadAds() {
        requestAds();
    }

    public static native void onNativeRewardedAdLoaded();

    public static native void onAdsClicked(final String adsName);
    public static native void onRewardedAdViewed();
    public static native void onRewardedAdCanceled();
    public static native void onRewardedAdClicked();

    public static native void updateRewardAdsState(boolean rewardAdState);
}
