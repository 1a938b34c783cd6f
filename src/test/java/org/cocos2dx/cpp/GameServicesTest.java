/*
 * Checks the Play Games layer from the app's side: GameAPIConnect's connection state and its
 * connected listener, and GameServiceLibrary's static calls for scores, leaderboards and
 * achievements. Each test starts the app with Game.start and decides with Game.install whether
 * Play Services is present. Results that arrive later are read only after Game.idle; the scores
 * test shows this by reading null before the idle and values after it. Listener reports collect in
 * the shared heard list in call order. Service calls are read back from Game.log by tag.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** Sign-in, leaderboards and achievements through GameAPIConnect and GameServiceLibrary. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    /**
     * Package name given to Game.install; tests that install it expect a connection, and tests
     * without it expect the connection to fail.
     */
    private static final String PLAY_SERVICES = "com.google.android.gms";
    /**
     * Request code passed to onActivityResult as the answer to sign-in; the tests expect
     * GameAPIConnect to act on it.
     */
    private static final int RC_SIGN_IN = 1000;
    /**
     * Every boolean the connected listener receives, in arrival order; JUnit 4 builds a new test
     * object per test method, so each test starts with an empty list.
     */
    private final List<Boolean> heard = new ArrayList<>();

    /**
     * Registers the listener before onStart so the first connection result lands in heard, and
     * idles so that result is already recorded when the helper returns.
     */
    private GameAPIConnect connect(Activity activity) {
        GameAPIConnect connect = new GameAPIConnect(activity);
        connect.setOnGameServiceConnectedListener(heard::add);
        connect.onStart();
        Game.idle();
        return connect;
    }

    @Test
    public void connectsWithPlayServicesAndDisconnectsOnStop() {
        Game.install(PLAY_SERVICES);
        AppActivity activity = Game.start();
        assertTrue(GameServiceLibrary.isConnected());
        assertTrue(GameServiceLibrary.isGooglePlayServicesAvailable());
        GameAPIConnect connect = connect(activity);
        assertTrue(connect.isConnected());
        // Exactly one report, true, from the onStart connect.
        assertEquals(List.of(true), heard);
        connect.onStop();
        assertFalse(connect.isConnected());
    }

    @Test
    public void withoutPlayServicesTheConnectionFails() {
        AppActivity activity = Game.start();
        GameAPIConnect connect = connect(activity);
        assertFalse(connect.isConnected());
        assertFalse(connect.isGooglePlayServicesAvailable());
        // Without Play Services the single report is false, yet the network check stays true until
        // Game.offline.
        assertEquals(List.of(false), heard);
        assertTrue(connect.isNetworkConnected());
        Game.offline();
        assertFalse(connect.isNetworkConnected());
    }

    @Test
    public void signInResultIsReported() {
        GameAPIConnect connect = connect(Game.start());
        connect.connectForcely();
        Game.idle();
        assertTrue(connect.getIsConnectForcely());
        // A cancelled sign-in result is expected to clear the flag that connectForcely set.
        connect.onActivityResult(RC_SIGN_IN, Activity.RESULT_CANCELED, null);
        assertFalse(connect.getIsConnectForcely());
        Game.install(PLAY_SERVICES);
        connect.onActivityResult(RC_SIGN_IN, Activity.RESULT_OK, null);
        Game.idle();
        // The test expects one entry per attempt (onStart, connectForcely, the cancelled result
        // and the accepted result after install), with only the last one succeeding.
        assertEquals(List.of(false, false, false, true), heard);
    }

    @Test
    public void scoresAreFetchedIntoTheCache() {
        Game.install(PLAY_SERVICES);
        Game.start();
        // submitScore only starts the fetch: top score and rank stay null until the idle, then
        // read the submitted 120 and rank 1.
        GameServiceLibrary.submitScore("board", 120);
        assertNull(GameServiceLibrary.getTopScore("board"));
        assertNull(GameServiceLibrary.getLeaderboardRank("board"));
        Game.idle();
        assertEquals("120", GameServiceLibrary.getTopScore("board"));
        assertEquals("1", GameServiceLibrary.getLeaderboardRank("board"));
        // A rank pushed this way reads back at once, with no idle needed.
        GameServiceLibrary.pushLearderboardRank("other", "7");
        assertEquals("7", GameServiceLibrary.getLeaderboardRank("other"));
    }

    @Test
    public void screensOpenForResultAndAchievementsReachTheService() {
        Game.install(PLAY_SERVICES);
        AppActivity activity = Game.start();
        // An empty id is expected to open the list of all leaderboards, so its intent carries no
        // leaderboardId extra.
        GameServiceLibrary.showLeaderboard("");
        GameServiceLibrary.showLeaderboard("board");
        GameServiceLibrary.showAchievement();
        // the most recent comes first
        IntentForResult achievements = shadowOf(activity).getNextStartedActivityForResult();
        IntentForResult one = shadowOf(activity).getNextStartedActivityForResult();
        IntentForResult all = shadowOf(activity).getNextStartedActivityForResult();
        // all comes from the empty-id call and one from the "board" call.
        assertEquals(GameServiceLibrary.REQUEST_LEADERBOARD, all.requestCode);
        assertNull(all.intent.getStringExtra("leaderboardId"));
        assertEquals("board", one.intent.getStringExtra("leaderboardId"));
        assertEquals(GameServiceLibrary.REQUEST_ACHIEVEMENTS, achievements.requestCode);
        GameServiceLibrary.unlockAchievement("first");
        GameServiceLibrary.incrementAchievement("steps", 3);
        // Incrementing the new achievement "steps" by 3 is expected to bring it to 3.
        assertEquals(List.of("unlock first", "increment steps by 3 to 3"), Game.log("Achievements"));
    }

    @Test
    public void leaderboardConnectsFirstThenOpens() {
        AppActivity activity = Game.start();
        // Play Services is installed only after start, so showLeaderboard has to connect first;
        // the test expects the leaderboard to open once that connect succeeds and the game to hear
        // onGameServiceConnected.
        Game.install(PLAY_SERVICES);
        GameServiceLibrary.showLeaderboard("board");
        Game.idle();
        assertEquals("board", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("leaderboardId"));
        assertEquals(List.of("onGameServiceConnected"), Game.log("MyGame"));
    }

    @Test
    public void leaderboardIsNotOpenedByAConnectAfterAFailedOne() {
        AppActivity activity = Game.start();
        // This showLeaderboard cannot connect; the later forced connect succeeds but must neither
        // open the leaderboard left from the failed attempt nor notify the game.
        GameServiceLibrary.showLeaderboard("board");
        Game.idle();
        Game.install(PLAY_SERVICES);
        GameServiceLibrary.connectForcely();
        Game.idle();
        assertTrue(GameServiceLibrary.isConnected());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(Game.log("MyGame").isEmpty());
    }

    @Test
    public void achievementsConnectFirst() {
        AppActivity activity = Game.start();
        Game.install(PLAY_SERVICES);
        // Unlike showLeaderboard, showAchievement is expected to open nothing after the connect it
        // started.
        GameServiceLibrary.showAchievement();
        Game.idle();
        assertTrue(GameServiceLibrary.isConnected());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void beforeInitNothingHappens() {
        // After Game.reset the library is expected to be uninitialised, so every call below must
        // do nothing: no connection, no cached score and no log lines.
        Game.reset();
        Game.install(PLAY_SERVICES);
        assertFalse(GameServiceLibrary.isConnected());
        assertFalse(GameServiceLibrary.isGooglePlayServicesAvailable());
        GameServiceLibrary.submitScore("board", 1);
        GameServiceLibrary.showLeaderboard("board");
        GameServiceLibrary.unlockAchievement("first");
        assertNull(GameServiceLibrary.getTopScore("board"));
        assertTrue(Game.log("Leaderboards").isEmpty() && Game.log("Achievements").isEmpty());
    }
}
