package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android would and prints what started. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void startsAppActivity() {
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        FunctionLibrary.onInterstitialClosed();
        app.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        assertTrue(Loader.getIsLoaded());
        assertTrue(GameServiceLibrary.getIsInitialized());
        assertEquals(0.01, FunctionLibrary.getDouble("AdLTV_OneDay_Top50Percent"), 1e-9);
    }
}
