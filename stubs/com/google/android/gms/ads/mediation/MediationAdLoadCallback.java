/*
 * Part of the Google Mobile Ads stand-in: the mediation types that custom events and adapters
 * implement or are handed. No mediation runs here.
 */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    /**
     * The library's older onFailure(String) is absent here.
     */
    void onFailure(AdError error);
}
