// A plain stand-in for Google Play Games' Games.Leaderboards: scores go nowhere, and the board
// intent is empty (the stand-in client never connects, so neither is reached).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

    public static final class Leaderboards {

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent();
        }
    }
}
