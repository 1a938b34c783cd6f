/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.leaderboard;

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
public final class Leaderboards {
    private static final String TAG = "Leaderboards";
    private static final Player PLAYER = new Player("Player");
    private final Map<String, Long> bestScores = new HashMap<>();

    /** The result of loading the player's own score. */
    public static final class LoadPlayerScoreResult {
        private final LeaderboardScore score;

        LoadPlayerScoreResult(LeaderboardScore score) {
            this.score = score;
        }

        /** The player's score, or null when there is none. */
        public LeaderboardScore getScore() {
            return score;
        }
    }

    /** The result of loading a page of scores. */
    public static final class LoadScoresResult {
        private final LeaderboardScoreBuffer scores;

        LoadScoresResult(LeaderboardScoreBuffer scores) {
            this.scores = scores;
        }

        /** The scores. */
        public LeaderboardScoreBuffer getScores() {
            return scores;
        }

        /** The status. */
        public Status getStatus() {
            // Always success with code 0 here, unlike the real result, whose status can report a
            // failure.
            return new Status(0);
        }

        public void release() {
        }
    }

    /** Submits a score; the best one is kept. */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        // The higher score always wins here, even on a leaderboard the real service orders
        // smaller-is-better; the client is ignored.
        bestScores.merge(leaderboardId, score, Math::max);
        Log.d(TAG, "submit " + leaderboardId + " " + score + ", best " + bestScores.get(leaderboardId));
    }

    private List<LeaderboardScore> scores(String leaderboardId, int maxResults) {
        List<LeaderboardScore> list = new ArrayList<>();
        Long best = bestScores.get(leaderboardId);
        if (best != null && maxResults > 0) {
            // At most one entry here: rank 1 for the fixed player named Player, so a maxResults
            // above 1 adds nothing.
            list.add(new LeaderboardScore(1, best, PLAYER));
        }
        return list;
    }

    /** Loads the player's score. */
    public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId, int span, int collection) {
        List<LeaderboardScore> list = scores(leaderboardId, 1);
        return new PendingResult<>(new LoadPlayerScoreResult(list.isEmpty() ? null : list.get(0)));
    }

    /** Loads the top scores. */
    public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults) {
        return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(scores(leaderboardId, maxResults))));
    }

    /** Loads the scores around the player's. */
    public PendingResult<LoadScoresResult> loadPlayerCenteredScores(GoogleApiClient client, String leaderboardId, int span, int collection, int maxResults, boolean forceReload) {
        // This gives the same list as the top scores; span, collection and forceReload change
        // nothing here.
        return loadTopScores(client, leaderboardId, span, collection, maxResults);
    }

    /** Loads the page after a buffer: with one player there is none. */
    public PendingResult<LoadScoresResult> loadMoreScores(GoogleApiClient client, LeaderboardScoreBuffer buffer, int maxResults, int pageDirection) {
        return new PendingResult<>(new LoadScoresResult(new LeaderboardScoreBuffer(new ArrayList<>())));
    }

    /** The screen of all leaderboards. */
    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
    }

    /** The screen of one leaderboard. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId, int span, int collection) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
    }
}
