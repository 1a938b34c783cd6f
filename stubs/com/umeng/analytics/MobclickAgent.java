/*
 * Part of the Umeng analytics stand-in: the served SDK fails the JVM's bytecode verifier here, so
 * what the app sends is written to the log (tag Umeng) instead.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    private static final String TAG = "Umeng";

    public enum PageMode {
        MANUAL,
    }

    public static void setPageCollectionMode(PageMode mode) {
        Log.d(TAG, "page mode " + mode);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        // This only logs; the context is unused and nothing is sent.
        Log.d(TAG, "event " + eventId + " " + params);
    }
}
