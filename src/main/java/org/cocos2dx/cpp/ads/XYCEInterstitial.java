/*
 * Custom event interstitial that loads an AdMob InterstitialAd using serverParameter as the ad
 * unit id and relays its events to the mediation listener. requestInterstitialAd stores the
 * context and listener, and the load callback keeps the ad in mInterstitialAd. showInterstitial
 * then attaches a FullScreenContentCallback and shows that ad on the stored context. Showing does
 * something only after a successful load, and a failed load clears the stored ad.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitial;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

public class XYCEInterstitial implements CustomEventInterstitial {
    private static String TAG = "AdmobAdsDelegate.XYCEInterstitial";
    /**
     * Kept from the request so showInterstitial can show on it; the show call casts it to
     * Activity, so the request context must be an Activity.
     */
    private Context mContext;
    private InterstitialAd mInterstitialAd;
    private CustomEventInterstitialListener mEventInterstitialListener;

    @Override
    public void onDestroy() {
        // Only drops the reference, so a later showInterstitial finds no ad.
        if (mInterstitialAd != null) {
            mInterstitialAd = null;
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestInterstitialAd(Context mContext, //变量1: Activity Context 对象
                                      final CustomEventInterstitialListener listener, //变量2: 自定义平台监听器
                                      String serverParameter, //变量3: 可自定义参数
                                      MediationAdRequest mediationAdRequest, //变量4: MediationAdRequest 对象
                                      Bundle bundle) {

        mEventInterstitialListener = listener;
        this.mContext = mContext;

        AdRequest admobRequest = new AdRequest.Builder().build();
        Log.d(TAG,"requestInterstitialAd: " + serverParameter);

        // Loading is asynchronous: this call returns at once, and the outcome reaches the listener
        // field through the callbacks below.
        InterstitialAd.load(mContext, serverParameter, admobRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                Log.d(TAG,"requestInterstitialAd.onAdFailedToLoad:"+error);
                mEventInterstitialListener.onAdFailedToLoad(error);
                mInterstitialAd = null;
            }

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Log.d(TAG,"requestInterstitialAd.onAdLoaded");
                // The ad is stored before the listener is told it loaded, so a show triggered from
                // onAdLoaded already finds it.
                mInterstitialAd = interstitialAd;
                mEventInterstitialListener.onAdLoaded();
            }
        });
    }

    @Override
    public void showInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG,"showInterstitial.onAdDismissedFullScreenContent");
                    mEventInterstitialListener.onAdClosed();
                }

                // A failure to show is reported as onAdClosed, the same as a normal dismissal, so
                // the mediation side sees the interstitial end either way.
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG,"showInterstitial.onAdFailedToShowFullScreenContent:"+adError);
                    mEventInterstitialListener.onAdClosed();
                }

                // Impressions are only logged, not forwarded.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d(TAG,"showInterstitial.onAdImpression");
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    Log.d(TAG,"showInterstitial.onAdShowedFullScreenContent");
                    mEventInterstitialListener.onAdOpened();
                }
            });
            mInterstitialAd.show((Activity) mContext);
            Log.i(TAG, "showInterstitial.show");
        } else {
            // With no loaded ad the call only logs, and the listener receives nothing.
            Log.i(TAG, "showInterstitial.showFail");
        }
    }
}
