package com.google.android.gms.games;

import android.accounts.Account;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Play Games (a game's server, not rebuilt here). The player is the connected
 * account; each player's unlocked achievements and best score on each board are kept in memory, and the screens
 * that show them are intents carrying what is kept.
 */
public class Games
{
	public static final Api API = new Api();
	public static final Scope SCOPE_GAMES = new Scope();

	public static void signOut(GoogleApiClient client)
	{
		client.disconnect();
	}

	public static class Players
	{
		public static Player getCurrentPlayer(GoogleApiClient client)
		{
			Account account = client.getAccount();
			String id = UUID.nameUUIDFromBytes(("player:" + account.name).getBytes()).toString();
			return new Player(id, account.name.split("@")[0]);
		}
	}

	public static class Achievements
	{
		private static final Map<String, ArrayList<String>> unlocked = new HashMap<>();

		public static void unlock(GoogleApiClient client, String id)
		{
			ArrayList<String> ids = unlocked.computeIfAbsent(client.getAccount().name, k -> new ArrayList<>());
			if (!ids.contains(id))
				ids.add(id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS").putStringArrayListExtra(
					"achievements", unlocked.getOrDefault(client.getAccount().name, new ArrayList<>()));
		}
	}

	public static class Leaderboards
	{
		private static final Map<String, Long> bestScores = new HashMap<>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score)
		{
			bestScores.merge(client.getAccount().name + "/" + leaderboardId, score, Math::max);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId)
		{
			return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD")
					.putExtra("leaderboard", leaderboardId)
					.putExtra("score", bestScores.get(client.getAccount().name + "/" + leaderboardId));
		}
	}
}
