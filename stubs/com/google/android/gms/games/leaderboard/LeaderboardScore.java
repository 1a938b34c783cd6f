/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.games.Player;

/** A leaderboard score. */
public final class LeaderboardScore {
    private final long rank;
    private final long score;
    private final Player player;

    LeaderboardScore(long rank, long score, Player player) {
        this.rank = rank;
        this.score = score;
        this.player = player;
    }

    /** The rank. */
    public long getRank() {
        return rank;
    }

    /** The rank as shown. */
    public String getDisplayRank() {
        // Plain digits here, so rank 1 gives "1"; the real display rank is formatted for the
        // locale.
        return String.valueOf(rank);
    }

    /** The raw score. */
    public long getRawScore() {
        return score;
    }

    /** The player who holds the score. */
    public Player getScoreHolder() {
        return player;
    }
}
