/*
 * Bridges a cocos2d-x game's native side to Android services through static methods: network
 * checks, ads, analytics, remote config, sharing, store links, rating, vibration and device
 * queries. initData must run first, because it stores the activity and frame that most methods
 * dereference and creates the ad delegate, Firebase Analytics and RemoteConfig instances kept in
 * static fields. Ad calls forward to the AdmobAdsDelegate singleton, and its listener sends ad
 * events back to native code through AdsJniHelper and onInterstitialClosed. The lifecycle methods
 * onResume, onPause and onDestroy only forward to the ad delegate.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.play.core.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Vector;

import org.cocos2dx.cpp.ads.AdmobAdsDelegate;
import org.cocos2dx.cpp.ads.AdsJniHelper;
import org.cocos2dx.cpp.ads.AdsListner;
import org.cocos2dx.cpp.ads.BaseAdsDelegate;
import org.cocos2dx.cpp.remote.RemoteConfig;
import org.cocos2dx.cpp.umeng.UMengAgent;
import org.cocos2dx.lib.Cocos2dxActivity;

public class FunctionLibrary
{
	/**
	 * Activity stored by initData and used as the context for system services, intents and toasts,
	 * so calls made before initData fail on a null reference; alert is the only one that checks
	 * it.
	 */
	private static Activity m_targetView;
	private static FrameLayout m_frameTarget = null;

	/**
	 * Stays null until initData; each ad wrapper below checks it, and without it does nothing or
	 * returns false.
	 */
	private static BaseAdsDelegate mAdsDelegate = null;

	/**
	 * Set by setAdmobNativeAds when a non-empty native ad ID is supplied; the code here only
	 * writes these flags.
	 */
	private static boolean mIsBannerNativeAds = false;
	private static boolean mIsFullNativeAds = false;

	private static FirebaseAnalytics mFirebaseAnalytics;
	private static RemoteConfig mRemoteConfig;

	private static String appPackageName;

	/**
	 * Returns true only when some network reports CONNECTED and is of Wi-Fi or mobile type. A
	 * connected network of another type, such as ethernet, is skipped, and the result is false
	 * when none qualifies or the service is unavailable.
	 */
	public static boolean isNetworkConnected()
	{
		Log.d("FunctionLibrary", "isNetworkConnected connectivity =======");
		ConnectivityManager connectivity = (ConnectivityManager) m_targetView.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
		{
			Log.d("FunctionLibrary", "isNetworkConnected connectivity == null");
			return false;
		}
		else
		{
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null)
			{
				for (int i = 0; i < info.length; i++)
				{
					if (info[i].getState() == NetworkInfo.State.CONNECTED)
					{
						if (info[i].getType() == ConnectivityManager.TYPE_WIFI)
						{
							Log.d("FunctionLibrary", "isNetworkConnected connectivity == TYPE_WIFI");
							return true;
						}
						else if (info[i].getType() == ConnectivityManager.TYPE_MOBILE)
						{
							Log.d("FunctionLibrary", "isNetworkConnected connectivity == TYPE_MOBILE");
							return true;
						}
					}
				}
			}
		}
		Log.d("FunctionLibrary", "isNetworkConnected connectivity == final");
		return false;
	}

	public static void openWebUrl(String url)
	{
		try
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			m_targetView.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Must be called once before any other method. The two ad ID arguments are not read here; the
	 * delegate is initialised with the activity and frame only. The listener maps each ad event to
	 * one native callback: a closed interstitial calls onInterstitialClosed, while clicks, reward
	 * availability, reward cancel or finish and a loaded rewarded ad go through AdsJniHelper.
	 */
	public static void initData(Cocos2dxActivity targetView, FrameLayout targetFrame, String interstitialId, String interstitialVideoId)
	{
		m_targetView = targetView;
		m_frameTarget = targetFrame;

		mFirebaseAnalytics = FirebaseAnalytics.getInstance(m_targetView);

		mAdsDelegate = AdmobAdsDelegate.getInstance();

		mAdsDelegate.initWithActivity(targetView, m_frameTarget);
		mAdsDelegate.setAdsListener(new AdsListner()
		{
			@Override
			public void onFullAdsClose()
			{
				onInterstitialClosed();
			}

			@Override
			public void onAdsClicked(String adsType)
			{
				AdsJniHelper.onAdsClicked(adsType);
			}

			@Override
			public void onUpdateRewardAdsState(boolean toggle)
			{
				AdsJniHelper.updateRewardAdsState(toggle);
			}

			@Override
			public void onRewardAdsCancel()
			{
				AdsJniHelper.onRewardedAdCanceled();
			}

			@Override
			public void onRewardAdsFinish()
			{
				AdsJniHelper.onRewardedAdViewed();
			}

			@Override
			public void onRewardAdsLoaded() {
				AdsJniHelper.onNativeRewardedAdLoaded();
			}
		});

		// Created last; getDouble and getRemoteIntValue read it afterwards.
		mRemoteConfig = new RemoteConfig();
		mRemoteConfig.initWithActivity(m_targetView);

	}

	/**
	 * Returns the absolute root of external storage, not a screenshots subfolder. Returns "" when
	 * storage is not mounted or its path is null.
	 */
	public static String getScreenshotsPath()
	{
		String targetPath = "";
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED))
		{
			String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (storageDirectory == null)
			{
				return targetPath;
			}
			else {
				targetPath = storageDirectory;
			}
		}
		else
		{
			return targetPath;
		}
		return targetPath;
	}

	/**
	 * True for apps without FLAG_SYSTEM, that is, user-installed ones; the bit mask means other
	 * flags do not affect the result.
	 */
	public static boolean filterApp(ApplicationInfo info)
	{
		return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}

	/**
	 * Builds "package;label" entries joined by commas. Only non-system packages that have a
	 * version name are kept. Spaces are stripped from labels, so package com.example.a labelled
	 * "My Game" becomes "com.example.a;MyGame". Returns "" when nothing qualifies.
	 */
	public static String GetInstallApps()
	{
		Log.e("111", "GetInstallApps");
		int i = 0;
		List<PackageInfo> pinfo = m_targetView.getPackageManager().getInstalledPackages(0);
		String retAppInfo = "";
		for (i = 0; i < pinfo.size(); i++)
		{
			PackageInfo gpi = pinfo.get(i);
			if (gpi.versionName == null)
				continue;

			if (!filterApp(gpi.applicationInfo))
			{
				continue;
			}
			//获取包名
			String pkgName = gpi.packageName;
			//获取程序名
			String appLabel = gpi.applicationInfo.loadLabel(m_targetView.getPackageManager()).toString();
			appLabel = appLabel.replaceAll(" ","");

			String appInfo = pkgName+';'+appLabel;

			// A comma goes only between entries, so the result has no leading or trailing
			// separator.
			if(retAppInfo.length() == 0)
			{
				retAppInfo = appInfo;
			}
			else
			{
				retAppInfo = retAppInfo + "," + appInfo;
			}

		}

		return retAppInfo;
	}

	/**
	 * Returns the first non-empty identifier, tagged with where it came from: "wifi" plus the MAC
	 * with colons removed, then "imei" plus the device ID, then "sn" plus the SIM serial. Returns
	 * "" when none is available. Example: "aa:bb:cc:dd:ee:ff" gives "wifiaabbccddeeff". The
	 * placeholder MAC 02:00:00:00:00:00 that Android 6 and later report counts as none.
	 */
	public static String GetDeviceIdentify()
	{
		try{
			String deviceId = new String();
			WifiManager wifi = (WifiManager) m_targetView.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			if(info != null)
			{
				deviceId = info.getMacAddress();
				if(deviceId != null && deviceId.length() > 0 && !"02:00:00:00:00:00".equals(deviceId))
				{
					deviceId = "wifi" + deviceId;
					deviceId = deviceId.replaceAll(":","");
					Log.e("111", "deviceId:"+deviceId);

					return deviceId.toString();
				}
			}
		}
		catch(Exception e)
		{
			// An exception while reading Wi-Fi info ends the method with "" at once, without
			// trying the telephony identifiers below.
			return "";
		}

		try
		{
			String mydeviceId = "";
			TelephonyManager tm = (TelephonyManager) m_targetView.getSystemService(Context.TELEPHONY_SERVICE);
			mydeviceId = tm.getDeviceId();
			if(mydeviceId != null && mydeviceId.length() > 0)
			{
				mydeviceId = "imei" + mydeviceId;
				Log.e("111", "deviceId:"+mydeviceId);

				return mydeviceId.toString();
			}
			// Reached only when the device ID is null or empty. Any exception in this block is
			// swallowed, and the method falls through to return "".
			mydeviceId = tm.getSimSerialNumber();
			if(mydeviceId != null && mydeviceId.length() > 0)
			{
				mydeviceId = "sn" + mydeviceId;
				Log.e("111", "deviceId:"+mydeviceId);
				return mydeviceId;
			}

		}
		catch (Exception e)
		{
		}

		return "";
	}

	/**
	 * The toast is posted with runOnUiThread so callers on any thread can use it. The log line is
	 * written on the calling thread, possibly before the toast appears. Does nothing before
	 * initData has run.
	 */
	public static void alert(final String message)
	{
		if (m_targetView != null)
		{
			m_targetView.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					Toast.makeText(m_targetView, message, Toast.LENGTH_SHORT).show();
				}
			});
			Log.i("Alert", message);
		}
	}

	/**
	 * Moves tempFile into the DCIM/Screenshots folder under external storage as targetFileName,
	 * creating the folder if needed. It then asks the media scanner to index the file and deletes
	 * the temp file. Returns false only when storage is unmounted or its path is null. After that
	 * it returns true even if tempFile does not exist or the copy throws.
	 */
	public static boolean copyToPhoto(String tempFile, String targetFileName)
	{
		String targetPath = null;
		String storageState = Environment.getExternalStorageState();
		if (storageState.equals(Environment.MEDIA_MOUNTED))
		{
			String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
			if (storageDirectory == null)
			{
				return false;
			}
			else
			{
				targetPath = storageDirectory + "/DCIM/Screenshots/";
			}

		}
		else
		{
			return false;
		}
		if (targetPath == null)
		{
			return false;
		}
		File fileDir = new File(targetPath);
		if (!fileDir.exists())
		{
			fileDir.mkdirs();
		}

		try
		{
			//拷贝文件
			FileInputStream fis = null;
			FileOutputStream fos = null;
			File temp = new File(tempFile);
			if (temp.exists()) //文件是否存在
			{
				fis = new FileInputStream(tempFile);
				fos = new FileOutputStream(targetPath + targetFileName);
				int leng = fis.available();
				byte[] datas = new byte[leng];
				int len = fis.read(datas);
				fos.write(datas, 0, len);
				fis.close();
				fos.close();

				// Before KitKat the scan is requested by broadcast; later versions use
				// MediaScannerConnection with no MIME type and no callback.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
				{
					Uri uri = Uri.fromFile(new File(targetPath + targetFileName));
					Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
					m_targetView.sendBroadcast(intent);
				}
				else
				{
					MediaScannerConnection.scanFile(m_targetView,
							new String[]{targetPath + targetFileName},
							null, null);
				}

				temp.delete();
			}
		}
		catch (Exception e)
		{

		}

		return true;
	}

	public static boolean isScreenOriatationPortrait()
	{
		return m_targetView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Returns the fixed value "0"; app_key is not read.
	 */
	public static String GetOnlineParam(String app_key)
	{
		return "0";
	}

	public static void doRequestFullAd()
	{
		if(mAdsDelegate != null)
		{
			mAdsDelegate.loadFullAds();
		}
	}

	public static boolean isFullAdFinished()
	{
		if(mAdsDelegate != null)
		{
			return mAdsDelegate.isFullLoaded();
		}

		return false;
	}

	public static boolean isBannerLoaded()
	{
		if(mAdsDelegate != null)
		{
			return mAdsDelegate.isBannerAdsLoaded();
		}

		return false;
	}

	public static void doShowFullAd()
	{
		if(mAdsDelegate != null)
		{
			mAdsDelegate.showFullAds();
		}
	}

	/**
	 * Both banner size getters return 0 without consulting the ad delegate.
	 */
	public static float getBannerWidth()
	{
		return 0.0f;
	}

	public static float getBannerHeight()
	{
		return 0.0f;
	}

	public static void setAdmobSecondaryIds(String bannerId, String fullAdId)
	{
	}

	/**
	 * Only switches the flags on, for a non-null, non-empty ID. A null or empty ID leaves an
	 * earlier true value unchanged.
	 */
	public static void setAdmobNativeAds(String bannerNativeId, String fullNativeId)
	{
		if (bannerNativeId != null && !bannerNativeId.isEmpty())
		{
			mIsBannerNativeAds = true;
		}

		if (fullNativeId != null && !fullNativeId.isEmpty())
		{
			mIsFullNativeAds = true;
		}
	}

	public static void setHorizontalAlignment(int a)
	{
	}

	public static void setBannerVisible(boolean visible)
	{
		if(mAdsDelegate != null)
		{
			mAdsDelegate.setBannerVisible(visible);
		}
	}

	public static void setBannerIsTop(boolean isTop)
	{
	}

	public static void startLoadAds()
	{
		if(mAdsDelegate != null)
		{
			mAdsDelegate.loadBannerAds();
		}
	}

	public static void initUmeng()
	{
		UMengAgent.init(m_targetView);
	}

	/**
	 * Falls back to "1.0" if the package lookup throws, for example with
	 * PackageManager.NameNotFoundException.
	 */
	public static String getCurVersionName()
	{
		try
		{
			String pkName = m_targetView.getPackageName();
			String versionName = m_targetView.getPackageManager().getPackageInfo(pkName, 0).versionName;
			return versionName;
		}
		catch (Exception e)
		{

		}

		return "1.0";
	}

	public static void doEventPageStart(String eventId)
	{
	}

	public static void doEventPageEnd(String eventId)
	{
	}

	/**
	 * Logs a Firebase event with no parameters. mFirebaseAnalytics is set by initData, so initData
	 * must have run first.
	 */
	public static void doEventByName(String eventId)
	{
		mFirebaseAnalytics.logEvent(eventId, null);
	}

	/**
	 * The int is stored as a double under FirebaseAnalytics.Param.VALUE; for example, value 5 logs
	 * 5.0.
	 */
	public static void doEventVaule(String eventId, int value)
	{
		Bundle bundle = new Bundle();
		bundle.putDouble(FirebaseAnalytics.Param.VALUE, value);
		mFirebaseAnalytics.logEvent(eventId, bundle);
	}

	public static void showAppWall()
	{
	}

	/**
	 * Sends the same text as both body and subject through a chooser titled "Share"; any exception
	 * is swallowed.
	 */
	public static void doShareText(String text)
	{
		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			sendIntent.putExtra(Intent.EXTRA_TEXT,text);
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, text);
			sendIntent.setType("text/plain");
			m_targetView.startActivity(Intent.createChooser(sendIntent, "Share"));
		} catch (Exception e) {

		}
	}

	public static void doSendEmail()
	{
	}

	/**
	 * A path containing "/" is treated as a full file path and copied in 1024-byte chunks to
	 * share.png in the app's external cache, overwriting any earlier copy. Any other value is a
	 * file name under DCIM/Screenshots, so "shot.png" becomes the storage root plus
	 * "/DCIM/Screenshots/shot.png". tag becomes the share text and tag2 the subject.
	 */
	public static void doShareImage(String path, String tag, String tag2)
	{
        String finalpath = null;
		if (null != path && path.contains("/"))
        {
            File file = m_frameTarget.getContext().getExternalCacheDir();
            file = new File(file, "share.png");
            Log.d("share file type is", file.getAbsolutePath());
            try (FileInputStream instream = new FileInputStream(path);
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] b = new byte[1024];
                while (true) {
                    int len = instream.read(b, 0, b.length);
                    if (len == -1) {
                        break;
                    }
                    fos.write(b, 0, len);
                }
                fos.flush();
            } catch (Exception e) {
                Log.e("ERROR", String.valueOf(e.getMessage()));
            }
            // Assigned after the try block, so the share goes ahead with this path even when the
            // copy logged an error.
            finalpath = file.getPath();
        }
        else
        {
            String targetPath = null;
            String storageState = Environment.getExternalStorageState();
            if (storageState.equals(Environment.MEDIA_MOUNTED))
            {
                String storageDirectory = Environment.getExternalStorageDirectory().getAbsolutePath();
                if (storageDirectory.isEmpty())
                {
                    return;
                }
                else
                {
                    targetPath = storageDirectory+"/DCIM/Screenshots/";
                }
                finalpath = targetPath+path;
            }
        }

		// When storage is not mounted, finalpath stays null and nothing is shared.
		if(finalpath != null && !finalpath.isEmpty()) {
			try {
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalpath))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareIntent.putExtra(Intent.EXTRA_TEXT, tag);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, tag2);
				shareIntent.setType("image/*");
				m_targetView.startActivity(Intent.createChooser(shareIntent, "Share"));
			} catch (Exception e) {
				Log.e("ERROR", String.valueOf(e.getMessage()));
			}
		}
	}
	
	public static void doListDeveloperApps(String developerId) {
		try
		{
			String url = "market://search?q=pub:" + developerId;
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			m_targetView.startActivity(intent);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Scans all installed packages for an exact name match. An installed app is started through
	 * its launch intent; otherwise the app's store page opens.
	 */
	public static void doOpenStoreUrl(String packageName)
	{
		PackageManager packageManager = m_targetView.getPackageManager();
		List<PackageInfo> pinfo = packageManager .getInstalledPackages(0);

		boolean installed = false;
		for(int i = 0; i < pinfo.size(); i++) {
			PackageInfo item = pinfo.get(i);
			if (item != null) {
				if (item.packageName.equals(packageName)) {

					installed = true;
					break;
				}
			}
		}

		if (installed == false) {
			try
			{
				try
				{
					// isGooglePlayServicesAvailable returns true whenever the activity is set, so
					// the https URL is the one opened here. ActivityNotFoundException retries the
					// https URL, and other exceptions are ignored.
					if (isGooglePlayServicesAvailable())
					{
						m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
					}
					else
					{
						m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
					}
				}
				catch (android.content.ActivityNotFoundException anfe)
				{
					m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
			catch (Exception e)
			{
			}
		}
		else {
			//打开应用
			try {
				PackageManager packageManagerx = m_targetView.getPackageManager();
				Intent intent = packageManagerx.getLaunchIntentForPackage(packageName);

				m_targetView.startActivity(intent);
			}catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns true whenever initData has stored an activity; Play services themselves are not
	 * queried.
	 */
	private static boolean isGooglePlayServicesAvailable()
	{
		if(m_targetView != null)
			return true;
		return false;
	}

	/**
	 * Asks RemoteConfig to update before reading the double stored for key.
	 */
	public static Double getDouble(String key)
	{

		mRemoteConfig.updateRemoteConfig();
		Log.d("FunctionLibrary", "ytestgetdouble");
		String newkey = String.valueOf(mRemoteConfig);

		if (mRemoteConfig != null)
		{
			Log.d("FunctionLibrary", "ytest" + newkey);
			double remoteValue = mRemoteConfig.getDouble(key);

			return remoteValue;
		}

		return 0.0;
	}

	/**
	 * Reads a comma-separated list of integers for key and returns the entry at index group when
	 * the list has at least two entries. Otherwise the default is 1 for group 0 and 30 for any
	 * other group. For "3,45", group 1 gives 45; for "3", group 0 gives 1, because a single entry
	 * is ignored. A non-integer entry throws NumberFormatException, and a group past the end
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static int getRemoteIntValue(String key, int group)
	{
		Log.d("FunctionLibrary", "getRemoteIntValue key = " + key);

		if (mRemoteConfig != null)
		{
			String ValueString = mRemoteConfig.getString(key);

			Log.d("FunctionLibrary", "getRemoteIntValue Value = " + ValueString);

			Vector<Integer> intVector = new Vector<Integer>();

			intVector.clear();

			if(ValueString.length() == 0)
			{
				return group == 0 ? 1 : 30;
			}
			String[] splitResult = ValueString.split(",");
			for (String cur : splitResult)
			{
				Log.d("FunctionLibrary", "intvalue::::::::" + cur);
				int aVal = Integer.parseInt(cur);
				intVector.add(aVal);
			}
			if (intVector.size() > 1)
			return intVector.elementAt(group);

			return group == 0 ? 1: 30;
		}

		return group == 0 ? 1 : 30;
	}

	/**
	 * Implemented on the native side; called from the listener in initData when a full-screen ad
	 * closes.
	 */
	public static native void onInterstitialClosed();

	/**
	 * ms is the vibration duration in milliseconds.
	 */
	public static void doShake(int ms)
	{
		Vibrator v = (Vibrator) m_targetView.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(ms);
		Log.e("111", "shake"+ms);
	}

	public static void onDestroy() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onDestroy();
		}
	}
	public static void onResume() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onResume();
		}
	}
	public static void onPause() {
		if (mAdsDelegate != null) {
			mAdsDelegate.onPause();
		}
	}
	/**
	 * With createGooglePlay on Lollipop or later, requests an in-app review through the Play
	 * review API and opens the app's store page if that request fails. Otherwise the store page
	 * opens directly. ActivityNotFoundException retries the https URL, and other exceptions are
	 * ignored.
	 */
	public static void doRate(boolean createGooglePlay)
	{
		Log.d("FunctionLibrary", "normal doRate:" + String.valueOf(createGooglePlay));
		appPackageName = m_targetView.getPackageName(); // getPackageName() from Context or Activity object
		try
		{
			try
			{
				if (createGooglePlay && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					mReviewManager = ReviewManagerFactory.create(m_targetView);
					Task<ReviewInfo> request = mReviewManager.requestReviewFlow();
					request.addOnCompleteListener(task -> {
						Log.d("ReviewManager", "requestReviewFlow addOnCompleteListener");
						if (task.isSuccessful()) {
							Log.d("ReviewManager", "task.isSuccessful");
							// A new ReviewManager replaces the stored one before the flow is
							// launched; the completion listener only logs.
							mReviewManager = ReviewManagerFactory.create(m_targetView);
							ReviewInfo reviewInfo = task.getResult();
							Task<Void> flow = mReviewManager.launchReviewFlow(m_targetView, reviewInfo);
							flow.addOnCompleteListener(task1 -> {
								Log.d("ReviewManager", "launchReviewFlow addOnCompleteListener");
							});
						} else {
							Log.d("ReviewManager", "There was some problem, continue regardless of the result");
							if (isGooglePlayServicesAvailable()) {
								m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
							} else {
								m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
							}
						}
					});
				}
				else if (isGooglePlayServicesAvailable())
				{
					m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
				}
				else
				{
					m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
				}
			}
			catch (android.content.ActivityNotFoundException anfe)
			{
				m_targetView.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Set and read only inside doRate.
	 */
	private static ReviewManager mReviewManager;

}
