/*
 * Runs before any activity in each process, initialising the Adjust delegate with the app token
 * and pre-initialising UMengAgent.
 */
package org.cocos2dx.cpp;

import android.app.Application;

import org.cocos2dx.cpp.adjust.AdjustDelegate;
import org.cocos2dx.cpp.umeng.UMengAgent;

/**
 * Starts the process-wide SDKs once per process.
 */
public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		AdjustDelegate.getInstance().init(this, "YOUR_ADJUST_APP_TOKEN");
		UMengAgent.preInit(this);
	}
}
