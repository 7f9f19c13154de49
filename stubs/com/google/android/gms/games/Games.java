// Stand-in for Google Play Games services' Games entry point: achievements, leaderboards, the
// current player and turn-based matches (multiplayer.turnbased), kept in memory for this process
// only (nothing is sent anywhere). Calls made while the client is not connected are ignored. Not
// the real library.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Games {

    public static final Object API = new Object();
    public static final Object SCOPE_GAMES = new Object();

    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final PlayersApi Players = new PlayersApi();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

    private Games() {
    }

    private static boolean signedIn(GoogleApiClient client) {
        return client != null && client.isConnected();
    }

    public static final class AchievementsApi {
        private final Set<String> mUnlocked = new HashSet<>();
        private final Map<String, Integer> mSteps = new HashMap<>();

        private AchievementsApi() {
        }

        public synchronized void unlock(GoogleApiClient client, String id) {
            if (signedIn(client)) {
                mUnlocked.add(id);
            }
        }

        public synchronized void increment(GoogleApiClient client, String id, int steps) {
            if (signedIn(client)) {
                mSteps.put(id, getSteps(id) + steps);
            }
        }

        /** The stand-in's achievements screen; nothing here draws it. */
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
        }

        public synchronized boolean isUnlocked(String id) {
            return mUnlocked.contains(id);
        }

        /** Steps recorded so far for an incremental achievement, 0 if none. */
        public synchronized int getSteps(String id) {
            Integer steps = mSteps.get(id);
            return steps == null ? 0 : steps;
        }
    }

    public static final class LeaderboardsApi {
        private final Map<String, Long> mBest = new HashMap<>();

        private LeaderboardsApi() {
        }

        /** Keeps the highest score submitted to each board. */
        public synchronized void submitScore(GoogleApiClient client, String boardId, long score) {
            if (signedIn(client)) {
                Long best = mBest.get(boardId);
                if (best == null || score > best) {
                    mBest.put(boardId, score);
                }
            }
        }

        /** The stand-in's leaderboards screen; nothing here draws it. */
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
        }

        /** The highest score submitted to the board, or -1 if none was. */
        public synchronized long getBestScore(String boardId) {
            Long best = mBest.get(boardId);
            return best == null ? -1 : best;
        }
    }

    public static final class PlayersApi {
        private static final Player LOCAL_PLAYER = new Player() {
            @Override
            public String getDisplayName() {
                return "Local player";
            }

            @Override
            public String getPlayerId() {
                return "local_player";
            }
        };

        private PlayersApi() {
        }

        /** The local player while the client is connected, otherwise null. */
        public Player getCurrentPlayer(GoogleApiClient client) {
            return signedIn(client) ? LOCAL_PLAYER : null;
        }
    }
}
