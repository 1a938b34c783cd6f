/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.m;

import com.google.android.gms.games.Player;

/** A leaderboard score. */
public final class e_2 {
    private final long rank;
    private final long score;
    private final Player player;

    e_2(long rank, long score, Player player) {
        this.rank = rank;
        this.score = score;
        this.player = player;
    }

    /** The rank. */
    public long X0() {
        return rank;
    }

    /** The rank as shown. */
    public String v1() {
        return String.valueOf(rank);
    }

    /** The raw score. */
    public long m0() {
        return score;
    }

    /** The raw score of the player's own entry. */
    public long n0() {
        return score;
    }

    /** The player who holds the score. */
    public Player r() {
        return player;
    }
}
