/*
 * Part of the Google Mobile Ads stand-in: no ad network is reachable here, so ads load and show
 * locally (see AdNetwork).
 */
package com.google.android.gms.ads;

public final class ResponseInfo {
    /** The class name of the adapter that served the ad. */
    public String getMediationAdapterClassName() {
        // A fixed name here; the library reports the adapter that actually served.
        return AdNetwork.ADAPTER;
    }
}
