/*
 * Imitates the Play services client using the device's accounts. Only the Builder's callbacks and
 * listeners take effect here; addApi and addScope ignore their arguments, unlike the real Builder,
 * where they choose the APIs and scopes the client connects with.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play services' client (the service is not rebuilt here). connect() answers
 * later on the main thread: connected as the device's first Google account when it has one, else
 * failed with SIGN_IN_REQUIRED, whose resolution is the system's account picker.
 */
public class GoogleApiClient
{
	public static final String ACCOUNT_TYPE = "com.google";

	public interface ConnectionCallbacks
	{
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener
	{
		void onConnectionFailed(ConnectionResult result);
	}

	private final Builder builder;
	private Account account;

	private GoogleApiClient(Builder builder)
	{
		this.builder = builder;
	}

	public void connect()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run()
			{
				Account[] accounts = AccountManager.get(builder.context).getAccountsByType(ACCOUNT_TYPE);
				if (accounts.length == 0)
				{
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED,
							Auth.GoogleSignInApi.getSignInIntent(GoogleApiClient.this));
					for (OnConnectionFailedListener listener : builder.failedListeners)
						listener.onConnectionFailed(result);
					return;
				}
				account = accounts[0];
				for (ConnectionCallbacks callbacks : builder.callbacks)
					callbacks.onConnected(null);
			}
		});
	}

	public void disconnect()
	{
		account = null;
	}

	public boolean isConnected()
	{
		return account != null;
	}

	/**
	 * The connected account; throws while not connected.
	 */
	public Account getAccount()
	{
		if (account == null)
			throw new IllegalStateException("GoogleApiClient is not connected yet.");
		return account;
	}

	public static class Builder
	{
		private final Context context;
		private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

		public Builder(Context context)
		{
			this.context = context;
		}

		public Builder addApi(Api api, Object... options)
		{
			return this;
		}

		public Builder addScope(Scope scope)
		{
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks listener)
		{
			callbacks.add(listener);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener)
		{
			failedListeners.add(listener);
			return this;
		}

		public GoogleApiClient build()
		{
			return new GoogleApiClient(this);
		}
	}
}
