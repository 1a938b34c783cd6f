/*
 * Wraps the Adjust attribution SDK behind a lazily created singleton. init builds an AdjustConfig
 * for the production environment, starts the SDK with it, registers the delegate for activity
 * lifecycle callbacks and attaches listeners that only log attribution and tracking results. After
 * that, the log and track methods build an AdjustEvent or AdjustAdRevenue and pass it to the
 * static Adjust tracking calls. Meanwhile onActivityPaused and onActivityResumed forward the app's
 * foreground state through Adjust.onPause and Adjust.onResume.
 */
package org.cocos2dx.cpp.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

public class AdjustDelegate implements Application.ActivityLifecycleCallbacks {
	/**
	 * Instance field, so the anonymous listeners created in init reach it through the enclosing
	 * object.
	 */
	final String TAG = "AdjustDelegate";
    private static AdjustDelegate instance = null;

    /**
     * Creates the delegate on the first call and returns that same object on every later call;
     * init is a separate step, and lifecycle forwarding starts only once init has registered the
     * delegate.
     */
    public static AdjustDelegate getInstance() {
        if (instance == null) {
            instance = new AdjustDelegate();
        }
        return instance;
    }

    /**
     * appToken is passed straight into the config, while the environment is fixed, so every build
     * reports itself as production.
     */
    public void init(Application application, String appToken ) {
    	String environment = "production";
        AdjustConfig config = new AdjustConfig(application, appToken, environment, true);
        Adjust.onCreate(config);
        // Registering this object makes the framework call onActivityPaused and onActivityResumed
        // below for every activity of the application.
        application.registerActivityLifecycleCallbacks(this);
        config.setLogLevel(LogLevel.VERBOSE);
        config.setDelayStart(1.0);
        config.setEventBufferingEnabled(Boolean.TRUE);
        config.setSendInBackground(true);
        // Each listener below only writes the SDK's response object to the debug log, appended
        // after a label.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                Log.d(TAG, "onAttributionChanged" + attribution);
            }
        });
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                Log.d(TAG, "setOnEventTrackingSucceededListener" + eventSuccessResponseData);
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                Log.d(TAG, "setOnEventTrackingFailedListener" + eventFailureResponseData);
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                Log.d(TAG, "setOnSessionTrackingSucceededListener" + sessionSuccessResponseData);
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                Log.d(TAG, "setOnSessionTrackingFailedListener" + sessionFailureResponseData);
            }
        });
    }
    
    public void logEventName(String eventName) {
		AdjustEvent event = new AdjustEvent(eventName);
		Adjust.trackEvent(event);
    }
    
    /**
     * value is sent as a decimal string callback parameter under the key value, so 42 becomes "42"
     * and -7 becomes "-7".
     */
    public void logEventNameValue(String eventName, int value) {
		AdjustEvent event = new AdjustEvent(eventName);
		event.addCallbackParameter("value", String.valueOf(value));
		Adjust.trackEvent(event);
    }

    /**
     * The revenue source is always the fixed admob_sdk string; price and currency are passed
     * through unchanged, for example 0.0123 with USD.
     */
    public void trackAdRevenueEvent(double price, String currency) {
		AdjustAdRevenue adRevenue = new AdjustAdRevenue("admob_sdk");
		adRevenue.setRevenue(price, currency);
		Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Unlike trackAdRevenueEvent, this attaches the revenue to a named event, so it is reported
     * under eventName rather than as ad revenue.
     */
    public void trackRevenueEvent(String eventName, double price, String currency) {
		AdjustEvent event = new AdjustEvent(eventName);
		event.setRevenue(price, currency);
		Adjust.trackEvent(event);
    }

    /**
     * Only pause and resume are forwarded to the SDK; the other lifecycle callbacks below are
     * required by the interface and do nothing.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        Adjust.onPause();
    }
    @Override
    public void onActivityResumed(Activity activity) {
        Adjust.onResume();
    }
    @Override
    public void onActivityStopped(Activity activity) {}
    @Override
    public void onActivityStarted(Activity activity) {}
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override
    public void onActivityDestroyed(Activity activity) {}
}
