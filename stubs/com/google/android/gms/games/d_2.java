/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games;

import com.google.android.gms.games.m.k;

/** The games entry points. */
public final class d_2 {
    /** Achievements. */
    public static final Achievements g = new Achievements();
    /** Leaderboards. */
    public static final k h = new k();
}
