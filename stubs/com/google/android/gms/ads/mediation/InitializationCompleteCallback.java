/*
 * Part of the Google Mobile Ads stand-in: the mediation types that custom events and adapters
 * implement or are handed. No mediation runs here.
 */
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationSucceeded();

    void onInitializationFailed(String error);
}
