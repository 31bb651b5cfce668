package com.google.android.gms.common.api;

/**
 * Stand-in for Google Play services (not rebuilt here): the outcome of a call, with its message.
 */
public class Status
{
	private final String statusMessage;

	public Status(String statusMessage)
	{
		this.statusMessage = statusMessage;
	}

	public String getStatusMessage()
	{
		return statusMessage;
	}
}
