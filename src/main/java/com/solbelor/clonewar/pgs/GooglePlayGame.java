/*
 * Signs the player in through Google Sign-In for games and reports the outcome to the Unity object
 * named GooglePlayGame. SignIn either answers at once from the cached account or launches the
 * sign-in activity under RC_SIGN_IN. The host activity must forward its results to
 * OnActivityResult, which caches the account and sends SignInSucceed or SignInFailed. SignOut only
 * drops the cached account, and IsSignedIn, GetGoogleName and GetGoogleID all read that cache.
 */
package com.solbelor.clonewar.pgs;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.unity3d.player.UnityPlayer;

public class GooglePlayGame
{
	private static String UnityObjectName = "GooglePlayGame";
	private static GoogleSignInAccount signedInAccount;


	/**
	 * Request code that ties the launched sign-in activity to OnActivityResult; results that
	 * arrive under any other code are ignored there.
	 */
	private static int RC_SIGN_IN = 9001;


	public static void SignIn(Activity act)
	{

		if (signedInAccount != null)
		{
			String id = "g:" + signedInAccount.getId();
			// The "g:" prefix is two characters, so a length of at least five means the account id
			// adds three or more characters.
			if (id != null  && id.length() >= 5)
				UnityPlayer.UnitySendMessage(UnityObjectName, "SignInSucceed", id);
			return;
		}

		
		// requestId and requestEmail make the returned account carry the id and email that
		// GetGoogleID and GetGoogleName read later.
		GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).requestId().requestEmail().build();
		
		// client api 내생성
		GoogleApiClient googleApiClient = new GoogleApiClient.Builder(act).addApi(Auth.GOOGLE_SIGN_IN_API,gso).build();
		
		// 설정값을 인텐트에 담고
		Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
		
		act.startActivityForResult(signInIntent, RC_SIGN_IN);
	}
	
	public static void OnActivityResult(int requestCode, int resultCode, Intent data)
	{
		try
		{
			if (requestCode == RC_SIGN_IN)
		    {
				GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
		        if (result.isSuccess())
		        {
		        	signedInAccount = result.getSignInAccount();
		        	String id = "g:" + signedInAccount.getId();
					// Sent with the "g:" prefix, as SignIn and GetGoogleID give it.
					if (id != null  && id.length() >= 5)
						UnityPlayer.UnitySendMessage(UnityObjectName, "SignInSucceed", id);		
					
		        }
		        else
		        {
		        	String msg = "" + result.getStatus().getStatusMessage();
		        	UnityPlayer.UnitySendMessage(UnityObjectName, "SignInFailed", msg);
		        }
		    }
		}
		catch(Exception e)
		{
			 // Any exception while handling the result is reported to Unity as SignInFailed with
			 // an empty message.
			 UnityPlayer.UnitySendMessage(UnityObjectName, "SignInFailed", "");		
		}
	}
	
	public static void SignOut(Activity act)
	{
		signedInAccount = null;
	}
	
	public static boolean IsSignedIn()
	{
		if (signedInAccount == null) return false;
		
		String id = "g:" +signedInAccount.getId();
		if (id != null && id.length() >= 5)
		{
			return true;
		}
		return false;
	}
	
	public static String GetGoogleName()
	{
		return signedInAccount.getEmail();
	}
	
	public static String GetGoogleID()
	{
		return "g:" + signedInAccount.getId();
	}
}
