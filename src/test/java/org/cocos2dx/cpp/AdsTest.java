/*
 * Drives the ads the way the native game does, through FunctionLibrary and AdsJniHelper against
 * the shared AdmobAdsDelegate. It then checks the AdNetwork, FirebaseAnalytics, MyGame and
 * AdRevenueReporter logs. The delegate keeps a high and a low unit for each ad format and switches
 * between them on retries and reloads. Revenue is pooled in Cocos2dxHelper keys, which the last
 * tests read and seed directly to trace the thresholds and the daily reset.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;

import java.util.Calendar;
import java.util.List;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ads that the native game drives through FunctionLibrary and AdsJniHelper. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * High and low unit ids for banner, interstitial and rewarded ads, matched against the load
     * lines.
     */
    private static final String HIGH_BANNER = "ca-app-pub-3940256099942544/6300978111";
    private static final String LOW_BANNER = "ca-app-pub-3940256099942544/9214589741";
    private static final String HIGH_FULL = "ca-app-pub-3940256099942544/1033173712";
    private static final String LOW_FULL = "ca-app-pub-3940256099942544/8691691433";
    private static final String HIGH_REWARD = "ca-app-pub-3940256099942544/5224354917";
    private static final String LOW_REWARD = "ca-app-pub-3940256099942544/5354046379";

    private FrameLayout frame;

    @Before
    public void setUp() {
        frame = Game.frame(Game.start());
    }

    @Test
    public void bannerIsHiddenUntilLoadedThenShownAndHidden() {
        FunctionLibrary.startLoadAds();
        AdView banner = Game.banner(frame);
        // The banner is added hidden and made visible only once its load completes.
        assertEquals(View.GONE, banner.getVisibility());
        Game.idle();
        assertTrue(FunctionLibrary.isBannerLoaded());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(Game.log("FirebaseAnalytics").contains("ad_banner_impression"));
        FunctionLibrary.setBannerVisible(false);
        assertEquals(View.GONE, banner.getVisibility());
        FunctionLibrary.setBannerVisible(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void bannerClickReachesTheGame() {
        FunctionLibrary.startLoadAds();
        Game.idle();
        Game.banner(frame).performClick();
        Game.idle();
        // A click is passed to the game with the ad type banner.
        assertTrue(Game.log("MyGame").contains("onAdsClicked banner"));
    }

    @Test
    public void forbiddenBannerIsRemovedAndNotLoadedAgain() {
        FunctionLibrary.startLoadAds();
        Game.idle();
        AdsJniHelper.forbidBannerAds();
        // Forbidding removes the live banner and blocks every later load.
        assertNull(Game.banner(frame));
        FunctionLibrary.startLoadAds();
        assertNull(Game.banner(frame));
    }

    @Test
    public void interstitialShowsAndClosesThenLoadsAgain() {
        FunctionLibrary.doRequestFullAd();
        Game.idle();
        // isFullAdFinished reports a loaded interstitial.
        assertTrue(FunctionLibrary.isFullAdFinished());
        FunctionLibrary.doShowFullAd();
        Game.idle();
        List<String> events = Game.log("FirebaseAnalytics");
        assertTrue(events.contains("ad_fullscreen_show"));
        assertTrue(events.contains("ad_fullscreen_show_AdMobAdapter"));
        assertTrue(Game.log("MyGame").contains("onInterstitialClosed"));
        // After closing, the interstitial is requested again from the same high unit, which gives
        // two high loads.
        assertEquals(2, Game.log("AdNetwork").stream().filter(("load " + HIGH_FULL)::equals).count());
        assertTrue(FunctionLibrary.isFullAdFinished());
    }

    @Test
    public void interstitialShownBeforeLoadClosesAtOnce() {
        FunctionLibrary.doShowFullAd();
        Game.idle();
        List<String> events = Game.log("FirebaseAnalytics");
        // With nothing loaded, the show is logged as blank and the game still receives
        // onInterstitialClosed.
        assertTrue(events.contains("ad_fullscreen_blank"));
        assertTrue(events.contains("ad_fullscreen_blank_fake_ready"));
        assertTrue(Game.log("MyGame").contains("onInterstitialClosed"));
    }

    @Test
    public void forbiddenAdsAreNotLoaded() {
        AdsJniHelper.forbidFullAds();
        AdsJniHelper.forbidRewardAds();
        FunctionLibrary.doRequestFullAd();
        AdsJniHelper.requestAds();
        Game.idle();
        // Forbidden formats issue no load line at all, not even a failed one.
        assertTrue(Game.log("AdNetwork").stream().noneMatch(m -> m.startsWith("load")));
    }

    @Test
    public void rewardedAdIsEarnedAndThePrefetchedOneTakesItsPlace() {
        AdsJniHelper.startLoadAds();
        AdsJniHelper.requestAds();
        Game.idle();
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
        AdsJniHelper.showRewardedAd();
        Game.idle();
        List<String> events = Game.log("FirebaseAnalytics");
        assertTrue(events.contains("ad_video_show_AdMobAdapter"));
        assertTrue(events.contains("ad_video_finish_AdMobAdapter"));
        // Order matters here: a load, then the reward, then the next rewarded ad loaded in its
        // place.
        assertEquals(List.of("onNativeRewardedAdLoaded", "onRewardedAdViewed", "onNativeRewardedAdLoaded"), Game.log("MyGame"));
        assertEquals(3, Game.log("AdNetwork").stream().filter(m -> m.startsWith("load")).count());
        // The state reaches the game through the MyGame log once the looper runs.
        AdsJniHelper.getRewardAdsState();
        Game.idle();
        assertTrue(Game.log("MyGame").contains("updateRewardAdsState true"));
        assertTrue(AdsJniHelper.isRewardedAdLoaded());
    }

    @Test
    public void rewardedAdShownBeforeLoadIsCanceled() {
        AdsJniHelper.showRewardedAd();
        AdsJniHelper.getRewardAdsState();
        Game.idle();
        // A show with nothing loaded cancels at once, and the state then reads false.
        assertEquals(List.of("onRewardedAdCanceled", "updateRewardAdsState false"), Game.log("MyGame"));
    }

    @Test
    public void withoutNetworkNothingLoadsAndTheRewardErrorIsKept() {
        Game.offline();
        FunctionLibrary.startLoadAds();
        FunctionLibrary.doRequestFullAd();
        AdsJniHelper.requestAds();
        Game.idle();
        assertFalse(FunctionLibrary.isBannerLoaded());
        assertFalse(FunctionLibrary.isFullAdFinished());
        assertFalse(AdsJniHelper.isRewardedAdLoaded());
        // The last load error is kept as 2 after every load has failed.
        assertEquals(2, AdsJniHelper.getAdsLoadErrorCode());
        // a failed high interstitial retries the low one at once
        assertEquals(List.of("load " + HIGH_BANNER, "load " + HIGH_FULL, "load " + LOW_REWARD, "load " + LOW_FULL),
                Game.log("AdNetwork").stream().filter(m -> m.startsWith("load")).toList());
    }

    @Test
    public void adUnitsAlternateBetweenHighAndLow() {
        AdmobAdsDelegate ads = AdmobAdsDelegate.getInstance();
        ads.loadBannerAds(true);
        // Traced: loadBannerAds(true) gives low, then high, then low, and the no-argument call
        // after them gives high.
        assertEquals(LOW_BANNER, Game.banner(frame).getAdUnitId());
        ads.loadBannerAds(true);
        assertEquals(HIGH_BANNER, Game.banner(frame).getAdUnitId());
        ads.loadBannerAds(true);
        ads.loadBannerAds();
        assertEquals(HIGH_BANNER, Game.banner(frame).getAdUnitId());
        ads.createAndLoadRewardedAd();
        // Rewarded loads also alternate, starting from low, and loadFullAds(true) gives the low
        // interstitial.
        ads.createAndLoadRewardedAd();
        ads.loadFullAds(true);
        List<String> loads = Game.log("AdNetwork");
        assertEquals(List.of("load " + LOW_REWARD, "load " + HIGH_REWARD, "load " + LOW_FULL),
                loads.subList(loads.size() - 3, loads.size()));
    }

    @Test
    public void unusedRewardedAdIsKept() {
        AdsJniHelper.requestAds();
        Game.idle();
        AdsJniHelper.requestAds();
        Game.idle();
        // A rewarded ad still waiting to be shown means the second request issues no load.
        assertEquals(1, Game.log("AdNetwork").stream().filter(m -> m.startsWith("load")).count());
    }

    @Test
    public void paidEventIsReportedAndPooled() {
        FunctionLibrary.startLoadAds();
        Game.idle();
        assertTrue(Game.log("FirebaseAnalytics").stream().anyMatch(m -> m.startsWith("Ad_Impression_Revenue")));
        // One banner paid event is reported once as 0.004 USD and added to both the pool and the
        // one-day total.
        assertEquals(List.of("trackAdRevenue admob_sdk 0.004 USD"), Game.log("AdRevenueReporter"));
        assertEquals(0.004f, Cocos2dxHelper.getFloatForKey("TaichiTroasCache", 0), 1e-6);
        assertEquals(0.004f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 1e-6);
    }

    @Test
    public void pooledRevenueIsLoggedOnceItReachesOneCent() {
        AdmobAdsDelegate ads = AdmobAdsDelegate.getInstance();
        // Three equal values: the first two stay below one cent and log nothing; the third reaches
        // it, logs once, and the pool is stored back as 0.
        ads.currentImpressionRevenue(AdValue.d(0, "USD", 4000));
        ads.currentImpressionRevenue(AdValue.d(0, "USD", 4000));
        assertTrue(Game.log("FirebaseAnalytics").stream().noneMatch(m -> m.startsWith("Total_Ads_Revenue_001")));
        ads.currentImpressionRevenue(AdValue.d(0, "USD", 4000));
        assertEquals(1, Game.log("FirebaseAnalytics").stream().filter(m -> m.startsWith("Total_Ads_Revenue_001")).count());
        // The fallback of 1 makes this fail unless a 0 was actually written.
        assertEquals(0f, Cocos2dxHelper.getFloatForKey("TaichiTroasCache", 1), 0);
    }

    @Test
    public void eachOneDayThresholdIsLoggedWhenCrossed() {
        AdmobAdsDelegate ads = AdmobAdsDelegate.getInstance();
        // The running one-day total crosses the Top50, Top40 and Top30 thresholds in turn, and
        // each is logged once in that order.
        ads.TaichiEventName(AdValue.d(0, "USD", 15000));
        ads.TaichiEventName(AdValue.d(0, "USD", 20000));
        ads.TaichiEventName(AdValue.d(0, "USD", 1000));
        List<String> thresholds = Game.log("FirebaseAnalytics").stream().filter(m -> m.startsWith("AdLTV")).map(m -> m.split(" ")[0]).toList();
        assertEquals(List.of("AdLTV_OneDay_Top50Percent", "AdLTV_OneDay_Top40Percent", "AdLTV_OneDay_Top30Percent"), thresholds);
    }

    @Test
    public void oneDayTotalIsResetOnANewDay() {
        AdmobAdsDelegate ads = AdmobAdsDelegate.getInstance();
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0.5f);
        ads.checkNeedClearCAPCache();
        assertEquals(0.5f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 0), 0);
        // The day % 28 + 1 never equals the day itself (28 gives 1, 5 gives 6), so this always
        // stores a different last login day.
        Cocos2dxHelper.setIntegerForKey("LastLoginDay", Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1);
        ads.checkNeedClearCAPCache();
        assertEquals(0f, Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache", 1), 0);
        // A new day clears the one-day total and stores today as the last login day.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0));
    }
}
