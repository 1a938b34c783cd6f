/*
 * Places one adaptive banner and one interstitial ad over a Cocos2d-x activity using the Google
 * Mobile Ads SDK. startLoadAds builds the banner view on the UI thread, adds it to the given frame
 * and loads it; the position, visibility and alignment setters do nothing until that call, then
 * reapply gravity through one shared layout object. Interstitials go through doRequestFullAd,
 * which blocks overlapping requests and stops after a failure cap, then impRequestFullAd loads on
 * the UI thread and forwards results into the shared AdEventListener. doShowFullAd shows the
 * loaded ad, and its dismissal notifies the game on the GL thread and requests the next one, so
 * loads and shows alternate.
 */
package org.cocos2dx.cpp;

import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AdmobLibrary {

	public static String tag = "AdmobLibrary";
	
	private Cocos2dxActivity mContext = null;
	private FrameLayout m_frameTarget = null; // cocos2d-x的显示视图
	/**
	 * Set by the first startLoadAds that passes the check listener; until then the banner setters
	 * and onDestroy return early.
	 */
	private boolean isBannerStartLoaded = false;
	/**
	 * Once m_FullTotalFailTimes reaches this value doRequestFullAd stops requesting; a successful
	 * load resets the count to zero.
	 */
	public static int MAX_FULL_TOTAL_FAIL_TIMES = 20;	// 全屏广告失败个数上限
	private int m_FullTotalFailTimes = 0;		// 全屏广告失败个数

	// ================= 横幅广告相关定义 =================
	private AdView m_adView = null;				// 横幅广告对象
	/**
	 * Created in requestBanner, so it is null before the first banner view exists; all later
	 * gravity changes mutate this one object.
	 */
	private FrameLayout.LayoutParams m_layoutInfo;		// 广告位的位置信息
	private String m_googldBannerId = null;		// 横幅广告F_ID
	private String mSecondaryBannerId = null;	// 第二横幅广告id
	private boolean m_isSecondaryBannerUsed = false;	// 已经使用第二横幅
	private boolean m_isBannerAtTop = false;	// 横幅广告位置
	private boolean m_isBannerLoaded = false;	// 是否已经加载了横幅广告
	/**
	 * Kept so a banner view rebuilt in requestBanner gets the last requested visibility.
	 */
	private boolean m_bannerVisible = true;		// 记录横幅广告的可见状态
	private int m_HorizontalPos = Gravity.CENTER_HORIZONTAL;		// 记录横幅广告的水平位置状态;
	private int m_BannerLoadTimes = 0;			// 记录横幅广告的尝试加载次数
	public static int MAX_LOAD_BANNER_TRY_TIMES = 0, MAX_LOAD_FULL_TRY_TIMES = 0;			// 广告的最大尝试加载次数
	private BannerCheckListener mBannerCheckListener = null;
	/**
	 * Starts as the standard banner size and is replaced in getBannerAdSize, so the width and
	 * height getters report the adaptive size once a view is built.
	 */
	private AdSize m_BannerAdSize = AdSize.BANNER;	// 横幅广告的尺寸

	// ================= 全屏广告相关定义 =================
	private InterstitialAd m_FirstFullAdUnit = null;	// 全屏广告对象
	private InterstitialAd m_SecondaryFullAdUnit = null;		// 第二全屏广告
	private String m_googleFullAdId = null;	// 全屏广告F_ID
	private String mSecondaryFullId = null;		// 第二全屏广告F_ID
	private boolean m_isSecondaryFullUsed = false;		// 已经使用第二全屏广告
	/**
	 * Set while an interstitial load is in flight and cleared by either load callback; being
	 * static, it is shared by every instance.
	 */
	private static boolean m_isFullAdRequesting = false;		// 是否正在请求全屏广告中
	/**
	 * True from a successful interstitial load until doShowFullAd clears it on the UI thread.
	 */
	private boolean m_isFullAdFinished = false;	// 全屏广告是否已经加载完成
	private int m_FullLoadTimes = 0;	// 记录全屏广告的尝试加载次数;
	private FullCheckListener mFullCheckListener = null;

	/**
	 * The interstitial load and dismiss callbacks forward into this listener, so both ad kinds
	 * update state in one place.
	 */
	private AdEventListener mFullListener = new AdEventListener(AdType.Full);
	private AdEventListener mBannerListener = new AdEventListener(AdType.Banner);

	/**
	 * 构造函数
	 */
	public AdmobLibrary(Cocos2dxActivity context,
			FrameLayout frame,	String googldBannerId, String googleFullAdId) {
		mContext = context;
		m_frameTarget = frame;
		m_googldBannerId = googldBannerId;
		m_googleFullAdId = googleFullAdId;
	}

	// banner is top display.
	public void setBannerIsTop(boolean is_top) {
		if (!isBannerStartLoaded) {
			return;
		}
		// Stored before the view check so a banner still loading picks up the top edge when
		// onAdLoaded applies gravity.
		m_isBannerAtTop = is_top;
		if (null == m_adView) {
			return;
		}

		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Gravity joins the horizontal alignment with the vertical edge, e.g.
				// CENTER_HORIZONTAL | TOP centres the banner along the top of the frame.
				m_layoutInfo.gravity = m_HorizontalPos | ( (m_isBannerAtTop) ? Gravity.TOP : Gravity.BOTTOM);
				updateLayout(m_layoutInfo);
			}
		});
	}

	// banner visible or hide;
	public void setBannerVisible(boolean is_visible) {
		if (!isBannerStartLoaded) {
			return;
		}
		if (null == m_adView) {
			return;
		}
		// Saved before posting so the UI-thread runnable reads the latest value, and so a rebuilt
		// view reuses it.
		m_bannerVisible = is_visible;
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Checked again because onDestroy may clear the view before the posted runnable
				// runs.
				if (null != m_adView) {
					m_adView.setVisibility(m_bannerVisible ? View.VISIBLE : View.GONE);
				}
			}
		});
	}
	
	// banner width.
	public float getBannerWidth() {
		if (null == mContext || null == m_adView) {
			return 0;
		}
		// Converts the size chosen when the view was built into pixels; it is not a measurement of
		// the laid-out view.
		return m_BannerAdSize.getWidthInPixels(mContext);
	}
	
	// banner height.
	public float getBannerHeight() {
		if (null == mContext || null == m_adView) {
			return 0;
		}
		return m_BannerAdSize.getHeightInPixels(mContext);
	}

	// get AdView's size
	private AdSize getBannerAdSize() {
		// Width is computed in density-independent pixels, e.g. 1080 px at density 2.625 gives
		// (int) 411.4 = 411 dp; the adaptive size for that width is cached in m_BannerAdSize.
		Display display = mContext.getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		float density = outMetrics.density;
		// Determine the screen width to use for the ad width.
		int adWidth = (int) (outMetrics.widthPixels / density);

		// get the fit banner-size, include the height
		return m_BannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
	}

	public boolean isBannerLoaded() {
		return m_isBannerLoaded;
	}
	
	public boolean isFullAdLoaded() {
		return m_isFullAdFinished;
	}
	
	public void setBannerCheckListener(BannerCheckListener lis) {
		mBannerCheckListener = lis;
	}
	
	public void setFullCheckListener(FullCheckListener lis) {
		mFullCheckListener = lis;
	}

	/**
	 * Attached directly to the banner view as its AdListener, and called by hand for interstitial
	 * load, failure and dismissal, branching on adType.
	 */
	class AdEventListener extends AdListener {
		AdType adType = AdType.Banner;

		AdEventListener(AdType type) {
			adType = type;
		}

		@Override
		public void onAdClosed() {
			super.onAdClosed();
			if (adType == AdType.Full) {
				// Posted to the GL thread so the game-side handler runs on the engine's render
				// thread, not the UI thread.
				mContext.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						FunctionLibrary.onInterstitialClosed();
					}
				});
				// Preloads the next interstitial right after one closes; doRequestFullAd still
				// applies its veto, cap and in-flight checks.
				doRequestFullAd();
			}
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
			switch (adType) {
			case Banner:
				// Only the first successful banner load adjusts the layout; later refreshes of the
				// same view leave it alone.
				if (!m_isBannerLoaded) {
					m_isBannerLoaded = true;
					mContext.runOnUiThread( new Runnable() {
						@Override
						public void run() {
							Log.i(tag, String.format("banner recv for unit id: %s !", m_adView.getAdUnitId()));
							m_frameTarget.requestLayout();
							m_layoutInfo.gravity = m_layoutInfo.gravity | ( (m_isBannerAtTop) ? Gravity.TOP : Gravity.BOTTOM);
							m_adView.setLayoutParams(m_layoutInfo);
						}
					});
				}
				break;
			case Full:
				Log.i(tag, "full onAdLoaded");
				// A success clears the failure count, so the cap counts only failures since the
				// last successful load.
				m_FullTotalFailTimes = 0;
				m_isFullAdRequesting = false;
				m_isFullAdFinished = true;
				break;
			default:
				break;
			}
		}

		@Override
		public void onAdFailedToLoad(LoadAdError error) {
			super.onAdFailedToLoad(error);
			// A failed full-screen load is counted and clears the in-flight flag, so the next
			// doRequestFullAd tries again until the failure limit is reached.
			if (adType == AdType.Full) {
				Log.i(tag, "full onAdFailedToLoad");
				m_FullTotalFailTimes++;
				m_isFullAdRequesting = false;
			}
		}
	}

	/**
	 * 设置水平对齐
	 * 0:左对齐，1:居中，2:右对齐，3:水平填充
	 */
	public void setHorizontalAlignment(final int alignment) {
		// Values outside 0 to 3 keep the previous alignment but still reapply gravity with the
		// current vertical edge.
		if (!isBannerStartLoaded) {
			return;
		}
		mContext.runOnUiThread( new Runnable() {
			@Override
			public void run() {
				switch (alignment) {
				case 0:
					m_HorizontalPos = Gravity.LEFT;
					updateLayout(m_layoutInfo);
					break;
				case 1: m_HorizontalPos = Gravity.CENTER; break;
				case 2: m_HorizontalPos = Gravity.RIGHT; break;
				case 3: m_HorizontalPos = Gravity.FILL_HORIZONTAL; break;
				default:
					break;
				}

				// 横幅还没有创建时没有位置信息
				if (null == m_layoutInfo) {
					return;
				}
				// For example alignment 2 with the banner at the bottom gives RIGHT | BOTTOM.
				m_layoutInfo.gravity = m_HorizontalPos | ((m_isBannerAtTop) ? Gravity.TOP : Gravity.BOTTOM);
				updateLayout(m_layoutInfo);
			}
		});
	}

	/**
	 * Called when leaving the activity
	 */
	public void onPause() {
		if (m_adView != null) {
			m_adView.pause();
		}
	}

	/**
	 * Called when returning to the activity
	 */
	public void onResume() {
		if (m_adView != null) {
			m_adView.resume();
		}
	}

	/**
	 * Called before the activity is destroyed
	 */
	public void onDestroy() {
		if (!isBannerStartLoaded) {
			return;
		}
		if (null != m_adView) {
			// The listener is detached first so no load callback touches this object for a view
			// being destroyed.
			m_adView.setAdListener(null);
			m_frameTarget.removeView(m_adView);
			m_adView.destroy();
			m_adView = null;
		}
	}

	private void updateLayout(FrameLayout.LayoutParams layout) {
		if (null != m_adView) {
			m_adView.setLayoutParams(layout);
		}
	}

	/**
	 * 开始加载横幅广告
	 */
	public void startLoadAds() {
		// The veto is checked before the started flag, so a vetoed call can be retried; once
		// started, further calls return at once, and a null or empty id marks started without
		// creating a view.
		if ( null != mBannerCheckListener
			&& !mBannerCheckListener.shouldProceed() ) {
			return;
		}
		if (isBannerStartLoaded) {
			return;
		}
		isBannerStartLoaded = true;
		if (m_googldBannerId != null
				&& !m_googldBannerId.isEmpty()) {
			// Creating the view and adding it to the frame is done on the UI thread.
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					requestBanner(true);
				}
			});

		}
	}

	// 获取AdRequest实例
	private static AdRequest getAdRequest(boolean isTest) {
		AdRequest.Builder builder = new AdRequest.Builder();	// get the builder 
		return builder.build();	// get the Admob AdRequest
	}

	/**
	 * 判断系统版本是否为API 19
	 */
	private static boolean isExcludeBannerAdsDevice() {
		boolean isAdExcludeDevice = false;
		isAdExcludeDevice = (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT);
		return isAdExcludeDevice;
	}
	
	/**
	 * 请求横幅广告
	 * @param isRetry 是否重新创建横幅视图
	 */
	private void requestBanner(boolean isRetry) {
		try {
			// With isRetry true any old view is torn down and a new one built with the secondary
			// or primary id; with false the existing view is simply loaded again.
			if (isRetry) {
				if (m_adView != null) {
					m_adView.setAdListener(null);
					m_frameTarget.removeView(m_adView);
					m_adView.destroy();
					m_adView = null;
				}
				m_adView = new AdView(mContext);
				m_adView.setAdUnitId(m_isSecondaryBannerUsed ? mSecondaryBannerId : m_googldBannerId);
				// set view's bannerSize include the height
				m_adView.setAdSize(getBannerAdSize());
				m_layoutInfo = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// present center
				m_layoutInfo.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				m_adView.setLayoutParams(m_layoutInfo);
				m_adView.setAdListener(mBannerListener);
				m_frameTarget.addView(m_adView);
				// Reapplies the remembered visibility to the new view through a posted UI-thread
				// runnable.
				setBannerVisible(m_bannerVisible);
			}

			m_adView.loadAd( getAdRequest(false) );
		} catch (Exception e) {
			// Any failure while building or loading is printed and swallowed, leaving the game
			// running without a banner.
			e.printStackTrace();
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}

	private void impRequestFullAd() {
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Captured before the asynchronous load so the callback stores the ad in the slot
				// matching the id it was requested with.
				final boolean isSecondary = m_isSecondaryFullUsed;
				InterstitialAd.load(mContext, isSecondary ? mSecondaryFullId : m_googleFullAdId, getAdRequest(false),
						new InterstitialAdLoadCallback() {
					@Override
					public void onAdLoaded(InterstitialAd ad) {
						if (isSecondary) {
							m_SecondaryFullAdUnit = ad;
						} else {
							m_FirstFullAdUnit = ad;
						}
						// Forwards to the shared listener, which marks the ad ready and clears the
						// in-flight flag.
						mFullListener.onAdLoaded();
					}

					@Override
					public void onAdFailedToLoad(LoadAdError error) {
						mFullListener.onAdFailedToLoad(error);
					}
				});
			}
		});		
	}	

	/**
	 * 请求全屏广告的入口，初始化状态后调用impRequestFullAd
	 */
	public void doRequestFullAd() {
		if ( null != mFullCheckListener
				&& !mFullCheckListener.shouldProceed() ) {
			return;
		}
		if (m_FullTotalFailTimes >= MAX_FULL_TOTAL_FAIL_TIMES) {
			Log.i(tag, "Match the full ads total fail times!");
			return;
		}
		// Nothing is requested while a loaded ad waits to be shown, and the in-flight flag allows
		// only one load at a time.
		if (!m_isFullAdFinished) {
			if (m_isFullAdRequesting) {
				return;
			}

			// Each new request starts from the primary unit id.
			m_isSecondaryFullUsed = false;
			m_isFullAdRequesting = true;
			Log.i(tag, "doRequestFullAd");
			impRequestFullAd();
		}
	}

	/**
	 * 全屏广告已加载时，在主线程中重置全屏广告状态并显示广告
	 */
	public void doShowFullAd() {
		if ( null != mFullCheckListener
				&& !mFullCheckListener.shouldProceed() ) {
			return;
		}

		if (!m_isFullAdFinished) {
			Log.i(tag, "no full ad");
			return;
		}
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The ready flag is read and cleared on the UI thread before showing, so the
				// request made on dismissal can start a fresh load.
				boolean isFullLoaded = m_isFullAdFinished;
				InterstitialAd fullAd = m_isSecondaryFullUsed ? m_SecondaryFullAdUnit : m_FirstFullAdUnit;
				m_isFullAdFinished = false;
				m_isSecondaryFullUsed = false;
				if (isFullLoaded && fullAd != null) {
					// Dismissal is routed to onAdClosed, which notifies the game and requests the
					// next interstitial.
					fullAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public void onAdDismissedFullScreenContent() {
							mFullListener.onAdClosed();
						}
					});
					fullAd.show(mContext);
				}
			}
		});

	}

	/**
	 * 广告类型（横幅，全屏）
	 */
	enum AdType {
		/** 横幅 */
		Banner,
		/** 全屏*/
		Full,
	}

	/**
	 * 横幅广告检测监听器
	 */
	interface BannerCheckListener {
		/**
		 * Returning false makes startLoadAds return without starting the banner.
		 */
		public boolean	shouldProceed();
	}

	/**
	 * 全屏广告检测监听器
	 */
	interface FullCheckListener {
		/**
		 * Returning false makes doRequestFullAd and doShowFullAd return without requesting or
		 * showing.
		 */
		public boolean	shouldProceed();
	}
}
