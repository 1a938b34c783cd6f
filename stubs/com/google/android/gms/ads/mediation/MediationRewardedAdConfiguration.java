/*
 * Part of the Google Mobile Ads stand-in: the mediation types that custom events and adapters
 * implement or are handed. No mediation runs here.
 */
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

/**
 * Only context and parameters; the library's also holds mediation extras and a bid response.
 */
public class MediationRewardedAdConfiguration {
    private final Context context;
    private final Bundle serverParameters;

    public MediationRewardedAdConfiguration(Context context, Bundle serverParameters) {
        this.context = context;
        this.serverParameters = serverParameters;
    }

    public Context getContext() {
        return context;
    }

    public Bundle getServerParameters() {
        return serverParameters;
    }
}
