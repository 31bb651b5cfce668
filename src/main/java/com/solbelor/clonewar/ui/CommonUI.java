/*
 * Shows a native alert dialog with a title, one block of text and two buttons. It tells the Unity
 * object CommonMessageReceiver which button was pressed, posting the message on the UI thread.
 */
package com.solbelor.clonewar.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

public class CommonUI
{
	private static final String UnityObjName = "CommonMessageReceiver";

	public static void ShowDialog(Activity act ,String title,String info,String okString,String cancelString)
	{
		LinearLayout linear=new LinearLayout(act);    
		linear.setOrientation(LinearLayout.VERTICAL);
		// Padding is in pixels, in the order left, top, right, bottom.
		linear.setPadding(50, 50, 20, 20);

		TextView tv = new TextView(act);  
		tv.setText(info);
		
		linear.addView(tv);

		AlertDialog.Builder builder = new AlertDialog.Builder(act).setTitle(title).setView(linear);
		// Each button only sends its click name with an empty message; the dialog closes through
		// the default button handling.
		builder.setPositiveButton(okString, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SendUnityMessage("CommonDialogOKClick","");
			}
			
		});
		
		builder.setNegativeButton(cancelString, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				SendUnityMessage("CommonDialogCancelClick","");
			}
			
		}).show();

	}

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
