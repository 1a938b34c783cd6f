/*
 * Mediation adapter for rewarded ads that loads an AdMob RewardedAd and plays it through the
 * MediationRewardedAd interface. initialize accepts only an Activity context and succeeds when at
 * least one rewarded configuration carries a parameter server value. loadRewardedAd reads that
 * value as the ad unit id, keeps the loaded ad and obtains the MediationRewardedAdCallback from
 * onSuccess. showAd then uses that ad and callback, so it needs a successful load first. During
 * playback, full-screen and reward events are mapped onto the mediation callback.
 */
package org.cocos2dx.cpp.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;

import java.util.ArrayList;
import java.util.List;

public class XYCERewardVideo extends Adapter implements MediationRewardedAd {

    private static String TAG = "AdmobAdsDelegate.XYCERewardVideo";
    private RewardedAd mRewardedAd;
    /**
     * Server parameter key holding the ad unit id, read both in initialize and in loadRewardedAd.
     */
    private static final String SAMPLE_AD_UNIT_KEY = "parameter";
    private MediationAdLoadCallback mMediationAdLoadCallback;
    private MediationRewardedAdCallback mediationRewardedAdCallback;
    private InitializationCompleteCallback initializationCallback;
    /**
     * Both version methods return the same fixed VersionInfo triple.
     */
    @Override
    public VersionInfo getSDKVersionInfo() {
        return new VersionInfo(19, 7, 0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        return new VersionInfo(19, 7, 0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCallback, List<MediationConfiguration> mediationConfigurations) {
        // A non-Activity context fails at once, and the callback is not stored.
        if(!(context instanceof Activity)) {
            initializationCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
        } else {
            // Collects the parameter values of rewarded configurations. The list is only checked
            // for emptiness, so one REWARDED entry with a parameter is enough to succeed, while
            // entries of other formats or without the key are ignored.
            List<String> keys = new ArrayList<String>();
            for (MediationConfiguration configuration : mediationConfigurations) {
                if (configuration.getFormat() == AdFormat.REWARDED && configuration.getServerParameters().containsKey(SAMPLE_AD_UNIT_KEY)) {
                    keys.add(configuration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY));
                }
            }
            if (keys.isEmpty()) {
                initializationCallback.onInitializationFailed("Sample SDK requires an Activity context to initialize");
            } else {
                initializationCallback.onInitializationSucceeded();
            }
            this.initializationCallback = initializationCallback;
        }
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration adConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationAdLoadCallback) {

        Log.d(TAG, "loadRewardedAd");
        // Kept in a field because the load callbacks below run later; a new load replaces the
        // callback of an earlier one.
        mMediationAdLoadCallback = mediationAdLoadCallback;

        // The same key is read again from this configuration's own server parameters, independent
        // of what initialize collected.
        String parameter = adConfiguration.getServerParameters().getString(SAMPLE_AD_UNIT_KEY);
        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(adConfiguration.getContext(), parameter,
                adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.d(TAG, "loadRewardedAd.onAdFailedToLoad:" + loadAdError);
                        mRewardedAd = null;
                        mMediationAdLoadCallback.onFailure(loadAdError);
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        super.onAdLoaded(rewardedAd);
                        Log.d(TAG, "loadRewardedAd.onAdLoaded");
                        mRewardedAd = rewardedAd;
                        // onSuccess registers this adapter as the loaded ad and returns the
                        // callback for show-time events. The field has a raw type, so the result
                        // comes back as Object and needs the cast.
                        mediationRewardedAdCallback = (MediationRewardedAdCallback) mMediationAdLoadCallback.onSuccess(XYCERewardVideo.this);
                    }
                });
    }

    @Override
    public void showAd(Context context) {
        // With no loaded ad nothing happens and no callback is made.
        if (mRewardedAd != null) {

            Log.d(TAG, "showAd");

            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                // Opening the ad is reported both as opened and as video start, in that order.
                @Override
                public void onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent();
                    mediationRewardedAdCallback.onAdOpened();
                    mediationRewardedAdCallback.onVideoStart();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    Log.d(TAG, "showAd.onAdDismissedFullScreenContent");
                    mediationRewardedAdCallback.onAdClosed();
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    Log.d(TAG, "showAd.onAdDismissedFullScreenContent:" + adError);
                    mediationRewardedAdCallback.onAdFailedToShow(adError);
                }
                // Impressions are forwarded with reportAdImpression, unlike the banner and
                // interstitial custom events, which only log them.
                @Override
                public void onAdImpression() {
                    super.onAdImpression();
                    Log.d(TAG, "showAd.onAdImpression:");
                    mediationRewardedAdCallback.reportAdImpression();
                }
            });

            // context is cast to Activity, so the caller must pass an Activity.
            mRewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                // Earning the reward first reports the video as complete, then passes the
                // RewardItem on unchanged.
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "showAd.onUserEarnedReward");
                    mediationRewardedAdCallback.onVideoComplete();
                    mediationRewardedAdCallback.onUserEarnedReward(rewardItem);
                }
            });
        }
    }
}
