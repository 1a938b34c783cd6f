/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {}

    /**
     * Takes no keywords, extras or content URL, unlike the library's builder.
     */
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
