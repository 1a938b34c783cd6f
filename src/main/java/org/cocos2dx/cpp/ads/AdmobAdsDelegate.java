/*
 * Loads and shows banner, interstitial and rewarded ads through the Google Mobile Ads SDK for a
 * Cocos2d-x activity, and reports the revenue of each paid impression to Firebase Analytics and
 * AdRevenueReporter. Each ad kind has a high and a low unit id read from string resources. Loads
 * start on the high id, and failure paths switch ids and retry, some at once and some after a 30
 * second delay on one shared Timer. Ad objects are read and written inside runOnUiThread
 * runnables, while flags inherited from BaseAdsDelegate decide whether a load may start and which
 * game callbacks fire. Revenue is summed under Cocos2dxHelper keys as a running total and as a
 * per-day total that is checked against five thresholds. initDelegate must run before any load or
 * paid event, because it fills the unit ids and mFirebaseAnalytics.
 */
package org.cocos2dx.cpp.ads;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import attribution.revenue.sdk.AdRevenueReporter;
import attribution.revenue.sdk.AdRevenueEvent;

import com.blockpuzzle.gem.slidom.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.cpp.FunctionLibrary;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Builds on BaseAdsDelegate and uses its mActivity, mContent and state flags, and reports through
 * its callbacks such as fullAdsClosed, rewardAdsLoaded, rewardAdsFinish and rewardAdsCancel.
 */
public class AdmobAdsDelegate extends BaseAdsDelegate {

    private final String TAG = "AdmobAdsDelegate";
    private final boolean testMode = false;

    private final String test_banner_id = "ca-app-pub-3940256099942544/6300978111";
    private final String test_full_id = "ca-app-pub-3940256099942544/1033173712";
    private final String test_reward_id = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Unit ids used by the next request of each kind. initDelegate sets each one to its high id,
     * and the changeid or toggle paths below then switch it between high and low.
     */
    private String banner_id;
    private String full_id;
    private String reward_id;

    /**
     * High ids, the default choice for every first load.
     */
    private String hight_banner_id;
    private String hight_full_id;
    private String hight_reward_id;

    /**
     * Low ids, tried after a high id fails, or in turn for rewarded ads.
     */
    private String low_banner_id;
    private String low_full_id;
    private String low_reward_id;

    /**
     * Milliseconds before a delayed retry, so 30000 ms is 30 seconds.
     */
    private final int delayReloadTime = 30000;

    /**
     * The one Timer that runs the delayed reloads, so failures do not each leave a thread behind.
     */
    private final Timer reloadTimer = new Timer();

    /**
     * The single banner in mContent. loadBannerAds replaces it each time, and forbidBannerAds
     * removes it.
     */
    private AdView bannerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Set true just before InterstitialAd.load and cleared in both load callbacks, so a second
     * loadFullAds call while a request is in flight returns without loading.
     */
    private boolean mFullLoading = false;
    /**
     * mRewardedAd is the ad that showRewardAds plays. mRewardedAdNext holds an ad that finished
     * loading while mRewardedAd was still set, and loadRewardAds promotes it.
     */
    private RewardedAd mRewardedAd;
    private RewardedAd mRewardedAdNext;

    private RewardedAdLoadCallback mRewardedAdLoadCallback;

    /**
     * True once the held rewarded ad has been shown. It starts true so the first loadRewardAds
     * gets past its early return, and showRewardAds sets it true again so the reload after a show
     * can run.
     */
    private boolean rewardAdsUsed = true;
    FirebaseAnalytics mFirebaseAnalytics;

    private static AdmobAdsDelegate instance;
    /**
     * Lazily creates the single instance on the first call, and every later call returns that same
     * object.
     */
    public static AdmobAdsDelegate getInstance() {
        if (instance == null) {
            instance = new AdmobAdsDelegate();
        }
        return instance;
    }

    /**
     * Takes the banner off screen on the UI thread after the base class records the forbid state,
     * so later loadBannerAds calls return early. The runnable reads the field again when it runs,
     * so the view removed is whichever banner is current at that moment.
     */
    @Override
    public void forbidBannerAds() {
        super.forbidBannerAds();
        if(bannerView != null){


          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              mContent.removeView(bannerView);
              bannerView = null;
            }
          });
        }
    }

    @Override
    public void forbidFullAds() {
        super.forbidFullAds();
    }

    @Override
    public void forbidRewardAds() {
        super.forbidRewardAds();
    }

    /**
     * Lifecycle hooks are empty here, so the banner is not paused or destroyed with the activity
     * by this class.
     */
    @Override
    public void onResume() { ; }

    @Override
    public void onPause() { ; }

    @Override
    public void onDestroy() { ; }

    /**
     * Reads mRewardedAd on the UI thread, where the load and show code write it, and reports true
     * only when a rewarded ad is held.
     */
    @Override
    public void getRewardAdsState() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateRewardAdsState(mRewardedAd != null);
            }
        });
    }
    /**
     * Reads all six unit ids, starts the SDK and sets the analytics handle. Loads and paid events
     * depend on these fields, so this must run before them.
     */
    @Override
    protected void initDelegate() {
        super.initDelegate();

        hight_banner_id = mActivity.getString(R.string.admob_hight_banner_id);
        hight_full_id = mActivity.getString(R.string.admob_hight_full_id);
        hight_reward_id = mActivity.getString(R.string.admob_hight_reward_id);

        low_banner_id = mActivity.getString(R.string.admob_low_banner_id);
        low_full_id = mActivity.getString(R.string.admob_low_full_id);
        low_reward_id = mActivity.getString(R.string.admob_low_reward_id);

        // Default will use high id
        banner_id = hight_banner_id;
        full_id = hight_full_id;
        reward_id = hight_reward_id;

        Log.d(TAG, "hight_banner_id:" + hight_banner_id);
        Log.d(TAG, "hight_full_id:" + hight_full_id);
        Log.d(TAG, "hight_reward_id:" + hight_reward_id);
        Log.d(TAG, "low_banner_id:" + low_banner_id);
        Log.d(TAG, "low_full_id:" + low_full_id);
        Log.d(TAG, "low_reward_id:" + low_reward_id);

        // The completion listener is empty, so loads are not held back until initialization
        // finishes.
        MobileAds.initialize(mActivity,
            new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

        // Revenue methods call mFirebaseAnalytics.logEvent, so this must be set before any ad can
        // report a paid event.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);


      // Registers the listed device ids as test devices for every ad request built after this
      // point.
      List<String> testDeviceIds = Arrays.asList("0BFE87C48B01134223EAC56158DA2CC1", "402BF366691667DF479299A545E956A4", "4CF7E87CEC7120CF30FD5E798FCC6127", "1130C97FB00F8E11B20098D9AC4C07C3", "961BAA93ABE3BA486CE16E9E91D13557", "AA7F4BD14032F8F1FDD32A080DDDC2C8");
      RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
      MobileAds.setRequestConfiguration(configuration);

        // Runs at startup and resets the per-day revenue total when the stored date differs from
        // today.
        checkNeedClearCAPCache();
    }

    /**
     * The no-argument loads always start from the high id.
     */
    @Override
    public void loadBannerAds() {
        loadBannerAds(false);
    }

    @Override
    public void loadFullAds() {
        loadFullAds(false);
    }

    /**
     * Prepares the next rewarded ad. It returns early while loading is forbidden, or while an ad
     * is held that has not been shown. Otherwise, on the UI thread, it promotes the spare ad,
     * starts another load, and reports the promoted ad as loaded. If a show was requested earlier,
     * it plays the ad at once.
     */
    @Override
    public void loadRewardAds() {
        Log.d(TAG, "RewardedAd.loadRewardAds");
        if (mRewardAdsForbidState) {
            Log.d(TAG, "RewardedAd.loadRewardAds: mRewardAdsForbidState = true");
            return;
        }
        if (mRewardedAd != null && !rewardAdsUsed){
            return;
        }

           // Cleared before the UI hop. Once an ad is held, further calls stop at the check above
           // until showRewardAds sets the flag true.
           rewardAdsUsed = false;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Worked case: after a show clears mRewardedAd, a spare in mRewardedAdNext becomes
                // current. With no spare, mRewardedAd becomes null, and only the load started next
                // can fill it through onAdLoaded.
                mRewardedAd = mRewardedAdNext;
                mRewardedAdNext = null;
                // The returned value is ignored. The call switches reward_id and starts an
                // asynchronous load whose callback fills mRewardedAd or the spare.
                createAndLoadRewardedAd();
                if (mRewardedAd != null) {
                    mRewardLoaded = true;
                    // mRewardShow marks a show request that came in before an ad was ready.
                    if (mRewardShow) {
                        showRewardAds();
                    }
                    rewardAdsLoaded();
                }
            }
        });

    }
    /**
     * Returns without storing the flag when no banner exists yet. The runnable reads
     * mBannerVisible when it runs, so the last value set before then wins. It null-checks
     * bannerView again because forbidBannerAds may have cleared it in between.
     */
    @Override
    public void setBannerVisible(final boolean visible) {
      Log.d(TAG, "setBannerVisible:" + String.valueOf(visible));

      if(this.bannerView == null) return;

      this.mBannerVisible = visible;
      mActivity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          if (bannerView != null) {
            bannerView.setVisibility((mBannerVisible) ? View.VISIBLE : View.GONE);
          }
        }
      });
    }


  /**
   * Without a loaded interstitial, it fires the blank events and fullAdsClosed so the game does
   * not wait, then requests one. Otherwise it attaches the callbacks before calling show, so every
   * show outcome is reported and followed by a reload unless full ads are forbidden.
   */
  @Override
  public void showFullAds() {
    Log.d(TAG, "showFullAds:");

    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if (mInterstitialAd == null) {
          Log.d(TAG, "The interstitial wasn't loaded yet.");
          FunctionLibrary.doEventByName("ad_fullscreen_blank");
          FunctionLibrary.doEventByName("ad_fullscreen_blank_fake_ready");
          fullAdsClosed();
          if (!mFullAdsForbidState) loadFullAds();
        } else {
          mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
              super.onAdDismissedFullScreenContent();
              Log.d(TAG, "InterstitialAd.onAdDismissedFullScreenContent");
              fullAdsClosed();
              if (!mFullAdsForbidState) loadFullAds();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
              super.onAdFailedToShowFullScreenContent(adError);
              Log.d(TAG, "InterstitialAd.onAdFailedToShowFullScreenContent");
              FunctionLibrary.doEventByName("ad_fullscreen_blank");
              FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed");

              // The mediation adapter's class name is split on dots, and its last segment is
              // appended to the event name, so a name "a.b.SomeAdapter" gives
              // "ad_fullscreen_blank_show_failed_SomeAdapter". A name without a dot splits into
              // itself.
              String adapterName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
              Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
              String arr[] = adapterName.split("\\.");
              if (arr.length > 0) {
                Log.d(TAG, "InterstitialAd.adaptername2:: " + arr[arr.length - 1]);
                FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed_" + arr[arr.length - 1]);
              } else {
                Log.d(TAG, "InterstitialAd.adaptername2:: " + adapterName);
                FunctionLibrary.doEventByName("ad_fullscreen_blank_show_failed_" + adapterName);
              }

              // Clearing the ad and mFullLoaded lets the guard in loadFullAds pass, so the reload
              // below can request a new ad.
              mInterstitialAd = null;
              mFullLoaded = false;
              fullAdsClosed();
              if (!mFullAdsForbidState) loadFullAds();
            }

            @Override
            public void onAdShowedFullScreenContent() {
              super.onAdShowedFullScreenContent();
              Log.d(TAG, "InterstitialAd.onAdShowedFullScreenContent");
              FunctionLibrary.doEventByName("ad_fullscreen_show");

              String adapterName = mInterstitialAd.getResponseInfo().getMediationAdapterClassName();
              Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
              String arr[] = adapterName.split("\\.");
              if (arr.length > 0) {
                Log.d(TAG, "InterstitialAd.adaptername2:: " + arr[arr.length - 1]);
                FunctionLibrary.doEventByName("ad_fullscreen_show_" + arr[arr.length - 1]);
              } else {
                Log.d(TAG, "InterstitialAd.adaptername2:: " + adapterName);
                FunctionLibrary.doEventByName("ad_fullscreen_show_" + adapterName);
              }

              // The reference is dropped as soon as the ad is shown, after its adapter name has
              // been read, so the reload in the dismiss callback is not blocked by the guard in
              // loadFullAds.
              mInterstitialAd = null;
              mFullLoaded = false;
            }
          });

          mInterstitialAd.show(mActivity);
        }


      }
    });
  }
    /**
     * Plays the held rewarded ad on the UI thread. The reward listener sets mRewardGetState, and
     * the dismiss callback uses it to choose between rewardAdsFinish and rewardAdsCancel. Without
     * a held ad it cancels at once, so the caller is not left waiting.
     */
    @Override
    public void showRewardAds() {
        Log.d(TAG, "RewardedAd.showRewardAds");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mRewardedAd != null) {
                    FullScreenContentCallback fullScreenContentCallback =
                        new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d(TAG, "RewardedAd.onAdDismissedFullScreenContent");
                                // True only when onUserEarnedReward fired before dismissal.
                                // Closing the ad early leaves it false and takes the interrupt
                                // branch.
                                if (mRewardGetState) {
                                    FunctionLibrary.doEventByName("ad_video_finish");
                                    String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                                    Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
                                    String arr[] = adapterName.split("\\.");
                                    if (arr.length > 0) {
                                        Log.d(TAG, "RewardedAd.adaptername2:: " + arr[arr.length - 1]);
                                        FunctionLibrary.doEventByName("ad_video_finish_" + arr[arr.length - 1]);
                                    } else {
                                        Log.d(TAG, "RewardedAd.adaptername2:: " + adapterName);
                                        FunctionLibrary.doEventByName("ad_video_finish_" + adapterName);
                                    }

                                    rewardAdsFinish();
                                } else {
                                    FunctionLibrary.doEventByName("ad_video_interupt");
                                    String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                                    Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
                                    String arr[] = adapterName.split("\\.");
                                    if (arr.length > 0) {
                                        Log.d(TAG, "RewardedAd.adaptername2:: " + arr[arr.length - 1]);
                                        FunctionLibrary.doEventByName("ad_video_interupt_" + arr[arr.length - 1]);
                                    } else {
                                        Log.d(TAG, "RewardedAd.adaptername2:: " + adapterName);
                                        FunctionLibrary.doEventByName("ad_video_interupt_" + adapterName);
                                    }

                                    rewardAdsCancel();
                                }

                                // Resets the per-show flags and the error code, and drops the
                                // spent ad. Because rewardAdsUsed was set true at show time, the
                                // loadRewardAds call below gets past its early return and promotes
                                // the spare.
                                mRewardGetState = false;
                                mRewardShow = false;
                                mRewardAdsLoadErrorCode = 0;
                                mRewardedAd = null;

                                loadRewardAds();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.d(TAG, "RewardedAd.onAdFailedToShowFullScreenContent");
                                FunctionLibrary.doEventByName("ad_video_failure");

                                String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                                Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
                                String arr[] = adapterName.split("\\.");
                                if (arr.length > 0) {
                                    Log.d(TAG, "RewardedAd.adaptername2:: " + arr[arr.length - 1]);
                                    FunctionLibrary.doEventByName("ad_video_failure_" + arr[arr.length - 1]);
                                } else {
                                    Log.d(TAG, "RewardedAd.adaptername2:: " + adapterName);
                                    FunctionLibrary.doEventByName("ad_video_failure_" + adapterName);
                                }

                                // The ad that failed to show is not cleared here. The
                                // loadRewardAds call still replaces mRewardedAd with the spare, or
                                // with null, since rewardAdsUsed is already true.
                                rewardAdsCancel();
                                mRewardGetState = false;
                                mRewardShow = false;
                                mRewardAdsLoadErrorCode = 0;

                                loadRewardAds();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d(TAG, "Reward.onAdShowedFullScreenContent");
                                FunctionLibrary.doEventByName("ad_video_show");

                                String adapterName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                                Log.d(TAG, "InterstitialAd.adaptername1:: " + adapterName);
                                String arr[] = adapterName.split("\\.");
                                if (arr.length > 0) {
                                    Log.d(TAG, "RewardedAd.adaptername2:: " + arr[arr.length - 1]);
                                    FunctionLibrary.doEventByName("ad_video_show_" + arr[arr.length - 1]);
                                } else {
                                    Log.d(TAG, "RewardedAd.adaptername2:: " + adapterName);
                                    FunctionLibrary.doEventByName("ad_video_show_" + adapterName);
                                }
                            }
                        };
                    OnUserEarnedRewardListener rewardListener =
                        new OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem item) {
                                mRewardGetState = true;
                            }
                        };
                    // The callback must be attached before show so that the dismiss, failure and
                    // showed events are all caught.
                    mRewardedAd.setFullScreenContentCallback(fullScreenContentCallback);
                    mRewardedAd.show(mActivity, rewardListener);
                    // Marks the ad as spent so the loadRewardAds calls from the callbacks are
                    // allowed to run.
                    rewardAdsUsed = true;
                    mRewardLoaded = false;
                } else {
                    Log.d(TAG, "RewardedAd.The rewarded ad wasn't loaded yet.");
                    rewardAdsCancel();
                }
            }
        });
    }

  /**
   * Rebuilds the banner from scratch on the UI thread. When changeid is true the id toggles, so
   * high goes to low and low goes to high; when it is false the id resets to high. A failed load
   * retries with changeid true after 30 seconds, so repeated failures alternate between the two
   * ids.
   */
  public void loadBannerAds(boolean changeid) {
    Log.d(TAG, "loadBannerAds:");

    if (mBannerAdsForbidState) {
      Log.d(TAG, "loadBannerAds: mBannerAdsForbidState = true");
      return;
    }
    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // The old listener is detached first, so the old banner cannot trigger a retry or a
        // visibility change while it is removed and destroyed.
        if (bannerView != null) {
          bannerView.setAdListener(null);
          mContent.removeView(bannerView);
          bannerView.destroy();
          bannerView = null;
        }

        bannerView = new AdView(mActivity);

        if (bannerView != null) {
          bannerView.setAdSize(getAdSize());

          if (changeid) {
            banner_id = banner_id.equals(hight_banner_id) ? low_banner_id : hight_banner_id;
          }else{
            banner_id = hight_banner_id;
          }

          Log.d(TAG, "loadBannerAds banner_id:" + banner_id);
          bannerView.setAdUnitId(banner_id);
          // Revenue arrives in micros and is divided by 1,000,000, so 2500 micros reports 0.0025
          // in the ad's currency. It also feeds both running totals.
          bannerView.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(AdValue adValue) {
              Log.d(TAG, "ytesttry");
              currentImpressionRevenue(adValue);
              Log.d(TAG, "Banner onPaidEvent");
              AdRevenueEvent adRevenueEvent = new AdRevenueEvent("admob_sdk");
              double dmicros = adValue.getValueMicros();
              Double dmicros1 = dmicros / 1000000;
              adRevenueEvent.setRevenue(dmicros1, adValue.getCurrencyCode());
              AdRevenueReporter.trackAdRevenue(adRevenueEvent);

              Log.d(TAG, "Banner onPaidEvent micros" + adValue.getValueMicros() + "  currency" + adValue.getCurrencyCode() + "  precisionType" + adValue.getPrecisionType());

              TaichiEventName(adValue);
              Log.d(TAG, String.valueOf(adValue));
              Log.d(TAG, "ytestgoTaichi");

            }
          });

          // Wrap-content size with bottom, horizontally centred gravity inside mContent.
          FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
          adParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
          bannerView.setLayoutParams(adParams);

          Log.d(TAG, "onAdClicked onAdsClicked record");
          bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
              super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
              super.onAdFailedToLoad(loadAdError);
              Log.d(TAG, "onBannerAdLoadFailed:" + loadAdError);
              TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                  // Runs on the Timer thread. loadBannerAds does its view work through
                  // runOnUiThread, so calling it here does not touch views off the UI thread.
                  loadBannerAds(true);
                }
              };
              reloadTimer.schedule(timerTask, delayReloadTime);
            }


            @Override
            public void onAdImpression() {
              super.onAdImpression();
              Log.d(TAG, "banner onAdImpression:");
              FunctionLibrary.doEventByName("ad_banner_impression");
            }

            @Override
            public void onAdLoaded() {
              super.onAdLoaded();
              Log.d(TAG, "onBannerAdLoaded:");
              // The banner is added hidden, and this shows it only after a fill succeeds.
              mBannerLoaded = true;
              setBannerVisible(true);
            }

              @Override
              public void onAdClicked() {
                  super.onAdClicked();
              }

              // The opened event is what counts as a banner click for adsClicked.
              @Override
              public void onAdOpened() {
                  super.onAdOpened();
                  Log.d(TAG, "banner onAdOpened:");

                  Log.d(TAG, "onAdClicked onAdsClicked banner");
                  adsClicked("banner");
              }
          });

          // Added hidden so that an empty banner takes no visible space until onAdLoaded.
          bannerView.setVisibility(View.GONE);
          mContent.addView(bannerView);
          AdRequest adRequest = new AdRequest.Builder().build();
          bannerView.loadAd(adRequest);
        }
      }
    });
  }

  /**
   * Requests one interstitial. The id is chosen before the UI hop, so full_id changes even when
   * the runnable then returns because an ad is held or a load is running.
   */
  public void loadFullAds(boolean changeid) {
    Log.d(TAG, "loadFullAds:");

    if (mFullAdsForbidState) {
      Log.d(TAG, "loadFullAds: mFullAdsForbidState = true");
      return;
    }

    if (changeid) {
      full_id = full_id.equals(hight_full_id) ? low_full_id : hight_full_id;
    } else {
      full_id = hight_full_id;
    }

    Log.d(TAG, "loadFullAds full_id:" + full_id);

    mActivity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // At most one interstitial is held or loading at a time.
        if (mInterstitialAd != null || mFullLoading) {
          return;
        }
        mFullLoading = true;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
            mActivity,
            full_id,
            adRequest,
            new InterstitialAdLoadCallback() {
              @Override
              public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, "onFullAdLoadFailed:" + loadAdError);
                mFullLoading = false;
                mInterstitialAd = null;
                TimerTask timerTask = new TimerTask() {
                  @Override
                  public void run() {
                    mActivity.runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        loadFullAds(true);
                      }
                    });
                  }
                };
                // Worked case: a high-id failure retries at once on the low id. A low-id failure
                // waits 30 seconds and then toggles back to the high id. The delayed retry hops to
                // the UI thread because the Timer thread runs it.
                if (full_id.equals(low_full_id)) {
                  reloadTimer.schedule(timerTask, delayReloadTime);
                } else {
                  loadFullAds(true);
                }
              }

              @Override
              public void onAdLoaded(InterstitialAd interstitialAd) {

                mFullLoading = false;
                mInterstitialAd = interstitialAd;

                // The paid listener is attached on load, so revenue is reported for any later
                // impression of this ad, in the same way as for the banner.
                mInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                  @Override
                  public void onPaidEvent(AdValue adValue) {
                    Log.d(TAG, "ytesttry");
                    currentImpressionRevenue(adValue);
                    Log.d(TAG, "interstitialAd onPaidEvent");
                    AdRevenueEvent adRevenueEvent = new AdRevenueEvent("admob_sdk");
                    double dmicros = adValue.getValueMicros();
                    Double dmicros1 = dmicros / 1000000;
                    adRevenueEvent.setRevenue(dmicros1, adValue.getCurrencyCode());
                    AdRevenueReporter.trackAdRevenue(adRevenueEvent);

                    Log.d(TAG, "interstitialAd onPaidEvent micros" + adValue.getValueMicros() + "  currency" + adValue.getCurrencyCode() + "  precisionType" + adValue.getPrecisionType());

                    TaichiEventName(adValue);
                    Log.d(TAG, String.valueOf(adValue));
                    Log.d(TAG, "ytestgoTaichi");

                  }
                });

                Log.i(TAG, "InterstitialAd.onAdLoaded");

                // mFullLoaded is cleared again when the ad is shown or fails to show.
                mFullLoaded = true;
              }
            }
        );
      }
    });
  }

    /**
     * Reads five thresholds through FunctionLibrary.getDouble and logs one Firebase event for each
     * threshold that this impression crossed. Thresholds equal to 0 are skipped. Worked case: with
     * thresholds 0.1 to 0.5 in steps of 0.1, previous 0.15 and current 0.35, it logs the
     * Top40Percent and Top30Percent events with values 0.2 and 0.3. The currency is always "USD".
     */
    private void LogTaichiTcpaFirebaseAdRevenueEvent(float previousAdsLTV, float currentAdsLTV){

        double dAdLTV_OneDay_Top50Percent = FunctionLibrary.getDouble("AdLTV_OneDay_Top50Percent");
        double dAdLTV_OneDay_Top40Percent = FunctionLibrary.getDouble("AdLTV_OneDay_Top40Percent");;
        double dAdLTV_OneDay_Top30Percent = FunctionLibrary.getDouble("AdLTV_OneDay_Top30Percent");;
        double dAdLTV_OneDay_Top20Percent = FunctionLibrary.getDouble("AdLTV_OneDay_Top20Percent");;
        double dAdLTV_OneDay_Top10Percent = FunctionLibrary.getDouble("AdLTV_OneDay_Top10Percent");;

        Log.d(TAG, "ytesttops" + String.valueOf(dAdLTV_OneDay_Top20Percent));
        double ytestAdsLTVThreshold[] = {dAdLTV_OneDay_Top50Percent,
                dAdLTV_OneDay_Top40Percent,
                dAdLTV_OneDay_Top30Percent,
                dAdLTV_OneDay_Top20Percent,
                dAdLTV_OneDay_Top10Percent,};

        Log.d(TAG, "ytestAdsLTVThreshold" + ytestAdsLTVThreshold[1]);
        String TaichiEventName = null;
        // The limit of 5 matches the five thresholds in the array.
        for (int i = 0; i < 5; i++) {
            Log.d(TAG, "ytestpreviousAdsLTV" + previousAdsLTV);
            Log.d(TAG, "ytestcurrentAdsLTV" + currentAdsLTV);
            Log.d(TAG, "ytestAdsLTVThresholdi" + ytestAdsLTVThreshold[i]);
            Log.d(TAG, "ytesti" + i);
            // Crossed means strictly below before and at or above after, so a total that was
            // already past a threshold never logs it again on the same day.
            if (previousAdsLTV < ytestAdsLTVThreshold[i] && currentAdsLTV >= ytestAdsLTVThreshold[i] && ytestAdsLTVThreshold[i] != 0) {
                //callback to firebase
                Bundle bundle = new Bundle();
                bundle.putDouble(FirebaseAnalytics.Param.VALUE, ytestAdsLTVThreshold[i]);
                bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

                Log.d(TAG, "ytestlasti" + i);
                switch (i) {
                    case 0: TaichiEventName = "AdLTV_OneDay_Top50Percent";
                        break;
                    case 1: TaichiEventName = "AdLTV_OneDay_Top40Percent";
                        break;
                    case 2: TaichiEventName = "AdLTV_OneDay_Top30Percent";
                        break;
                    case 3: TaichiEventName = "AdLTV_OneDay_Top20Percent";
                        break;
                    case 4: TaichiEventName = "AdLTV_OneDay_Top10Percent";
                        break;
                }
                mFirebaseAnalytics.logEvent(TaichiEventName, bundle);
                Log.d(TAG, "ytestTaichiEventName" + TaichiEventName);
            }
        }
    }

    /**
     * Converts micros to units and logs Total_Ads_Revenue_001 with that value and the currency
     * carried by adValue.
     */
    private void LogTaichiTroasFirebaseAdRevenueEvent(AdValue adValue) {

        AdRevenueEvent adRevenueEvent = new AdRevenueEvent("admob_sdk");
        double dmicros = adValue.getValueMicros();
        Double dmicros2 = dmicros / 1000000;

        adRevenueEvent.setRevenue(dmicros2, adValue.getCurrencyCode());

        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, dmicros2);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.getCurrencyCode());

        mFirebaseAnalytics.logEvent("Total_Ads_Revenue_001", bundle);
    }

    /**
     * Logs every impression as Ad_Impression_Revenue in "USD", then adds it to the float stored
     * under TaichiTroasCache. Once the sum reaches 0.01 it is forwarded for logging and the cache
     * is reset to 0. Worked case: three impressions of 0.004 give stored sums of 0.004 and 0.008,
     * and then 0.012, which is forwarded as about 12000 micros before the reset.
     */
    public void currentImpressionRevenue(AdValue adValue){

        Log.d(TAG, "ytesttgoROAS");

        double dr = adValue.getValueMicros();
        dr /= 1000000;
        Log.d(TAG, "ytesttROAS" + dr);

        Bundle bundle = new Bundle();
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, dr);
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
        mFirebaseAnalytics.logEvent("Ad_Impression_Revenue", bundle);

        // The stored sum is a float, so very small increments are rounded as they accumulate.
        float fCallbackAdsRev = Cocos2dxHelper.getFloatForKey("TaichiTroasCache",0);
        fCallbackAdsRev += dr;
        if (fCallbackAdsRev >= 0.01){
            LogTaichiTroasFirebaseAdRevenueEvent(AdValue.d(adValue.getPrecisionType(), adValue.getCurrencyCode(), (long) (fCallbackAdsRev * 1000000)));
            Cocos2dxHelper.setFloatForKey("TaichiTroasCache", 0);
        }else{
            Cocos2dxHelper.setFloatForKey("TaichiTroasCache", fCallbackAdsRev);
        }
    }

    /**
     * Adds this impression to the per-day total, saves it, and passes the totals from before and
     * after the addition to the threshold check. Worked case: a stored 0.18 plus 30000 micros
     * gives 0.21, so thresholds between 0.18 and 0.21 are crossed.
     */
    public void TaichiEventName(AdValue adValue) {
        Log.d(TAG, "ytestTaichi");

        double dTaichiCPA = adValue.getValueMicros();

        float fCallbackAdsRev = Cocos2dxHelper.getFloatForKey("TaichitCPAOnedayAdRevenueCache",0);

        float fpreviousAdsLTV = fCallbackAdsRev;

        fCallbackAdsRev += dTaichiCPA / 1000000;
        Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", fCallbackAdsRev);

        float fcurrentAdsLTV = fCallbackAdsRev;

        LogTaichiTcpaFirebaseAdRevenueEvent(fpreviousAdsLTV, fcurrentAdsLTV);
    }

    /**
     * Compares the stored last-login date with today and, if any part differs, zeroes the per-day
     * revenue total and stores today's date. Calendar.MONTH counts from 0, hence the +1. It is
     * called only from initDelegate, so the reset happens at startup and not at midnight.
     */
    public  void checkNeedClearCAPCache() {
        Calendar ca = Calendar.getInstance();

        int lastyear=Cocos2dxHelper.getIntegerForKey("LastLoginYear", 0);
        int lastmonth=Cocos2dxHelper.getIntegerForKey("LastLoginMonth", 0);
        int lastday=Cocos2dxHelper.getIntegerForKey("LastLoginDay", 0);

        int currentyear = ca.get(Calendar.YEAR);
        int currentmonth = ca.get(Calendar.MONTH) + 1;
        int currentday = ca.get(Calendar.DAY_OF_MONTH);

        if(lastyear!=currentyear || lastmonth!=currentmonth || lastday!=currentday)
        {
            Cocos2dxHelper.setFloatForKey("TaichitCPAOnedayAdRevenueCache", 0);

            Cocos2dxHelper.setIntegerForKey("LastLoginYear", currentyear);
            Cocos2dxHelper.setIntegerForKey("LastLoginMonth", currentmonth);
            Cocos2dxHelper.setIntegerForKey("LastLoginDay", currentday);
        }
    }


    /**
     * Converts the display width from pixels to dp for the adaptive banner, so 1080 px at density
     * 2.625 gives 411 dp. The anchored adaptive size fits the current orientation.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
    }

    /**
     * Toggles reward_id on every call and starts an asynchronous load. It returns mRewardedAd as
     * it was before the load completes, so the value returned is never the ad requested by this
     * call.
     */
    public RewardedAd createAndLoadRewardedAd() {
        Log.d(TAG, "createAndLoadRewardedAd");


        // Worked case: high goes to low and low goes to high. If the two ids are equal, the
        // condition fails and the id stays on high every time.
        if(reward_id.equals(hight_reward_id) && !reward_id.equals(low_reward_id))
        {
            reward_id = low_reward_id;
            Log.d(TAG, "RewardedAd.use>>>>>> low_reward_id");

        }else{
            reward_id = hight_reward_id;
            Log.d(TAG, "RewardedAd.use>>>>>> hight_reward_id");
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAdLoadCallback rewardedAdLoadCallback =
            new RewardedAdLoadCallback() {
                // Handle the error
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A code of 0 is stored as 2, because 0 is the value the show callbacks reset
                    // to, so any nonzero value marks a failed load.
                    mRewardAdsLoadErrorCode = loadAdError.getCode();
                    if (mRewardAdsLoadErrorCode == 0) {
                        mRewardAdsLoadErrorCode = 2;
                    }
                    Log.d(TAG, loadAdError.getMessage());


                    // Retries through loadRewardAds after 30 seconds, on the UI thread. That call
                    // returns early if an unshown ad is held by then.
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadRewardAds();
                                }
                            });
                        }
                    };
                    reloadTimer.schedule(timerTask, delayReloadTime);
                }

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    //The ad was loaded successfully
                    Log.d(TAG, "RewardedAd.onAdLoaded");

                    String adapterName = rewardedAd.getResponseInfo().getMediationAdapterClassName();
                    Log.d(TAG, "RewardedAd.adaptername1:: " + adapterName);

                    // With no current ad, this one becomes current and is reported as loaded. The
                    // loadRewardAds call that follows stops at its early check while this ad stays
                    // unshown, because rewardAdsUsed is false.
                    if(mRewardedAd == null)
                    {
                        mRewardedAd = rewardedAd;
                        mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                Log.d(TAG, "ytesttry");
                                currentImpressionRevenue(adValue);
                                Log.d(TAG, "rewardedAd1 onPaidEvent");
                                AdRevenueEvent adRevenueEvent = new AdRevenueEvent("admob_sdk");
                                double dmicros = adValue.getValueMicros();
                                Double dmicros1 = dmicros / 1000000;
                                adRevenueEvent.setRevenue(dmicros1, adValue.getCurrencyCode());
                                AdRevenueReporter.trackAdRevenue(adRevenueEvent);

                                Log.d(TAG, "rewardedAd1 onPaidEvent micros" + adValue.getValueMicros() + "  currency" + adValue.getCurrencyCode() + "  precisionType" + adValue.getPrecisionType());

                                TaichiEventName(adValue);
                                Log.d(TAG, String.valueOf(adValue));
                                Log.d(TAG, "ytestgoTaichi");

                            }
                        });
                        mRewardLoaded = true;
                        rewardAdsLoaded();
                        loadRewardAds();
                    }else{
                        // Otherwise the ad is kept as the spare that loadRewardAds promotes after
                        // the next show. A later load overwrites any earlier spare.
                        mRewardedAdNext = rewardedAd;
                        mRewardedAdNext.setOnPaidEventListener(new OnPaidEventListener() {
                            @Override
                            public void onPaidEvent(AdValue adValue) {
                                Log.d(TAG, "ytesttry");
                                currentImpressionRevenue(adValue);
                                Log.d(TAG, "rewardedAd2 onPaidEvent");
                                AdRevenueEvent adRevenueEvent = new AdRevenueEvent("admob_sdk");
                                double dmicros = adValue.getValueMicros();
                                Double dmicros1 = dmicros / 1000000;
                                adRevenueEvent.setRevenue(dmicros1, adValue.getCurrencyCode());
                                AdRevenueReporter.trackAdRevenue(adRevenueEvent);

                                Log.d(TAG, "rewardedAd2 onPaidEvent micros" + adValue.getValueMicros() + "  currency" + adValue.getCurrencyCode() + "  precisionType" + adValue.getPrecisionType());

                                TaichiEventName(adValue);
                                Log.d(TAG, String.valueOf(adValue));
                                Log.d(TAG, "ytestgoTaichi");

                            }
                        });
                    }
                }
            };

        // The load is asynchronous, and its result is delivered only to the callback above.
        RewardedAd.load(mActivity, reward_id, adRequest, rewardedAdLoadCallback);

        return mRewardedAd;
    }
}
