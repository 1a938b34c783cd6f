/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.common.api;

/** The callback that a pending result delivers its result to. */
public interface ResultCallback<R> {
    void onResult(R result);
}
