/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.List;

/** Connects when Play services are installed; the result is posted to the main thread. */
public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        /**
         * Never called here, since a connection is never suspended.
         */
        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;
    private boolean connecting;

    private GoogleApiClient(Builder builder) {
        context = builder.context;
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    public void connect() {
        if (connected || connecting) {
            return;
        }
        connecting = true;
        Log.d(TAG, "connect");
        new Handler(Looper.getMainLooper()).post(() -> {
            connecting = false;
            int code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context);
            connected = code == ConnectionResult.SUCCESS;
            if (connected) {
                for (ConnectionCallbacks c : callbacks) {
                    c.onConnected(null);
                }
            } else {
                for (OnConnectionFailedListener l : failedListeners) {
                    l.onConnectionFailed(new ConnectionResult(code));
                }
            }
        });
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public static final class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * The Api is ignored; the library connects to each added API, and its build rejects a
         * client with none.
         */
        public Builder addApi(Api api) {
            return this;
        }

        /**
         * Ignored here; the library requests the scope when it connects.
         */
        public Builder addScope(Scope scope) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
