/*
 * Part of the Umeng analytics stand-in: the served SDK fails the JVM's bytecode verifier here, so
 * what the app sends is written to the log (tag Umeng) instead.
 */
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static final String TAG = "Umeng";

    public static void setEncryptEnabled(boolean enabled) {
        Log.d(TAG, "encrypt " + enabled);
    }

    public static void preInit(Context context, String appKey, String channel) {
        Log.d(TAG, "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        // This only logs; the push secret and context are ignored and nothing starts.
        Log.d(TAG, "init " + appKey + " " + channel + " device " + deviceType);
    }
}
