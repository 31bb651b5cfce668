package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in (not rebuilt here): the options a sign-in asks for. The stand-in
 * always gives the account's id and email.
 */
public class GoogleSignInOptions
{
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions();

	public static class Builder
	{
		public Builder(GoogleSignInOptions options)
		{
		}

		public Builder requestId()
		{
			return this;
		}

		public Builder requestEmail()
		{
			return this;
		}

		public GoogleSignInOptions build()
		{
			return new GoogleSignInOptions();
		}
	}
}
