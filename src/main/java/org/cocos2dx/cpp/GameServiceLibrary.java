/*
 * Static bridge between native game code and Google Play Games: init stores the activity and
 * connection object once, and every other call checks that connection before using the Games
 * leaderboard and achievement APIs. Score and rank reads start an asynchronous load but return at
 * once whatever an earlier load or pushLearderboardRank put in two per-leaderboard string maps.
 * Leaderboard and achievement screens open through startActivityForResult with the request codes
 * below. When not connected, showLeaderboard installs a one-shot listener, forces a connect and
 * retries. Exceptions from the Games calls are printed and swallowed.
 */
package org.cocos2dx.cpp;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameServiceLibrary {
	/**
	 * Request codes passed to startActivityForResult, so the activity's result handler can tell
	 * which Games screen has returned.
	 */
	public static final int REQUEST_LEADERBOARD = 2001;
	public static final int REQUEST_ACHIEVEMENTS = 2002;
	
	/**
	 * Implemented in native code; showLeaderboard calls it on the GL thread after a forced connect
	 * succeeds.
	 */
	public static native void onGameServiceConnected();
    
	/**
	 * Shared page budget for the loadMoreScores chain. listPlayerInfos resets it to 25 and each
	 * callback decrements it before checking, so one chain issues at most 25 loadMoreScores
	 * requests: the 24th callback sees 1 and recurses, the 25th sees 0 and stops.
	 */
	private static int page = 25;		
	
	private static GameAPIConnect mGameAPIConnect;
	private static Cocos2dxActivity mActivity;
	
	/**
	 * Caches keyed by leaderboard id, written from async callbacks or pushLearderboardRank and
	 * read by the getters; an id never loaded yields null.
	 */
	private static Map<String, String> mTopScoresMap = new HashMap<String, String>();
	private static Map<String, String> mLeaderboardRankMap = new HashMap<String, String>();
	
	/**
	 * Number of top entries requested by getTopScore; only the first one is read.
	 */
	private static int mTopN = 1;
	private static boolean isInitialized = false;

	/**
	 * Does nothing until init has supplied the connection object.
	 */
	public static void connectForcely() {
		if(mGameAPIConnect != null) {
			mGameAPIConnect.connectForcely();
		}
	}

	public static boolean getIsInitialized() {
		return isInitialized;
	}
	
	/**
	 * Returns what the rank cache holds at return time; when connected it also starts a load of
	 * the player's own score, and the callback writes the display rank into the cache whenever it
	 * runs.
	 */
	public static String getLeaderboardRank(final String leaderboardId) {
		
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				Games.Leaderboards.loadCurrentPlayerLeaderboardScore(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0).setResultCallback(new ResultCallback<Leaderboards.LoadPlayerScoreResult>(){
	
					@Override
					public void onResult(Leaderboards.LoadPlayerScoreResult result) {						
						try {
							// A null result or score, or a null display rank, leaves any earlier
							// cached rank in place.
							if(result != null && result.getScore() != null) {
								String displayRank   = result.getScore().getDisplayRank();
								if(displayRank != null) {
									mLeaderboardRankMap.put(leaderboardId, displayRank);
								}
							}

						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
					}} );
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return mLeaderboardRankMap.get(leaderboardId);
	}
	
	/**
	 * Same cache-then-refresh pattern as getLeaderboardRank, caching the first top entry's raw
	 * score as a decimal string, e.g. raw score 1500 is stored as "1500".
	 */
	public static String getTopScore(final String leaderboardId) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
		
			try {
				Games.Leaderboards.loadTopScores(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0, mTopN).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
					
					@Override
					public void onResult(Leaderboards.LoadScoresResult result) {
						try {
							// An empty leaderboard keeps the previously cached score.
							if(result.getScores().getCount() > 0) {
								LeaderboardScore entry = result.getScores().get(0);			
								entry.getRank();
								entry.getScoreHolder().getDisplayName();
								String scoreStr = String.valueOf(entry.getRawScore());
								mTopScoresMap.put(leaderboardId, scoreStr);
							}
							// Releases the score buffer after the first entry has been copied into
							// the cache.
							result.release();
						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
					}});	
					
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
									
		}
		
		return mTopScoresMap.get(leaderboardId);
	}
	
	/**
	 * Nothing happens when not connected; the increment is not queued for later.
	 */
	public static void incrementAchievement(final String achievementId, final int numSteps) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				Games.Achievements.increment(mGameAPIConnect.getGoogleApiClient(), achievementId, numSteps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the first call takes effect; later calls keep the original activity and connection even
	 * if different ones are passed.
	 */
	public static void init(Cocos2dxActivity activity, GameAPIConnect gameAPIConnect) {
		if(!isInitialized) {
			mActivity = activity;
			mGameAPIConnect = gameAPIConnect;
			isInitialized = true;
		}
	}
	
	/**
	 * True only when init has set both fields and the connection reports connected.
	 */
	public static boolean isConnected() {
		
		if(mGameAPIConnect != null && mActivity != null) 
		{
			if(mGameAPIConnect.isConnected())
				return true;
		}
		
		return false;
	}
	
	/**
	 * Needs the activity from init; any status other than SUCCESS counts as unavailable.
	 */
	public static boolean isGooglePlayServicesAvailable() {
		if(mActivity == null)
			return false;
		int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
		if (result == ConnectionResult.SUCCESS) {
			return true;
	    }
		
		return false;
	}
	
	/**
	 * Requests 20 more scores per call and recurses from each callback while the shared page
	 * budget stays positive, releasing each result buffer after use.
	 */
	private static void listMorePlayer(LeaderboardScoreBuffer players) {
		
		Games.Leaderboards.loadMoreScores(mGameAPIConnect.getGoogleApiClient(), players, 20, 0).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
			public void onResult(Leaderboards.LoadScoresResult r) {
				
				page--;		
				
				if (page > 0) {
					// 0 is CommonStatusCodes.SUCCESS
					if (r != null && r.getStatus().getStatusCode() == 0 && r.getScores() != null) {
						listMorePlayer(r.getScores());
					}
				}                               
				r.release();
			}                       
		});
	}
	
	/**
	 * Starts a paging chain from the 20 scores around the current player, resetting the page
	 * budget before the first request.
	 */
	private static void listPlayerInfos(final String leaderboardId) {
		page = 25;			// reset
        
        if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {				
			    Games.Leaderboards.loadPlayerCenteredScores(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0, 20, true).setResultCallback(new ResultCallback<Leaderboards.LoadScoresResult>() {
					public void onResult(Leaderboards.LoadScoresResult r) {
						if (r != null && r.getStatus().getStatusCode() == 0 && r.getScores() != null) {
							listMorePlayer(r.getScores());
							
							r.release();
						}
					}                       
			    });
			    
		    } catch (Exception ex) {
		    
		    	ex.printStackTrace();
		    
		    }
        }
	}
	
	/**
	 * Lets native code seed the rank cache; an empty id or rank is ignored, so getLeaderboardRank
	 * keeps returning its previous value.
	 */
	public static void pushLearderboardRank(final String leaderboardId, final String rank) {
		if(!leaderboardId.isEmpty() && !rank.isEmpty()) {
			mLeaderboardRankMap.put(leaderboardId, rank);
		}
	}
	
	/**
	 * When not connected it only forces a connect and does not open the screen afterwards, unlike
	 * showLeaderboard; the caller must call again.
	 */
	public static void showAchievement() {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				try {
					mActivity.startActivityForResult(Games.Achievements.getAchievementsIntent(mGameAPIConnect.getGoogleApiClient()), REQUEST_ACHIEVEMENTS);
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			} else {
				mGameAPIConnect.connectForcely();
			}	
		}
	}
	
	/**
	 * An empty id opens the list of all leaderboards and any other id opens that single
	 * leaderboard; the intent is started on the UI thread.
	 */
	public static void showLeaderboard(final String leaderboardId) {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				mActivity.runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
						try {
							if("".equals(leaderboardId)) {
								mActivity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGameAPIConnect.getGoogleApiClient()), REQUEST_LEADERBOARD);
							}
							else {
								mActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0), REQUEST_LEADERBOARD);			                    
							}
						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
		            }
			 	});
			} else {
				
				// One-shot listener. On success it calls this method again, now connected, and
				// notifies native code on the GL thread. Either way it then removes itself so later
				// connects do not reopen the screen.
				GameAPIConnect.OnGameAPIConnectedListener listener = new GameAPIConnect.OnGameAPIConnectedListener() {

					@Override
					public void onConnected(boolean isConnected) {
						if(isConnected) {
							showLeaderboard(leaderboardId);
							mActivity.runOnGLThread(new Runnable() {
							
								@Override
								public void run() {
									GameServiceLibrary.onGameServiceConnected();
								}
							});
							
						}					
						mGameAPIConnect.setOnGameServiceConnectedListener(null);
					}};
				
				mGameAPIConnect.setOnGameServiceConnectedListener(listener);
				mGameAPIConnect.connectForcely();			
			}		 		
		}
	}
	
	/**
	 * Dropped without retry when not connected.
	 */
	public static void submitScore(final String leaderboardId, final int score) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				Games.Leaderboards.submitScore(mGameAPIConnect.getGoogleApiClient(), leaderboardId, score);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Unlike incrementAchievement, this also requires the activity set by init.
	 */
	public static void unlockAchievement(final String achievementId) {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				try {
					Games.Achievements.unlock(mGameAPIConnect.getGoogleApiClient(), achievementId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
