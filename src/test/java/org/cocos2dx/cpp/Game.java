/*
 * Shared by the Robolectric tests. It resets the app's static state, builds and starts
 * AppActivity, runs the main looper's pending tasks, and reads back logged messages, the ad frame
 * and its banner. Tests call start first, because the reset must come before the activity is
 * created for each test to begin with fresh statics.
 */
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test helper: starts the game as Android would, with the statics of a new process, plays the
 * main looper and reads what the stand-ins logged.
 */
public final class Game {
    public static AppActivity start() {
        // The reset comes before the activity is built so that onCreate sees fresh statics, and
        // idle afterwards runs whatever onCreate posted.
        reset();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        idle();
        return activity;
    }

    /** The statics of a new process, before the app starts. */
    public static void reset() {
        // Clearing instance first makes getInstance build a new delegate, and AdsJniHelper is then
        // pointed at it so both share the same one.
        ReflectionHelpers.setStaticField(AdmobAdsDelegate.class, "instance", null);
        ReflectionHelpers.setStaticField(AdsJniHelper.class, "mAdsDelegate", AdmobAdsDelegate.getInstance());
        ReflectionHelpers.setStaticField(AdmobLibrary.class, "m_isFullAdRequesting", false);
        // Restores the limit that AdmobLibraryTest lowers to 2.
        AdmobLibrary.MAX_FULL_TOTAL_FAIL_TIMES = 20;
        ReflectionHelpers.setStaticField(GameServiceLibrary.class, "isInitialized", false);
        ReflectionHelpers.setStaticField(GameServiceLibrary.class, "mActivity", null);
        ReflectionHelpers.setStaticField(GameServiceLibrary.class, "mGameAPIConnect", null);
        // New empty maps replace the leaderboard caches instead of the old ones being cleared.
        ReflectionHelpers.setStaticField(GameServiceLibrary.class, "mTopScoresMap", new HashMap<String, String>());
        ReflectionHelpers.setStaticField(GameServiceLibrary.class, "mLeaderboardRankMap", new HashMap<String, String>());
    }

    public static void idle() {
        // Runs every task queued on the main looper, which is where the tests' ad loads and shows
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under a tag, in order. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        // Only the message text is kept, in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both the network list and the active network are cleared, so checks by type and checks
        // of the active network each find none.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Only the package name is set, which is enough for an installed-package lookup.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The frame that the activity hands to FunctionLibrary. */
    public static FrameLayout frame(Activity activity) {
        // The frame is the first child of the content view.
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** The banner in a frame, or null. */
    public static AdView banner(FrameLayout frame) {
        for (int i = 0; i < frame.getChildCount(); i++) {
            View child = frame.getChildAt(i);
            // Only the first AdView child is returned.
            if (child instanceof AdView) {
                return (AdView) child;
            }
        }
        return null;
    }
}
