/*
 * Runs one pass of the game's Java side in the order Unity would: start the SDK, set the host
 * activity as current, sign in by both Play Games paths, answer a dialog, ping the local machine,
 * then pause. Each step idles the main looper or waits before the next one, so its Unity messages
 * appear in order in the printed log.
 */
package com.solbelor.clonewar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.evtenia.speed.EvteNiaClient;
import com.solbelor.clonewar.pgs.GooglePlayGame;
import com.solbelor.clonewar.pgs.GooglePlayGamePrevious;
import com.solbelor.clonewar.ui.CommonUI;
import com.solbelor.clonewar.web.PingUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: plays the Unity host's part under Robolectric and calls the plug-in as Unity's
 * scripts would, printing what reaches Unity and what the SDK's client hears.
 * Start it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample
{
	/**
	 * Unity's activity, which forwards its activity results to the plug-in.
	 */
	public static class HostActivity extends Activity
	{
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data)
		{
			// Every activity result goes to both plug-in classes, newer first.
			GooglePlayGame.OnActivityResult(requestCode, resultCode, data);
			GooglePlayGamePrevious.OnActivityResult(requestCode, resultCode, data);
		}
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void run() throws InterruptedException
	{
		// Sends every Log call to standard output, including the Unity and libpz lines, so the run
		// can be read as it happens.
		ShadowLog.stream = System.out;
		EvteNiaClient.start(RuntimeEnvironment.getApplication(), new EvteNiaClient.Client() {

			@Override
			public void onForeground()
			{
				Log.i("Example", "the SDK's client heard onForeground");
			}

			@Override
			public void onBackground()
			{
				Log.i("Example", "the SDK's client heard onBackground");
			}
		});
		ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
		Activity act = host.get();
		// Set before any plug-in call, as the tests also do.
		UnityPlayer.currentActivity = act;
		// With a Google account on the device, the older client's connect succeeds rather than
		// failing with SIGN_IN_REQUIRED and opening the picker.
		shadowOf(AccountManager.get(act)).addAccount(new Account("player@example.com", "com.google"));

		GooglePlayGamePrevious.Init(act);
		GooglePlayGamePrevious.SignIn();
		// Runs the connect posted to the main looper, so its result reaches Unity before the newer
		// sign-in starts.
		idle();

		GooglePlayGame.SignIn(act);
		Intent picker = shadowOf(act).getNextStartedActivityForResult().intent;
		Log.i("Example", "the user picks player@example.com on the sign-in screen");
		// receiveResult hands the picker's answer to HostActivity.onActivityResult, which forwards
		// it to both plug-in classes.
		shadowOf(act).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "player@example.com"));
		idle();

		CommonUI.ShowDialog(act, "Battle", "Start the battle?", "OK", "Cancel");
		Log.i("Example", "the user taps OK");
		// Performs the OK tap. The idle after it lets anything the click posted to the main looper
		// run.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		PingUtil ping = PingUtil.Ping("127.0.0.1");
		// The ping finishes off the calling thread, so this polls every 100 ms with no time limit.
		while (!ping.getIsDone())
			Thread.sleep(100);
		Log.i("Example", "ping 127.0.0.1: " + ping.getTime() + " ms");

		Log.i("Example", "the game goes to the background");
		host.pause();
		// The 5.5 s sleep keeps the test alive long enough for the SDK's client to hear
		// background.
		Thread.sleep(5500);
	}
}
