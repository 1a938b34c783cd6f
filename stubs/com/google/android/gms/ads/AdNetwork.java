/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The ad network itself. A load fails with code 2 when the device has no connected network, with
 * code 1 when the ad unit id is null or empty, and succeeds otherwise. Every result is posted to
 * the main thread.
 */
public final class AdNetwork {
    static final String TAG = "AdNetwork";
    /** The adapter that serves every ad here. */
    static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    /** Each impression earns this much, in USD micros. */
    static final long PAID_MICROS = 4000;

    public interface LoadResult {
        /** error is null when the ad loaded. */
        void onResult(LoadAdError error);
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void load(Context context, String adUnitId, LoadResult result) {
        Log.d(TAG, "load " + adUnitId);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        final LoadAdError error;
        if (network == null || !network.isConnected()) {
            error = new LoadAdError(2, "Network error");
        } else if (adUnitId == null || adUnitId.isEmpty()) {
            error = new LoadAdError(1, "Invalid request: no ad unit id");
        } else {
            error = null;
        }
        post(() -> result.onResult(error));
    }

    public static AdValue paidValue() {
        return AdValue.d(AdValue.PRECISE, "USD", PAID_MICROS);
    }

    /** Shows a full-screen ad: showed, impression, paid event, the reward if any, dismissed. */
    public static void show(Activity activity, FullScreenContentCallback callback, OnPaidEventListener paid, Runnable reward) {
        Log.d(TAG, "show on " + activity);
        // The activity is only logged and every step runs in one posted task.
        // onAdFailedToShowFullScreenContent is never called, whereas the library calls it when a
        // show cannot happen.
        post(() -> {
            FullScreenContentCallback cb = callback != null ? callback : new FullScreenContentCallback() {};
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            if (paid != null) {
                paid.onPaidEvent(paidValue());
            }
            if (reward != null) {
                reward.run();
            }
            cb.onAdDismissedFullScreenContent();
        });
    }
}
