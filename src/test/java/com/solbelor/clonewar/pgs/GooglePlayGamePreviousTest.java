/*
 * Tests the older Games-API plug-in: setUp makes a fresh activity Unity's current one, clears the
 * static INSTANCE and calls Init. Connects answer through the main looper, so each step is
 * followed by idle(). Sign-in succeeds only once a Google account is on the device. Unity messages
 * are read with GooglePlayGameTest.unity().
 */
package com.solbelor.clonewar.pgs;

import static com.solbelor.clonewar.pgs.GooglePlayGameTest.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGamePreviousTest
{
	private Activity act;

	@Before
	public void setUp()
	{
		act = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = act;
		// INSTANCE is static, so it is cleared before Init to keep the previous test's client and
		// callbacks out of this one.
		GooglePlayGamePrevious.INSTANCE = null;
		GooglePlayGamePrevious.Init(act);
	}

	private void addGoogleAccount()
	{
		shadowOf(AccountManager.get(act)).addAccount(new Account("player@example.com", "com.google"));
	}

	private static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signIn()
	{
		addGoogleAccount();
		GooglePlayGamePrevious.SignIn();
		idle();
		assertTrue(GooglePlayGamePrevious.IsSignedIn());
	}

	private IntentForResult screen()
	{
		return shadowOf(act).getNextStartedActivityForResult();
	}

	@Test
	public void failedConnectionIsResolvedThenConnects()
	{
		// With no Google account, connect fails with the picker as its resolution. The plug-in
		// starts that resolution as request 9001 and stays signed out.
		GooglePlayGamePrevious.SignIn();
		idle();
		assertFalse(GooglePlayGamePrevious.IsSignedIn());
		assertEquals(9001, screen().requestCode);

		addGoogleAccount();
		// RESULT_OK for 9001 leads to another connect, which succeeds now that the account exists.
		GooglePlayGamePrevious.OnActivityResult(9001, Activity.RESULT_OK, null);
		idle();
		assertTrue(GooglePlayGamePrevious.IsSignedIn());

		// A suspended connection is followed by a new connect. Both successes send Connected, so
		// two identical messages are expected.
		GooglePlayGamePrevious.INSTANCE.onConnectionSuspended(1);
		idle();
		assertEquals(List.of("GooglePlayGame.Connected()", "GooglePlayGame.Connected()"), unity());
	}

	@Test
	public void playerIdAndNameComeFromTheConnectedPlayer()
	{
		// Before sign-in both queries give an empty string rather than throwing.
		assertEquals("", GooglePlayGamePrevious.GetGoogleID());
		assertEquals("", GooglePlayGamePrevious.GetGoogleName());
		signIn();
		// The name is the account name before the "@". The id is a UUID made from the account
		// name, so it is neither empty nor the name.
		assertEquals("player", GooglePlayGamePrevious.GetGoogleName());
		assertFalse(GooglePlayGamePrevious.GetGoogleID().isEmpty());
		assertNotEquals("player", GooglePlayGamePrevious.GetGoogleID());
	}

	@Test
	public void signOutDisconnects()
	{
		signIn();
		GooglePlayGamePrevious.SignOut();
		assertFalse(GooglePlayGamePrevious.IsSignedIn());
	}

	@Test
	public void unlockedAchievementShowsOnTheAchievementsScreen()
	{
		signIn();
		GooglePlayGamePrevious.UnlockAchievement("first_win");
		GooglePlayGamePrevious.ShowAchievement();
		IntentForResult shown = screen();
		// Achievements open as request 9101 and leaderboards as 9102, each with what is kept for
		// the player as extras.
		assertEquals(9101, shown.requestCode);
		assertTrue(shown.intent.getStringArrayListExtra("achievements").contains("first_win"));
	}

	@Test
	public void bestSubmittedScoreShowsOnTheLeaderboardScreen()
	{
		signIn();
		GooglePlayGamePrevious.SubmitScore("high_scores", 300);
		// 300 then 200 is submitted, and the board keeps the higher score, so the screen carries
		// 300.
		GooglePlayGamePrevious.SubmitScore("high_scores", 200);
		GooglePlayGamePrevious.ShowLeaderBoard("high_scores");
		IntentForResult shown = screen();
		assertEquals(9102, shown.requestCode);
		assertEquals("high_scores", shown.intent.getStringExtra("leaderboard"));
		assertEquals(300, shown.intent.getLongExtra("score", 0));
	}

	@Test
	public void cancelledResolutionFailsAndOnlySignInOpensTheScreenAgain()
	{
		GooglePlayGamePrevious.SignIn();
		idle();
		assertEquals(9001, screen().requestCode);
		// Cancelling the resolution sends SignInFailed with an empty message.
		GooglePlayGamePrevious.OnActivityResult(9001, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(List.of("GooglePlayGame.SignInFailed()"), unity());

		// A connect that fails outside SignIn does not reopen the picker after a cancel. Only a
		// new SignIn starts request 9001 again.
		GooglePlayGamePrevious.INSTANCE.googleApiClient.connect();
		idle();
		assertNull(screen());
		GooglePlayGamePrevious.SignIn();
		idle();
		assertEquals(9001, screen().requestCode);
	}

	@Test
	public void failureWithoutResolutionShowsTheErrorDialogOrSendsSignInError()
	{
		// SERVICE_MISSING has no resolution, so its error dialog is shown instead.
		GooglePlayGamePrevious.INSTANCE.onConnectionFailed(new ConnectionResult(ConnectionResult.SERVICE_MISSING));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// No idle follows SignIn, so the posted connect has not run yet. NETWORK_ERROR has no
		// error dialog, so it reaches Unity as SignInError.
		GooglePlayGamePrevious.SignIn();
		GooglePlayGamePrevious.INSTANCE.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
		assertEquals(List.of("GooglePlayGame.SignInError()"), unity());
	}

	@Test
	public void gamesCallsDoNothingBeforeSignIn()
	{
		GooglePlayGamePrevious.UnlockAchievement("first_win");
		GooglePlayGamePrevious.SubmitScore("high_scores", 100);
		GooglePlayGamePrevious.ShowAchievement();
		GooglePlayGamePrevious.ShowLeaderBoard("high_scores");
		// Before sign-in no screen is started. The games calls read the client's account, which
		// throws while not connected, so none of these may reach them.
		assertNull(screen());
	}
}
