/*
 * Wraps Firebase Remote Config so callers can read typed values by key. initWithActivity must run
 * first: it gets the shared instance, sets a 30-second minimum fetch interval and loads defaults
 * from an XML resource. Until then every getter returns a zero-like value (false, 0.0, 0 or "")
 * and updateRemoteConfig does nothing. updateRemoteConfig fetches and activates new values and
 * logs the outcome through Tools.logDebug; the getters then read whatever set is active.
 */
package org.cocos2dx.cpp.remote;

import android.app.Activity;

import com.blockpuzzle.gem.slidom.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Timer;

import org.cocos2dx.cpp.utils.Tools;

public class RemoteConfig {
    // Member variables
    private Activity mActivity;
    /**
     * Null until initWithActivity runs, and every getter and updateRemoteConfig checks it before
     * use.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    private Timer mDelayTimer;

    // LOG Tag
    private final String TAG = "RemoteConfig";

    // Public constructor
    public RemoteConfig() {}

    public boolean getBoolean(String key) {
        boolean value = false;
        if (mFirebaseRemoteConfig != null) {
            value = mFirebaseRemoteConfig.getBoolean(key);
        }
        return value;
    }

    public Double getDouble(String key) {
        Double value = 0.0;
        if (mFirebaseRemoteConfig != null) {
            value = mFirebaseRemoteConfig.getDouble(key);
        }
        return value;
    }

    public float getFloat (String key) {
        float value = 0;
        if (mFirebaseRemoteConfig != null) {
            // Numbers come back as double, so the cast narrows: 0.1 becomes the nearest float, and
            // large values lose precision.
            value = (float)mFirebaseRemoteConfig.getDouble(key);
        }
        return value;
    }

    public int getInt(String key) {
        int value = 0;
        if (mFirebaseRemoteConfig != null) {
            // The long is cast to int, keeping only the low 32 bits, so 2147483648 comes back as
            // -2147483648.
            value = (int)mFirebaseRemoteConfig.getLong(key);
        }
        return value;
    }

    public String getString(String key) {
        String value = "";
        if (mFirebaseRemoteConfig != null) {
            value = mFirebaseRemoteConfig.getString(key);
        }
        return value;
    }

    public void initWithActivity(Activity activity) {
        mActivity = activity;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Apply the config settings, then the in-app defaults
        FirebaseRemoteConfigSettings setting = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(30)
                .build();
        // Both calls are asynchronous and not awaited, so a getter that runs before they finish
        // may not yet see the XML defaults.
        mFirebaseRemoteConfig.setConfigSettingsAsync(setting);
        mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public void updateRemoteConfig() {
        if (mFirebaseRemoteConfig == null) {
            return;
        }

        // Passing mActivity ties the listener to that activity, so the callback is dropped if the
        // activity stops before the task finishes.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(mActivity, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    // True means freshly fetched values were activated; false means the active set
                    // was already current.
                    boolean updated = task.getResult();
                    Tools.logDebug(TAG, "Config params updated: " + updated);
                } else {
                    Tools.logDebug(TAG, "Config params updated fail");
                }
            }
        });
    }
}
