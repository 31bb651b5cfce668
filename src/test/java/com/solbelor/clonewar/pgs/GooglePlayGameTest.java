/*
 * Tests the newer plug-in, which signs in through the account picker opened as request 9001. The
 * picker's answer is handed to OnActivityResult as the host activity would. setUp signs out first
 * so each test starts signed out. unity() lists the messages Unity got, in order, and is also used
 * by GooglePlayGamePreviousTest.
 */
package com.solbelor.clonewar.pgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayGameTest
{
	private Activity act;

	@Before
	public void setUp()
	{
		act = Robolectric.setupActivity(Activity.class);
		UnityPlayer.currentActivity = act;
		// Sign-in state outlives a test, so signing out here keeps an earlier account from leaking
		// in.
		GooglePlayGame.SignOut(act);
	}

	static List<String> unity()
	{
		// Each entry reads "object.method(message)", in the order the messages were sent.
		return ShadowLog.getLogsForTag("Unity").stream().map(log -> log.msg).collect(Collectors.toList());
	}

	/**
	 * SignIn, then the account picker's answer forwarded as the host activity does.
	 */
	private void signIn(String accountName)
	{
		GooglePlayGame.SignIn(act);
		assertEquals(9001, shadowOf(act).getNextStartedActivityForResult().requestCode);
		GooglePlayGame.OnActivityResult(9001, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, accountName));
	}

	@Test
	public void signInSendsTheAccountIdAndThenAnswersAtOnce()
	{
		signIn("player@example.com");
		// A second SignIn while signed in starts no picker and answers at once, repeating the
		// first SignInSucceed message exactly.
		GooglePlayGame.SignIn(act);
		assertNull(shadowOf(act).getNextStartedActivityForResult());
		List<String> sent = unity();
		assertEquals(2, sent.size());
		assertTrue(sent.get(0).startsWith("GooglePlayGame.SignInSucceed(g:"));
		assertEquals(sent.get(0), sent.get(1));
	}

	@Test
	public void queriesAnswerForTheSignedInAccount()
	{
		assertFalse(GooglePlayGame.IsSignedIn());
		signIn("player@example.com");
		assertTrue(GooglePlayGame.IsSignedIn());
		assertEquals("player@example.com", GooglePlayGame.GetGoogleName());
		// The message carries GetGoogleID(), so the id sent to Unity matches the queried one.
		assertEquals(List.of("GooglePlayGame.SignInSucceed(" + GooglePlayGame.GetGoogleID() + ")"), unity());
	}

	@Test
	public void signOutForgetsTheAccountAndSignInShowsTheScreenAgain()
	{
		signIn("player@example.com");
		GooglePlayGame.SignOut(act);
		assertFalse(GooglePlayGame.IsSignedIn());
		signIn("player@example.com");
		assertTrue(GooglePlayGame.IsSignedIn());
	}

	@Test
	public void unreadableOrFailedResultSendsSignInFailed()
	{
		// An empty intent gives the status "No account was chosen." as the message, and a null
		// intent gives an empty one. Request code 1234 sends nothing, so only two messages arrive.
		GooglePlayGame.OnActivityResult(9001, Activity.RESULT_CANCELED, new Intent());
		GooglePlayGame.OnActivityResult(9001, Activity.RESULT_CANCELED, null);
		GooglePlayGame.OnActivityResult(1234, Activity.RESULT_OK, null);
		assertEquals(List.of("GooglePlayGame.SignInFailed(No account was chosen.)", "GooglePlayGame.SignInFailed()"),
				unity());
		assertFalse(GooglePlayGame.IsSignedIn());
	}
}
