/*
 * Runs one-time start-up: the first load call initialises the Mobile Ads SDK, on versions before
 * Android O schedules a reminder alarm one day ahead, and loads the native library named in the
 * manifest meta-data. The method is synchronized and sets the flag before doing the work, so later
 * calls return at once.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.ads.MobileAds;

public class Loader {

	private static boolean m_isLoaded;
	
	public static boolean getIsLoaded() {
		return m_isLoaded;
	}
	
	public static synchronized void load(Context context) {
		if( m_isLoaded ) {
			return;
		}
		
		m_isLoaded = true;	
		MobileAds.initialize(context);
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O)	{
			WakeupAlarmManager.sendRemind(context, 1);   // remind in one day
		} 
				
		onLoadNativeLibraries(context);
	}	
		
	protected static void onLoadNativeLibraries(Context applicationContext){
        try {
            // The library name comes from the "android.app.lib_name" meta-data entry; any failure
            // is printed and the library stays unloaded.
            ApplicationInfo ai = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            String libName = bundle.getString("android.app.lib_name");
            System.loadLibrary(libName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
