/*
 * Checks one AdmobLibrary instance that is built on the game's frame with its own unit ids,
 * driving its banner and interstitial directly. Each test runs the main looper with Game.idle so
 * that load and show callbacks complete. It then reads the AdNetwork log to count the loads and
 * shows that the instance issued.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AdmobLibrary, created by a caller in a started AppActivity. */
@RunWith(RobolectricTestRunner.class)
public class AdmobLibraryTest {
    private AppActivity activity;
    private FrameLayout frame;
    private AdmobLibrary ads;

    @Before
    public void setUp() {
        activity = Game.start();
        frame = Game.frame(activity);
        ads = new AdmobLibrary(activity, frame, "banner-unit", "full-unit");
    }

    private int gravity() {
        // Casts the banner's layout params, so a banner must already be in the frame.
        return ((FrameLayout.LayoutParams) Game.banner(frame).getLayoutParams()).gravity;
    }

    private long count(String message) {
        // Matches by prefix, so count("load") counts every load whatever its unit.
        return Game.log("AdNetwork").stream().filter(m -> m.startsWith(message)).count();
    }

    @Test
    public void bannerIsPlacedAlignedAndShown() {
        ads.setBannerIsTop(true);
        // Before any load the width is 0, and setting top before a banner exists still leaves the
        // loaded banner at the bottom.
        assertEquals(0, ads.getBannerWidth(), 0);
        ads.startLoadAds();
        Game.idle();
        assertTrue(ads.isBannerLoaded());
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity());
        // The loaded banner spans the screen width, within one pixel.
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, ads.getBannerWidth(), 1);
        assertTrue(ads.getBannerHeight() > 0);
        ads.setBannerIsTop(true);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity());
        // Alignment codes 0, 2 and 3 map to left, right and fill, while 1 gives CENTER rather than
        // the CENTER_HORIZONTAL seen after loading.
        ads.setHorizontalAlignment(0);
        assertEquals(Gravity.LEFT | Gravity.TOP, gravity());
        ads.setHorizontalAlignment(2);
        assertEquals(Gravity.RIGHT | Gravity.TOP, gravity());
        ads.setHorizontalAlignment(3);
        assertEquals(Gravity.FILL_HORIZONTAL | Gravity.TOP, gravity());
        ads.setHorizontalAlignment(1);
        assertEquals(Gravity.CENTER | Gravity.TOP, gravity());
        ads.setBannerVisible(false);
        assertEquals(View.GONE, Game.banner(frame).getVisibility());
        ads.setBannerVisible(true);
        assertEquals(View.VISIBLE, Game.banner(frame).getVisibility());
    }

    @Test
    public void refusedBannerDoesNotStartUntilAllowed() {
        // A listener that answers false keeps startLoadAds from adding any banner; the same call
        // succeeds once the listener answers true.
        ads.setBannerCheckListener(() -> false);
        ads.startLoadAds();
        assertNull(Game.banner(frame));
        ads.setBannerCheckListener(() -> true);
        ads.startLoadAds();
        assertEquals("banner-unit", Game.banner(frame).getAdUnitId());
    }

    @Test
    public void fullAdLoadsShowsAndIsRequestedAgainOnClose() {
        ads.doRequestFullAd();
        // The second request, made while the first is still pending, adds no load, so only one
        // load follows.
        ads.doRequestFullAd();
        Game.idle();
        assertTrue(ads.isFullAdLoaded());
        assertEquals(1, count("load full-unit"));
        ads.doShowFullAd();
        Game.idle();
        assertEquals(1, count("show"));
        assertTrue(Game.log("MyGame").contains("onInterstitialClosed"));
        // Closing the shown ad starts the next load, which makes two.
        assertEquals(2, count("load full-unit"));
        assertTrue(ads.isFullAdLoaded());
    }

    @Test
    public void fullAdIsNotShownBeforeLoadNorWhenRefused() {
        // Showing with nothing loaded logs no show. A null check listener lets the request
        // through, while one that answers false blocks both the request and the show.
        ads.doShowFullAd();
        Game.idle();
        ads.setFullCheckListener(() -> false);
        ads.doRequestFullAd();
        Game.idle();
        assertFalse(ads.isFullAdLoaded());
        assertEquals(0, count("load"));
        ads.setFullCheckListener(null);
        ads.doRequestFullAd();
        Game.idle();
        ads.setFullCheckListener(() -> false);
        ads.doShowFullAd();
        Game.idle();
        assertEquals(0, count("show"));
    }

    @Test
    public void failedFullAdIsRequestedAgainUntilTheFailLimit() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        Game.offline();
        ads.doRequestFullAd();
        Game.idle();
        shadowOf(cm).setActiveNetworkInfo(network);
        ads.doRequestFullAd();
        Game.idle();
        assertTrue(ads.isFullAdLoaded());
        assertEquals(2, count("load full-unit"));
        // The static limit is lowered for a second instance, and Game.reset sets it back to 20 for
        // the next test; three offline requests stop after two failed loads.
        AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES = 2;
        // The constructor accepts a null banner unit when only the interstitial is used.
        AdmobLibrary other = new AdmobLibrary(activity, frame, null, "other-full");
        Game.offline();
        for (int i = 0; i < 3; i++) {
            other.doRequestFullAd();
            Game.idle();
        }
        assertEquals(2, count("load other-full"));
    }

    @Test
    public void lifecycleReachesTheBanner() {
        ads.startLoadAds();
        Game.idle();
        AdView banner = Game.banner(frame);
        ads.onPause();
        ads.onResume();
        // Destroy also detaches the banner from the frame.
        ads.onDestroy();
        assertTrue(Game.log("AdNetwork").containsAll(java.util.List.of("pause banner-unit", "resume banner-unit", "destroy banner-unit")));
        assertNull(banner.getParent());
    }
}
