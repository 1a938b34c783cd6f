/*
 * Drives the mediation adapters XYCEBanner, XYCEInterstitial and XYCERewardVideo the way AdMob
 * mediation would: the test makes each request and records every callback the adapter makes.
 * Listeners are dynamic proxies that append method names to calls, so one list shows the whole
 * callback order across all listeners in a test. Game.offline makes loads fail. Game.idle lets the
 * adapters' later callbacks arrive before the asserts.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.cpp.ads.XYCEBanner;
import org.cocos2dx.cpp.ads.XYCEInterstitial;
import org.cocos2dx.cpp.ads.XYCERewardVideo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mediation adapters, with the test playing AdMob mediation. */
@RunWith(RobolectricTestRunner.class)
public class MediationTest {
    /**
     * Names of listener methods called, in order, from every proxy made in one test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * First argument of the most recent call, or null for a call without arguments; the banner
     * test reads the loaded AdView from it.
     */
    private Object lastArgument;
    private AppActivity activity;

    @Before
    public void setUp() {
        activity = Game.start();
    }

    /** A listener of the given type that records each call; onSuccess hands back another. */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Void methods get null back; onSuccess must return a MediationRewardedAdCallback, so it
        // gets a new recorder on the same list, which is how the shown ad's onAdOpened and later
        // calls reach calls.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            lastArgument = args == null ? null : args[0];
            return method.getName().equals("onSuccess") ? recorder(MediationRewardedAdCallback.class) : null;
        });
    }

    /**
     * Puts the ad unit id under the key "parameter"; a rewarded configuration without it is
     * expected to fail initialisation.
     */
    private static Bundle parameter(String adUnitId) {
        Bundle bundle = new Bundle();
        bundle.putString("parameter", adUnitId);
        return bundle;
    }

    @Test
    public void bannerLoadsOpensClosesAndIsDestroyed() {
        XYCEBanner banner = new XYCEBanner();
        banner.requestBannerAd(activity, recorder(CustomEventBannerListener.class), "unit", new AdSize(320, 50), null, null);
        Game.idle();
        ((AdView) lastArgument).performClick();
        Game.idle();
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), calls);
        banner.onDestroy();
        // Destroying the adapter is expected to destroy the network's ad for the same unit.
        assertTrue(Game.log("AdNetwork").contains("destroy unit"));
    }

    @Test
    public void bannerThatFailsToLoadTellsMediation() {
        Game.offline();
        new XYCEBanner().requestBannerAd(activity, recorder(CustomEventBannerListener.class), "unit", new AdSize(320, 50), null, null);
        Game.idle();
        assertEquals(List.of("onAdFailedToLoad"), calls);
    }

    @Test
    public void interstitialLoadsOpensAndCloses() {
        XYCEInterstitial interstitial = new XYCEInterstitial();
        interstitial.requestInterstitialAd(activity, recorder(CustomEventInterstitialListener.class), "unit", null, null);
        Game.idle();
        interstitial.showInterstitial();
        Game.idle();
        assertEquals(List.of("onAdLoaded", "onAdOpened", "onAdClosed"), calls);
    }

    @Test
    public void interstitialThatFailedToLoadShowsNothing() {
        Game.offline();
        XYCEInterstitial interstitial = new XYCEInterstitial();
        interstitial.requestInterstitialAd(activity, recorder(CustomEventInterstitialListener.class), "unit", null, null);
        Game.idle();
        // Showing after a failed load is expected to do nothing, so onAdFailedToLoad stays the
        // only call.
        interstitial.showInterstitial();
        Game.idle();
        assertEquals(List.of("onAdFailedToLoad"), calls);
    }

    @Test
    public void rewardedInitializeNeedsAnActivityAndAnAdUnit() {
        XYCERewardVideo adapter = new XYCERewardVideo();
        List<MediationConfiguration> rewarded = List.of(new MediationConfiguration(AdFormat.REWARDED, parameter("unit")));
        // An Application context is expected to fail even with a rewarded unit, while an Activity
        // succeeds.
        adapter.initialize(activity.getApplication(), recorder(InitializationCompleteCallback.class), rewarded);
        adapter.initialize(activity, recorder(InitializationCompleteCallback.class), rewarded);
        assertEquals(List.of("onInitializationFailed", "onInitializationSucceeded"), calls);
        // The banner entry's unit does not help: with the rewarded entry's Bundle empty, this
        // initialisation is expected to fail.
        adapter.initialize(activity, recorder(InitializationCompleteCallback.class), List.of(
                new MediationConfiguration(AdFormat.BANNER, parameter("unit")),
                new MediationConfiguration(AdFormat.REWARDED, new Bundle())));
        assertEquals(List.of("onInitializationFailed", "onInitializationSucceeded", "onInitializationFailed"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardedLoadsShowsAndEarnsTheReward() {
        XYCERewardVideo adapter = new XYCERewardVideo();
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("unit")), recorder(MediationAdLoadCallback.class));
        Game.idle();
        adapter.showAd(activity);
        Game.idle();
        // Everything after onSuccess arrives through the callback that onSuccess returned, in
        // exactly this order.
        assertEquals(List.of("onSuccess", "onAdOpened", "onVideoStart", "reportAdImpression", "onVideoComplete", "onUserEarnedReward", "onAdClosed"), calls);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardedFailsWithoutNetworkAndShowsNothingUnloaded() {
        Game.offline();
        XYCERewardVideo adapter = new XYCERewardVideo();
        // showAd before any load is expected to call nothing; the offline load reports only
        // onFailure, and the second showAd adds nothing either.
        adapter.showAd(activity);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, parameter("unit")), recorder(MediationAdLoadCallback.class));
        Game.idle();
        adapter.showAd(activity);
        Game.idle();
        assertEquals(List.of("onFailure"), calls);
    }
}
