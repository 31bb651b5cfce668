/*
 * Wraps one GoogleApiClient for the Games API in a static singleton and relays connection events
 * to the Unity object named GooglePlayGame, posting each message on the UI thread. Init must run
 * first, because SignIn, SignOut and OnActivityResult dereference INSTANCE. SignIn calls connect.
 * A failed connection reaches onConnectionFailed, which may start a resolution activity under
 * RC_SIGN_IN, and the host activity must pass that result to OnActivityResult, which reconnects on
 * RESULT_OK. Achievement and leaderboard calls do nothing unless the client is connected.
 */
package com.solbelor.clonewar.pgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

public class GooglePlayGamePrevious implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener
{
	public static GooglePlayGamePrevious INSTANCE = null;
	public GoogleApiClient googleApiClient;
	private static final String UnityObjName = "GooglePlayGame";
	private static final String TAG = "GooglePlayGame";

	public Activity act;

	// Request code to use when launching the resolution activity
	private static int RC_SIGN_IN = 9001;
	private static int REQUEST_ACHIEVEMENTS = 9101;
	private static int REQUEST_LEADERBOARD = 9102;

	// Flag to track whether a connection failure is currently being resolved.
	private boolean mResolvingConnectionFailure = false;

	// Flag to track whether the sign-in flow should start automatically on failure.
	private boolean mAutoStartSignInFlow = true;

	private boolean mSignInClicked = false;

	/**
	 * Creates the singleton only on the first call, so a later call keeps the first Activity. The
	 * client is built once and registers INSTANCE for both connection callbacks.
	 */
	public static void Init(Activity act)
	{
		if (INSTANCE == null)
		{
			INSTANCE = new GooglePlayGamePrevious();
			INSTANCE.act = act;
		}

		if (INSTANCE.googleApiClient == null)
		{
			INSTANCE.googleApiClient = new GoogleApiClient.Builder(
					INSTANCE.act)
					.addConnectionCallbacks(INSTANCE)
					.addOnConnectionFailedListener(INSTANCE)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES).build();
		}
	}

	public static boolean IsSignedIn()
	{
		if (INSTANCE != null && INSTANCE.googleApiClient != null
				&& INSTANCE.googleApiClient.isConnected())
		{
			return true;
		}

		return false;

	}

	public static void SignIn()
	{
		if (IsSignedIn())
		{
			return;
		}

		if (INSTANCE.googleApiClient == null)
		{

			return;
		}
		
		INSTANCE.googleApiClient.connect();
		// Marks the attempt as started by the user, so onConnectionFailed still launches the
		// resolution flow after the automatic attempt has been used up.
		INSTANCE.mSignInClicked = true;
	}

	public static void SignOut()
	{
		GooglePlayGamePrevious.INSTANCE.mSignInClicked = false;

		Games.signOut(GooglePlayGamePrevious.INSTANCE.googleApiClient);

	}

	/**
	 * Returns an empty string when getCurrentPlayer or getPlayerId throws.
	 */
	public static String GetGoogleID()
	{
		String id = "";
		try
		{
			id = Games.Players.getCurrentPlayer(INSTANCE.googleApiClient)
					.getPlayerId();
		} catch (Exception e)
		{

		}

		return id;
	}

	public static String GetGoogleName()
	{
		String name = "";
		try
		{
			name = Games.Players.getCurrentPlayer(INSTANCE.googleApiClient)
					.getDisplayName();
		} catch (Exception e)
		{

		}

		return name;
	}

	public static void OnActivityResult(int requestCode, int resultCode,
			Intent data)
	{

		// Both flags are cleared before the result is checked, so a later failure can start a new
		// resolution.
		if (requestCode == RC_SIGN_IN)
		{
			GooglePlayGamePrevious.INSTANCE.mSignInClicked = false;
			GooglePlayGamePrevious.INSTANCE.mResolvingConnectionFailure = false;
			if (resultCode == Activity.RESULT_OK)
			{
				if (GooglePlayGamePrevious.INSTANCE.googleApiClient != null)
				{
					GooglePlayGamePrevious.INSTANCE.googleApiClient.connect();
				}
			} else
			{
				Log.d(TAG, "SignInFailed" + resultCode);
				// A cancelled or failed resolution is reported to Unity as SignInFailed.
				SendUnityMessage("SignInFailed", "");
			}
		}
	}

	public static void UnlockAchievement(String id)
	{
		if (IsSignedIn())
		{
			Games.Achievements.unlock(INSTANCE.googleApiClient, id);
		}
	}

	public static void ShowAchievement()
	{
		if (IsSignedIn())
		{
			INSTANCE.act.startActivityForResult(
					Games.Achievements
							.getAchievementsIntent(INSTANCE.googleApiClient),
					REQUEST_ACHIEVEMENTS);
		}

	}

	public static void SubmitScore(String leaderboardName, int score)
	{
		if (IsSignedIn())
		{
			Games.Leaderboards.submitScore(INSTANCE.googleApiClient,
					leaderboardName, score);
		}
	}

	public static void ShowLeaderBoard(String leaderboardName)
	{
		if (IsSignedIn())
		{
			INSTANCE.act.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(INSTANCE.googleApiClient,
							leaderboardName), REQUEST_LEADERBOARD);
		}
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult)
	{
		// Only one resolution flow runs at a time. This flag is cleared in OnActivityResult, or
		// below when no resolution activity was started.
		if (mResolvingConnectionFailure)
		{
			// already resolving
			return;
		}

		// Launch the sign-in flow if the button was clicked or if auto sign-in
		// failed

		if (!mSignInClicked && !mAutoStartSignInFlow)
		{
			return;
		}
		// Clearing the auto-start flag means only the first failure starts the flow on its own;
		// later failures need a SignIn call to set mSignInClicked.
		mAutoStartSignInFlow = false;
		mSignInClicked = false;
		mResolvingConnectionFailure = true;

		if (connectionResult.hasResolution())
		{
			try
			{
				connectionResult.startResolutionForResult(act, RC_SIGN_IN);

			} catch (Exception e)
			{
				// Try connecting again.
				googleApiClient.connect();
				mResolvingConnectionFailure = false;
			}
		} else
		{
			// When no resolution exists, the Play services error dialog for the error code is
			// shown if there is one; otherwise Unity gets SignInError.
			Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
					connectionResult.getErrorCode(), act, RC_SIGN_IN);
			if (dialog != null)
			{
				dialog.show();
			} else
			{
				// Fail
				Log.d(TAG, "SignInError");

				SendUnityMessage("SignInError", "");
			}

			mResolvingConnectionFailure = false;
		}

	}

	@Override
	public void onConnected(Bundle connectionHint)
	{
		Log.d(TAG, "Connected");
		SendUnityMessage("Connected", "");
	}

	/**
	 * Reconnects at once, whatever the cause of the suspension.
	 */
	@Override
	public void onConnectionSuspended(int cause)
	{
		// Attempt to reconnect
		googleApiClient.connect();

	}

	/**
	 * Posts UnitySendMessage onto the current Unity activity's UI thread rather than calling it
	 * from the callback's thread.
	 */
	private static void SendUnityMessage(final String methodName,
			final String message)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

			@Override
			public void run()
			{
				UnityPlayer.UnitySendMessage(UnityObjName, methodName, message);

			}

		});
	}

}
