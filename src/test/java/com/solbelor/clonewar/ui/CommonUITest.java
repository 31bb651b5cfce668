/*
 * Tests the plug-in's two-button dialog. tap() shows it over a fresh activity with fixed texts,
 * clicks one button, idles the main looper and returns the dialog. Each test then checks the texts
 * and the single message Unity received.
 */
package com.solbelor.clonewar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class CommonUITest
{
	private static AlertDialog tap(int button)
	{
		Activity act = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = act;
		CommonUI.ShowDialog(act, "Battle", "Start the battle?", "OK", "Cancel");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(button).performClick();
		// Runs anything the click posted to the main looper before the Unity log is read.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	private static List<String> unity()
	{
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	@Test
	public void dialogShowsTitleTextAndButtonsAndOkIsSent()
	{
		AlertDialog dialog = tap(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Battle", shadowOf(dialog).getTitle().toString());
		// The message is read as the first child of the dialog's view, so this holds only while
		// ShowDialog sets a view whose first child is a TextView with the text.
		TextView info = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
		assertEquals("Start the battle?", info.getText().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// Exactly one message arrives: OK sends CommonDialogOKClick and no Cancel message.
		assertEquals(List.of("CommonMessageReceiver.CommonDialogOKClick()"), unity());
	}

	@Test
	public void cancelIsSent()
	{
		tap(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(List.of("CommonMessageReceiver.CommonDialogCancelClick()"), unity());
	}
}
