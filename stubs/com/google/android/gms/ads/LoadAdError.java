/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /**
     * Has no domain or response info, unlike the library's LoadAdError.
     */
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
