/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    /** No sign-in screen can resolve a failure here. */
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        // Always throws; the library starts the resolution screen when one exists.
        throw new IntentSender.SendIntentException("no resolution for error " + errorCode);
    }
}
