/*
 * Stand-in for Firebase Remote Config: there is no server to fetch from, so the values are the
 * in-app defaults, and a fetch fails without a connected network and otherwise finds nothing new.
 */
package com.google.firebase.remoteconfig;

/** Remote config settings. */
public final class FirebaseRemoteConfigSettings {
    final long minimumFetchIntervalSeconds;

    private FirebaseRemoteConfigSettings(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    /** The settings builder. */
    public static final class Builder {
        /**
         * This stays 0 unless set, while the real builder defaults to twelve hours.
         */
        private long minimumFetchIntervalSeconds;

        /** Sets the minimum fetch interval, in seconds. */
        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        /** Builds the settings. */
        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(minimumFetchIntervalSeconds);
        }
    }
}
