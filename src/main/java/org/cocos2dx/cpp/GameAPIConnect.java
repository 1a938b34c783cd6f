/*
 * Wraps a GoogleApiClient for the Play Games API and reports each connection outcome to one
 * listener. The host activity must forward onStart, onStop and onActivityResult. onStart connects,
 * and a failure that has a resolution starts the sign-in flow only after connectForcely has set
 * the forced flag. The sign-in result then either reconnects or clears the flag and reports
 * failure.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;

public class GameAPIConnect
{
	/**
	 * Request code that onActivityResult matches to recognise the sign-in resolution result.
	 */
	private static final int RC_SIGN_IN = 1000;

	private GoogleApiClient mGoogleApiClient = null;
	private Activity mActivity = null;
	/**
	 * Forced sign-in flag. Set by connectForcely; cleared when sign-in is cancelled or an activity
	 * result with another request code arrives.
	 */
	private boolean mIsGameResolutionApplyed = false;

	private OnGameAPIConnectedListener mGameAPIConnectListener = null;

	public interface OnGameAPIConnectedListener
	{
		public void onConnected(boolean success);
	}

	/**
	 * Field initializers run before this body, so mCallbacks and mFailListener are already
	 * non-null when passed to the builder. The client is built but not connected.
	 */
	public GameAPIConnect(Activity act)
	{
		mActivity = act;

		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity)
				.addConnectionCallbacks(mCallbacks)
				.addOnConnectionFailedListener(mFailListener);

		builder.addApi(Games.API);
		builder.addScope(Games.SCOPE_GAMES);

		mGoogleApiClient = builder.build();
	}

	private GoogleApiClient.ConnectionCallbacks mCallbacks = new GoogleApiClient.ConnectionCallbacks()
	{
		@Override
		public void onConnectionSuspended(int cause)
		{
			// Reconnects immediately after a suspension.
			mGoogleApiClient.connect();
		}

		@Override
		public void onConnected(Bundle connectionHint)
		{
			if (mGameAPIConnectListener != null)
			{
				mGameAPIConnectListener.onConnected(true);
			}
		}
	};

	private GoogleApiClient.OnConnectionFailedListener mFailListener = new GoogleApiClient.OnConnectionFailedListener()
	{
		@Override
		public void onConnectionFailed(ConnectionResult connectionResult)
		{
			// Without the forced flag, a resolvable failure is reported as false instead of
			// showing the sign-in screen.
			if (mIsGameResolutionApplyed && connectionResult.hasResolution())
			{
				try
				{
					connectionResult.startResolutionForResult(mActivity, RC_SIGN_IN);
				}
				catch (IntentSender.SendIntentException e)
				{
					if (mGameAPIConnectListener != null)
					{
						mGameAPIConnectListener.onConnected(false);
					}
				}
			}
			else
			{
				if (mGameAPIConnectListener != null)
				{
					mGameAPIConnectListener.onConnected(false);
				}
			}
		}
	};

	public GoogleApiClient getGoogleApiClient()
	{
		return mGoogleApiClient;
	}

	public boolean getIsConnectForcely()
	{
		return mIsGameResolutionApplyed;
	}

	public boolean isConnected()
	{
		if (mGoogleApiClient != null)
		{
			return mGoogleApiClient.isConnected();
		}

		return false;
	}

	public boolean isGooglePlayServicesAvailable()
	{
		if (mActivity == null)
		{
			return false;
		}
		return (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS);
	}

	public boolean isNetworkConnected()
	{
		if (mActivity != null)
		{
			try
			{
				ConnectivityManager cm = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

				NetworkInfo networkInfo = cm.getActiveNetworkInfo();

				if (networkInfo != null)
				{
					return networkInfo.isAvailable();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * RESULT_OK reconnects unless a connection is already in progress. RESULT_CANCELED clears the
	 * flag and reports false. Other result codes for RC_SIGN_IN change nothing.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (requestCode == RC_SIGN_IN)
			{
				if (resultCode == Activity.RESULT_OK)
				{
					if (!mGoogleApiClient.isConnecting())
					{
						mGoogleApiClient.connect();
					}
				}
				else if (resultCode == Activity.RESULT_CANCELED)
				{
					mIsGameResolutionApplyed = false;

					if (mGameAPIConnectListener != null)
					{
						mGameAPIConnectListener.onConnected(false);
					}
				}
			}
			else
			{
				mIsGameResolutionApplyed = false;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void onStart()
	{
		if (mGoogleApiClient != null)
		{
			mGoogleApiClient.connect();
		}
	}

	public void onStop()
	{
		// Disconnects only when a connection is up.
		if (mGoogleApiClient != null && mGoogleApiClient.isConnected())
		{
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * The flag is set before connecting, so a failure during this attempt can open sign-in.
	 */
	public void connectForcely()
	{
		mIsGameResolutionApplyed = true;

		onStart();
	}

	public void setOnGameServiceConnectedListener(OnGameAPIConnectedListener l)
	{
		mGameAPIConnectListener = l;
	}
}
