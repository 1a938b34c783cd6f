/*
 * Part of the Adjust attribution stand-in: Adjust's servers cannot be reached here, so what the
 * app sends is written to the log (tag Adjust) instead.
 */
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    static final String TAG = "Adjust";
    private static AdjustConfig config;

    /**
     * Unlike Adjust, starts no session and never calls the listeners set on the config.
     */
    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.d(TAG, "onCreate " + config.appToken + " " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event.token + " " + event.callbackParameters + " revenue " + event.revenue + " " + event.currency);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.d(TAG, "trackAdRevenue " + adRevenue.source + " " + adRevenue.revenue + " " + adRevenue.currency);
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }
}
