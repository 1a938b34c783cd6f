/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

import android.app.Activity;

/** What an interstitial and a rewarded ad share: their callbacks and the show. */
public abstract class FullScreenAd {
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    /**
     * Shows any number of times, while the library's full-screen ads show once and a later show
     * fails.
     */
    protected void show(Activity activity, Runnable reward) {
        AdNetwork.show(activity, callback, paidListener, reward);
    }
}
