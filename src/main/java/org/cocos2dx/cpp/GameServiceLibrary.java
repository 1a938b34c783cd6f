package org.cocos2dx.cpp;

import com.google.android.gms.common.api.k;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.m.e_2;
import com.google.android.gms.games.m.f;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Static bridge to the game services. Until init supplies a connection, methods do nothing or
 * return cached values. Most also require that connection to be connected.
 */
public class GameServiceLibrary {
	/**
	 * Request codes for startActivityForResult. onActivityResult can tell the two screens apart
	 * only if they stay distinct.
	 */
	public static final int REQUEST_LEADERBOARD = 2001;
	public static final int REQUEST_ACHIEVEMENTS = 2002;
	
	public static native void onGameServiceConnected();
    
	/**
	 * Shared call budget for listMorePlayer. listPlayerInfos resets it, so two listings running at
	 * once would share one count.
	 */
	private static int page = 25;		
	
	private static GameAPIConnect mGameAPIConnect;
	private static Cocos2dxActivity mActivity;
	
	private static Map<String, String> mTopScoresMap = new HashMap<String, String>();
	private static Map<String, String> mLeaderboardRankMap = new HashMap<String, String>();
	
	private static int mTopN = 1;
	private static boolean isInitialized = false;

	public static void connectForcely() {
		if(mGameAPIConnect != null) {
			mGameAPIConnect.connectForcely();
		}
	}

	public static boolean getIsInitialized() {
		return isInitialized;
	}
	
	/**
	 * Returns the cached entry for this id, or null if there is none. The callback writes the map,
	 * so this call sees the fetched value only if the callback has already run; otherwise a later
	 * call sees it.
	 */
	public static String getLeaderboardRank(final String leaderboardId) {
		
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				d_2.h.a(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0).d(new k<com.google.android.gms.games.m.k.a_2>(){
	
					@Override
					public void a(com.google.android.gms.games.m.k.a_2 result) {						
						try {
							if(result != null && result.J0() != null) {
								String displayRank   = result.J0().v1();
								long	displayScore = result.J0().n0();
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
	 * Caches like getLeaderboardRank. Only the first of mTopN entries is stored, and only when the
	 * result has at least one entry.
	 */
	public static String getTopScore(final String leaderboardId) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
		
			try {
				d_2.h.d(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0, mTopN).d(new k<com.google.android.gms.games.m.k.b_2>() {
					
					@Override
					public void a(com.google.android.gms.games.m.k.b_2 result) {
						try {
							if(result.q1().getCount() > 0) {
								e_2 entry = result.q1().get(0);			
								entry.X0();
								entry.r().A1();
								String scoreStr = String.valueOf(entry.m0());
								mTopScoresMap.put(leaderboardId, scoreStr);
							}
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
	
	public static void incrementAchievement(final String achievementId, final int numSteps) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				d_2.g.a(mGameAPIConnect.getGoogleApiClient(), achievementId, numSteps);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Only the first call takes effect. Later calls keep the original activity and connection.
	 */
	public static void init(Cocos2dxActivity activity, GameAPIConnect gameAPIConnect) {
		if(!isInitialized) {
			mActivity = activity;
			mGameAPIConnect = gameAPIConnect;
			isInitialized = true;
		}
	}
	
	/**
	 * Unlike most methods here, this also needs an activity, so it reports false before init.
	 */
	public static boolean isConnected() {
		
		if(mGameAPIConnect != null && mActivity != null) 
		{
			if(mGameAPIConnect.isConnected())
				return true;
		}
		
		return false;
	}
	
	public static boolean isGooglePlayServicesAvailable() {
		if(mActivity == null)
			return false;
		int result = com.google.android.gms.common.GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity);
		// 0 is ConnectionResult.SUCCESS
		if (result == 0) {
			return true;
	    }
		
		return false;
	}
	
	/**
	 * Each callback spends one unit of page. After the reset to 25, the chain makes at most 25
	 * calls: the callback of call n leaves page at 25 - n and recurses only while that is above 0.
	 */
	private static void listMorePlayer(f players) {
		
		d_2.h.e(mGameAPIConnect.getGoogleApiClient(), players, 20, 0).d(new k<com.google.android.gms.games.m.k.b_2>() {
			public void a(com.google.android.gms.games.m.k.b_2 r) {
				
				page--;		
				
				if (page > 0) {
					// 0 is CommonStatusCodes.SUCCESS
					if (r != null && r.e1().H1() == 0 && r.q1() != null) {
						listMorePlayer(r.q1());
					}
				}                               
				r.release();
			}                       
		});
	}
	
	private static void listPlayerInfos(final String leaderboardId) {
		page = 25;			// reset
        
        if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {				
			    d_2.h.c(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0, 20, true).d(new k<com.google.android.gms.games.m.k.b_2>() {
					public void a(com.google.android.gms.games.m.k.b_2 r) {
						if (r != null && r.e1().H1() == 0 && r.q1() != null) {
							listMorePlayer(r.q1());
							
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
	 * An empty id or rank is ignored. A null one throws from isEmpty.
	 */
	public static void pushLearderboardRank(final String leaderboardId, final String rank) {
		if(!leaderboardId.isEmpty() && !rank.isEmpty()) {
			mLeaderboardRankMap.put(leaderboardId, rank);
		}
	}
	
	/**
	 * When disconnected, this only starts a connection. The screen is not opened after it
	 * connects.
	 */
	public static void showAchievement() {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				try {
					mActivity.startActivityForResult(d_2.g.b(mGameAPIConnect.getGoogleApiClient()), REQUEST_ACHIEVEMENTS);
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			} else {
				mGameAPIConnect.connectForcely();
			}	
		}
	}
	
	public static void showLeaderboard(final String leaderboardId) {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				// The launch is posted to the UI thread, so it runs there whatever thread calls
				// this.
				mActivity.runOnUiThread(new Runnable() {
		            @Override
		            public void run() {
						try {
							// An empty id takes the call that has no id argument.
							if("".equals(leaderboardId)) {
								mActivity.startActivityForResult(d_2.h.b(mGameAPIConnect.getGoogleApiClient()), REQUEST_LEADERBOARD);
							}
							else {
								mActivity.startActivityForResult(d_2.h.g(mGameAPIConnect.getGoogleApiClient(), leaderboardId, 2, 0), REQUEST_LEADERBOARD);			                    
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
	
	public static void submitScore(final String leaderboardId, final int score) {
		if(mGameAPIConnect != null && mGameAPIConnect.isConnected()) {
			try {
				d_2.h.f(mGameAPIConnect.getGoogleApiClient(), leaderboardId, score);
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public static void unlockAchievement(final String achievementId) {
		if(mActivity != null && mGameAPIConnect != null) {
			if(mGameAPIConnect.isConnected()) {
				try {
					d_2.g.c(mGameAPIConnect.getGoogleApiClient(), achievementId);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
