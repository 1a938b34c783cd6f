/*
 * Stand-in for Firebase Remote Config: there is no server to fetch from, so the values are the
 * in-app defaults, and a fetch fails without a connected network and otherwise finds nothing new.
 */
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.Context;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/** The remote config instance. */
public final class FirebaseRemoteConfig {
    private static final String TAG = "FirebaseRemoteConfig";
    private static FirebaseRemoteConfig instance;
    private final Map<String, String> values = new HashMap<>();
    private FirebaseRemoteConfigSettings settings;

    /** The app's instance. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    private static Context context() {
        return ActivityThread.currentApplication();
    }

    /** Sets the config settings. */
    public void setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    /** Loads the defaults from an XML resource of entry, key and value elements. */
    public void setDefaultsAsync(int xmlResId) {
        // Parsing runs at once on the calling thread and returns nothing, where the real call
        // returns a Task; each value pairs with the last key read before it.
        try (XmlResourceParser parser = context().getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                }
            }
            Log.d(TAG, "defaults " + values);
        } catch (Exception e) {
            Log.e(TAG, "defaults not read", e);
        }
    }

    /** The boolean value, false when missing. */
    public boolean getBoolean(String key) {
        String value = getString(key);
        // Only "true" in any case, or "1", counts as true here; the real SDK also accepts values
        // such as yes and on.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }

    /** The double value, 0 when missing. */
    public double getDouble(String key) {
        try {
            return Double.parseDouble(getString(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** The long value, 0 when missing. */
    public long getLong(String key) {
        try {
            return Long.parseLong(getString(key));
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    /** The string value, "" when missing. */
    public String getString(String key) {
        String value = values.get(key);
        return value == null ? "" : value;
    }

    /** Fetches and activates: fails with no connected network, else nothing new is activated. */
    public Task<Boolean> fetchAndActivate() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm == null ? null : cm.getActiveNetworkInfo();
        Task<Boolean> task = new Task<>();
        if (network != null && network.isConnected()) {
            task.setResult(false);
        } else {
            task.setFailed();
        }
        // The interval is only logged; fetches are never throttled here as the real SDK throttles
        // them.
        Log.d(TAG, "fetch, interval " + (settings == null ? 0 : settings.minimumFetchIntervalSeconds) + " s: " + task.isSuccessful());
        return task;
    }
}
