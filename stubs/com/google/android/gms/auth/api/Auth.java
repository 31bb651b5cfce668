package com.google.android.gms.auth.api;

import android.accounts.AccountManager;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import java.util.UUID;

/**
 * Stand-in for Google sign-in (the service is not rebuilt here). The sign-in screen is the
 * system's account picker for Google accounts, and the account that it names is the one signed in.
 */
public class Auth
{
	public static final Api GOOGLE_SIGN_IN_API = new Api();

	public static class GoogleSignInApi
	{
		public static Intent getSignInIntent(GoogleApiClient client)
		{
			return AccountManager.newChooseAccountIntent(null, null,
					new String[] { GoogleApiClient.ACCOUNT_TYPE }, null, null, null, null);
		}

		/**
		 * Reads the picker's result; throws when there is none.
		 */
		public static GoogleSignInResult getSignInResultFromIntent(Intent data)
		{
			String name = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
			if (name == null)
				return new GoogleSignInResult(null, new Status("No account was chosen."));
			String id = UUID.nameUUIDFromBytes(name.getBytes()).toString();
			return new GoogleSignInResult(new GoogleSignInAccount(id, name), new Status(null));
		}
	}
}
