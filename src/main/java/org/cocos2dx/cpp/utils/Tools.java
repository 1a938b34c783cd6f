/*
 * Logging helpers and a device check. A static test-mode flag, off by default, gates LogError and
 * LogInfo. Both logDebug overloads always log, prefixing each message with the calling thread's
 * name. isExcludeDevice compares Build.DEVICE with one device name.
 */
package org.cocos2dx.cpp.utils;

import android.os.Build;
import android.util.Log;

public class Tools {

	/**
	 * Changed only through setIsTestMode; LogError and LogInfo print nothing while it is false.
	 */
	private static boolean _isTestMode = false;

	public static void LogError(String tag, String msg)
	{
		if(_isTestMode) {
			Log.e(tag, msg);
		}
	}

	public static void LogInfo(String tag, String msg)
	{
		if(_isTestMode) {
			Log.i(tag, msg);
		}
	}

	/**
	 * 
	 * @return true:test mode
	 */
	public static boolean getIsTestMode()
	{
		return _isTestMode;
	}

	public static boolean isExcludeDevice() {
		try {
			String device = Build.DEVICE.toLowerCase();
			// The comparison ignores case, so any casing of the name matches; an exception while
			// reading the device name yields false.
			if (device.equalsIgnoreCase("HWDRA-MG")) {
				return true;
			};
		} catch (Exception exc) {

		}

		return false;
	}
	
	public static void logDebug(String tag, String msg) {
		logDebug(tag, msg, null);
	}
	/**
	 * 
	 * @param setTestMode true: test mode
	 */
	public static void setIsTestMode(boolean setTestMode)
	{
		_isTestMode = setTestMode;
	}
	
	public static void logDebug(String tag, String msg, Throwable throwable) {
		StringBuilder message = new StringBuilder();
		message.append("[JavaThread:");
		// For example, "[JavaThread:main] Config params updated: true".
		message.append(Thread.currentThread().getName());
		message.append("] ");
		message.append(msg);
		Log.d(tag, message.toString(), throwable);
	}

	
}
