/*
 * Stand-in for Firebase Remote Config: there is no server to fetch from, so the values are the
 * in-app defaults, and a fetch fails without a connected network and otherwise finds nothing new.
 */
package com.google.firebase.remoteconfig;

/** Remote config settings. */
public final class p {
    final long minimumFetchIntervalSeconds;

    private p(long minimumFetchIntervalSeconds) {
        this.minimumFetchIntervalSeconds = minimumFetchIntervalSeconds;
    }

    /** The settings builder. */
    public static final class b_2 {
        private long minimumFetchIntervalSeconds;

        /** Sets the minimum fetch interval, in seconds. */
        public b_2 d(long seconds) {
            minimumFetchIntervalSeconds = seconds;
            return this;
        }

        /** Builds the settings. */
        public p c() {
            return new p(minimumFetchIntervalSeconds);
        }
    }
}
