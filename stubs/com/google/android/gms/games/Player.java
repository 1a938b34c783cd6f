/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games;

public final class Player {
    private final String name;

    public Player(String name) {
        this.name = name;
    }

    /** The display name. */
    public String getDisplayName() {
        return name;
    }
}
