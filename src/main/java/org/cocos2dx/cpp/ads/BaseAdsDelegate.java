/*
 * Abstract base for an ad network delegate: it holds the loaded, visible and forbidden flags for
 * banner, full-screen and rewarded ads, while subclasses implement loading, showing and the
 * lifecycle hooks. initWithActivity must run first, since it stores the activity and container and
 * then calls the initDelegate hook. The protected final helpers report events to the registered
 * AdsListner by posting a task with runOnGLThread, so listener callbacks run on the Cocos2d-x GL
 * thread rather than on the caller's thread. With no listener set, those helpers do nothing.
 */
package org.cocos2dx.cpp.ads;

import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class BaseAdsDelegate {
    protected Cocos2dxActivity mActivity = null;
    protected FrameLayout mContent = null;
    protected boolean mBannerLoaded = false;
    protected boolean mBannerVisible = false;
    protected boolean mFullLoaded = false;
    protected boolean mRewardLoaded = false;
    protected boolean mRewardShow = false;
    protected boolean mRewardGetState = false;
    /**
     * Forbid flags start false and are set only by the forbid methods; nothing in this class sets
     * them back to false.
     */
    protected boolean mBannerAdsForbidState = false;
    protected boolean mFullAdsForbidState = false;
    protected boolean mRewardAdsForbidState = false;
    /**
     * Returned by getAdsLoadErrorCode; it starts at 0 and only subclasses can change it.
     */
    protected int mRewardAdsLoadErrorCode = 0;
    private AdsListner mAdsListner = null;
    private String TAG = "BaseAdsDelegate";

    public abstract void getRewardAdsState();

    public abstract void loadBannerAds();

    public abstract void loadFullAds();

    public abstract void loadRewardAds();

    public abstract void onDestroy();

    public abstract void onPause();

    public abstract void onResume();

    public abstract void setBannerVisible(boolean visible);

    public abstract void showFullAds();

    public abstract void showRewardAds();

    /**
     * Like the other helpers, this dereferences mActivity once a listener is set, so
     * initWithActivity must have run first.
     */
    protected final void adsClicked(final String adsName) {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    BaseAdsDelegate.this.mAdsListner.onAdsClicked(adsName);
                }
            });
        }
    }

    public void forbidBannerAds() {
        Log.d(TAG, "forbidBannerAds");
        this.mBannerAdsForbidState = true;
    }

    public void forbidFullAds() {
        Log.d(TAG, "forbidFullAds");
        this.mFullAdsForbidState = true;
    }

    public void forbidRewardAds() {
        Log.d(TAG, "forbidRewardAds");
        this.mRewardAdsForbidState = true;
    }

    /**
     * mFullLoaded is cleared inside the posted task, before the listener is told, so with no
     * listener the flag keeps its value.
     */
    protected final void fullAdsClosed() {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    BaseAdsDelegate.this.mFullLoaded = false;
                    BaseAdsDelegate.this.mAdsListner.onFullAdsClose();
                }
            });
        }
    }

    public int getAdsLoadErrorCode() {
        return this.mRewardAdsLoadErrorCode;
    }

    /**
     * Returns a 50 dp banner height in pixels, rounded by adding 0.5 and truncating: density 2.0
     * gives 100.5 and so 100, and density 2.625 gives 131.75 and so 131. The scene height in dp is
     * computed only for the log.
     */
    protected int getBannerViewHeight() {
        DisplayMetrics dm = this.mActivity.getApplicationContext().getResources().getDisplayMetrics();
        int sceneDpiHeight = (int) (dm.heightPixels / dm.density);
        Log.d("getBannerViewHeight", "sceneDpiHeight >> " + String.valueOf((float) sceneDpiHeight));
        Log.d("getBannerViewHeight", "dm >> " + dm);
        return (int) ((50.0f * dm.density) + 0.5f);
    }

    protected void initDelegate() {
    }

    /**
     * initDelegate is called last, so an override can already use mActivity and mContent.
     */
    public final void initWithActivity(Cocos2dxActivity activity, FrameLayout container) {
        Log.d(TAG, "initWithActivity");
        this.mActivity = activity;
        this.mContent = container;
        initDelegate();
    }

    public final boolean isBannerAdsLoaded() {
        Log.d(TAG, "isBannerAdsLoaded:" + String.valueOf(this.mBannerLoaded));
        return this.mBannerLoaded;
    }

    public final boolean isFullLoaded() {
        Log.d(TAG, "isFullLoaded:" + String.valueOf(this.mFullLoaded));
        return this.mFullLoaded;
    }

    public final boolean isRewardLoaded() {
        Log.d(TAG, "isRewardLoaded:" + String.valueOf(this.mRewardLoaded));
        return this.mRewardLoaded;
    }

    protected final void rewardAdsCancel() {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    BaseAdsDelegate.this.mAdsListner.onRewardAdsCancel();
                }
            });
        }
    }

    protected final void rewardAdsFinish() {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    BaseAdsDelegate.this.mAdsListner.onRewardAdsFinish();
                }
            });
        }
    }

    protected final void rewardAdsLoaded() {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    BaseAdsDelegate.this.mAdsListner.onRewardAdsLoaded();
                }
            });
        }
    }

    public final void setAdsListener(AdsListner listner) {
        Log.d(TAG, "setAdsListener");
        this.mAdsListner = listner;
    }

    /**
     * rewardAdState is final so the posted Runnable can capture it; the value reaches the listener
     * later on the GL thread, not during this call.
     */
    protected final void updateRewardAdsState(final boolean rewardAdState) {
        if (this.mAdsListner != null) {
            this.mActivity.runOnGLThread(new Runnable() {
                public void run() {
                    Log.d(BaseAdsDelegate.this.TAG, "updateRewardAdsState: " + String.valueOf(rewardAdState));
                    BaseAdsDelegate.this.mAdsListner.onUpdateRewardAdsState(rewardAdState);
                }
            });
        }
    }
}
