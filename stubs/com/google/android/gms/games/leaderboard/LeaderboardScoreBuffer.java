/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.m;

import java.util.List;

/** A buffer of leaderboard scores. */
public final class f {
    private final List<e_2> scores;

    f(List<e_2> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public e_2 get(int index) {
        return scores.get(index);
    }
}
