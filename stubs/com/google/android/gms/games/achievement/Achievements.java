/*
 * Part of the Google Play games and sign-in stand-in: no Play services run here. Play services
 * count as installed when the package com.google.android.gms is; the one signed-in player keeps
 * scores and achievements in memory.
 */
package com.google.android.gms.games.achievement;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
    private static final String TAG = "Achievements";
    private final Map<String, Integer> steps = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();

    /** Increments an achievement by numSteps. */
    public void increment(GoogleApiClient client, String id, int numSteps) {
        // The client is ignored and the count only grows here; unlike the real service, reaching a
        // step total unlocks nothing.
        steps.merge(id, numSteps, Integer::sum);
        Log.d(TAG, "increment " + id + " by " + numSteps + " to " + steps.get(id));
    }

    /** Unlocks an achievement. */
    public void unlock(GoogleApiClient client, String id) {
        unlocked.add(id);
        Log.d(TAG, "unlock " + id);
    }

    /** The achievements screen. */
    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }
}
