/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.m;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Leaderboards, for the one signed-in player: each keeps the player's best score. */
public final class k {
    private static final String TAG = "Leaderboards";
    private static final Player PLAYER = new Player("Player");
    private final Map<String, Long> bestScores = new HashMap<>();

    /** The result of loading the player's own score. */
    public static final class a_2 {
        private final e_2 score;

        a_2(e_2 score) {
            this.score = score;
        }

        /** The player's score, or null when there is none. */
        public e_2 J0() {
            return score;
        }
    }

    /** The result of loading a page of scores. */
    public static final class b_2 {
        private final f scores;

        b_2(f scores) {
            this.scores = scores;
        }

        /** The scores. */
        public f q1() {
            return scores;
        }

        /** The status. */
        public Status e1() {
            return new Status(0);
        }

        public void release() {
        }
    }

    /** Submits a score; the best one is kept. */
    public void f(GoogleApiClient client, String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
        Log.d(TAG, "submit " + leaderboardId + " " + score + ", best " + bestScores.get(leaderboardId));
    }

    private List<e_2> scores(String leaderboardId, int maxResults) {
        List<e_2> list = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        if (best != null && maxResults > 0) {
            list.add(new e_2(1, best, PLAYER));
        }
        return list;
    }

    /** Loads the player's score. */
    public PendingResult<a_2> a(GoogleApiClient client, String leaderboardId, int span, int collection) {
        List<e_2> list = scores(leaderboardId, 1);
        return new PendingResult<>(new a_2(list.isEmpty() ? null : list.get(0)));
    }

    /** Loads the top scores. */
    public PendingResult<b_2> d(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
        return new PendingResult<>(new b_2(new f(scores(leaderboardId, maxResults))));
    }

    /** Loads the scores around the player's. */
    public PendingResult<b_2> c(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        return d(client, leaderboardId, span, collection, maxResults);
    }

    /** Loads the page after a buffer: with one player there is none. */
    public PendingResult<b_2> e(GoogleApiClient client, f buffer, int maxResults, int pageDirection) {
        return new PendingResult<>(new b_2(new f(new ArrayList<>())));
    }

    /** The screen of all leaderboards. */
    public Intent b(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    /** The screen of one leaderboard. */
    public Intent g(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
    }
}
