/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

/**
 * A banner view. Once loaded it reports loaded, an impression and a paid event; a click on it
 * reports clicked, opened and closed (no landing page is shown).
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private boolean loaded;
    private boolean destroyed;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void loadAd(AdRequest request) {
        // The request and ad size are ignored, and an unset size is not checked; the library
        // throws IllegalStateException when the size or unit id is missing at loadAd.
        AdNetwork.load(getContext(), adUnitId, error -> {
            if (destroyed || adListener == null) {
                return;
            }
            if (error != null) {
                adListener.onAdFailedToLoad(error);
                return;
            }
            loaded = true;
            adListener.onAdLoaded();
            adListener.onAdImpression();
            if (paidListener != null) {
                paidListener.onPaidEvent(AdNetwork.paidValue());
            }
        });
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (loaded) {
            AdNetwork.post(() -> {
                if (!destroyed && adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdOpened();
                    adListener.onAdClosed();
                }
            });
        }
        return handled;
    }

    public void pause() {
        Log.d(AdNetwork.TAG, "pause " + adUnitId);
    }

    public void resume() {
        Log.d(AdNetwork.TAG, "resume " + adUnitId);
    }

    public void destroy() {
        destroyed = true;
        Log.d(AdNetwork.TAG, "destroy " + adUnitId);
    }
}
