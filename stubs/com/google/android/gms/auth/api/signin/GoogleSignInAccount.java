package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google sign-in (not rebuilt here): the signed-in account's id and email.
 */
public class GoogleSignInAccount
{
	private final String id;
	private final String email;

	public GoogleSignInAccount(String id, String email)
	{
		this.id = id;
		this.email = email;
	}

	public String getId()
	{
		return id;
	}

	public String getEmail()
	{
		return email;
	}
}
