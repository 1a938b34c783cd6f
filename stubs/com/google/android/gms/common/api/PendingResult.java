/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/**
 * Only setResultCallback exists here; the library's PendingResult also has await and cancel.
 */
public final class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    /** Delivers the result to the callback on the main thread. */
    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
