/*
 * Builds AppActivity through Robolectric's full create, start and resume setup with Play Services
 * installed, then runs it through pause, stop and destroy and prints every log line. The asserts
 * then check what startup set up: the native loader, six ad unit ids in the AdmobAdsDelegate log,
 * the remote config defaults, the game service connection and its later disconnect, the Adjust
 * lifecycle, and a single Umeng preInit.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Starts the app as Android would, runs it through its lifecycle and prints what started. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {
    @Test
    public void startsAppActivity() {
        Game.reset();
        Game.install("com.google.android.gms");
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        Game.idle();
        // Read before destroy, because the lifecycle is expected to disconnect the service later.
        boolean connected = GameServiceLibrary.isConnected();
        FunctionLibrary.onInterstitialClosed();
        app.pause().stop().destroy();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("Loader loaded the native library: " + Loader.getIsLoaded()
                + "; GameServiceLibrary initialised: " + GameServiceLibrary.getIsInitialized() + ", connected: " + connected);
        assertTrue(Loader.getIsLoaded());
        assertEquals(List.of("onInterstitialClosed"), Game.log("MyGame"));
        // Counts lines naming a hight or low unit whose id has AdMob's ca-app-pub- prefix.
        assertEquals(6, Game.log("AdmobAdsDelegate").stream().filter(m -> m.matches("(hight|low)_\\w+_id:ca-app-pub-.+")).count());
        assertEquals(0.01, FunctionLibrary.getDouble("AdLTV_OneDay_Top50Percent"), 1e-9);
        assertTrue(GameServiceLibrary.getIsInitialized() && connected);
        assertEquals(List.of("connect", "disconnect"), Game.log("GoogleApiClient"));
        assertEquals(List.of("onCreate YOUR_ADJUST_APP_TOKEN production", "onResume", "onPause"), Game.log("Adjust"));
        assertEquals(1, Game.log("Umeng").stream().filter(m -> m.startsWith("preInit")).count());
    }
}
