/*
 * Each requestBannerAd call builds a new AdView, points it at the given ad unit with a copy of the
 * requested size and starts the load. It then wires an AdListener that turns the view's events
 * into CustomEventBannerListener calls. The loaded view itself is handed to the mediation listener
 * in onAdLoaded, and onDestroy releases whichever view the latest request created.
 */
package org.cocos2dx.cpp.ads;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

/**
 * AdMob custom event banner. It loads an AdMob banner whose ad unit id is serverParameter and
 * relays load, a failed load, open and close to the mediation listener.
 */
public class XYCEBanner implements CustomEventBanner {
    /**
     * Replaced on every request, so only the view from the latest request is reachable from
     * onDestroy.
     */
    private AdView bannerView;

    @Override
    public void onDestroy() {
        if ( bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Pause and resume are not forwarded to the AdView.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestBannerAd(Context mContext, final CustomEventBannerListener listener, //变量1 : 自定义的监听器
                                String serverParameter, //变量2 : 可自定义参数
                                AdSize adSize, //变量3 : 广告大小的 AdSize 对象
                                MediationAdRequest mediationAdRequest, Bundle customEventExtras) {

        bannerView = new AdView(mContext);
        bannerView.setAdUnitId(serverParameter);
        // A new AdSize is built from the requested width and height; for example, a 320 by 50
        // request gives new AdSize(320, 50).
        bannerView.setAdSize(new AdSize(adSize.getWidth(), adSize.getHeight()));


        AdRequest admobRequest = new AdRequest.Builder().build();
        bannerView.loadAd(admobRequest);

        Log.e("Hello CustomBanner", "requestBannerAd: " + serverParameter);

        // WRAP_CONTENT with bottom and horizontal-center gravity places the banner at the bottom
        // middle when it is added to a FrameLayout.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        bannerView.setLayoutParams(params);

        // Close, load, a failed load and open are forwarded to the mediation listener.
        // Impressions are only logged.
        AdListener adListener =
                new AdListener() {
                    @Override
                    public void onAdClosed() {
                        listener.onAdClosed();
                        Log.i("Hello CustomBanner", "banner onAdClosed ");
                    }

                    // The LoadAdError is passed to the mediation listener unchanged.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        listener.onAdFailedToLoad(loadAdError);
                    }

                    @Override
                    public void onAdImpression() {
                        Log.i("Hello CustomBanner", "banner onAdImpression ");
                    }

                    @Override
                    public void onAdLoaded() {
                        // The view is passed along so the mediation layer can display it; listener
                        // is a final parameter captured by this anonymous class.
                        listener.onAdLoaded(bannerView);
                        Log.i("Hello CustomBanner", "banner onAdLoaded ");
                    }

                    @Override
                    public void onAdOpened() {
                        listener.onAdOpened();
                        Log.i("Hello CustomBanner", "banner onAdOpened ");
                    }
                };
        bannerView.setAdListener(adListener);

    }
}
