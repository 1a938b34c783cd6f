/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.common.api;

public final class Api {
    /**
     * Only a name; the library's Api also takes a client builder and a key.
     */
    final String name;

    public Api(String name) {
        this.name = name;
    }
}
