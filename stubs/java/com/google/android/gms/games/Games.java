package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play games services: the screens are intents that name what they show,
 * and scores and achievements are logged.
 */
public class Games {
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "games";

    public static class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            return new Intent("games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ALL_LEADERBOARDS");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            // This stub only logs the score; nothing is submitted to Play games services.
            Log.i("Games", "submitScore " + leaderboardId + " " + score);
        }
    }

    public static class Achievements {
        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("games.SHOW_ACHIEVEMENTS");
        }

        public static void unlock(GoogleApiClient client, String achievementId) {
            // This stub only logs; no achievement is unlocked.
            Log.i("Games", "unlock " + achievementId);
        }
    }
}
