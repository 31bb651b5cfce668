package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * Stand-in for Google Play services (not rebuilt here): a dialog for the errors that the user can
 * fix on the device, null for the others.
 */
public class GooglePlayServicesUtil
{
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
	{
		String message;
		switch (errorCode)
		{
		case ConnectionResult.SERVICE_MISSING:
			message = "Get Google Play services to play this game.";
			break;
		case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
			message = "Update Google Play services to play this game.";
			break;
		case ConnectionResult.SERVICE_DISABLED:
			message = "Enable Google Play services to play this game.";
			break;
		default:
			return null;
		}
		return new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
