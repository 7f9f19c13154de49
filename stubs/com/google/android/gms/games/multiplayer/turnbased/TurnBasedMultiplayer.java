// Stand-in for Play Games' turn-based multiplayer (Games.TurnBasedMultiplayer): matches kept in
// memory on this device for this process only. The automatched opponent plays on this device
// too, so a turn handed over makes the match this player's turn again, now for the other side;
// a match is this player's turn until it is finished. Results reach the caller asynchronously,
// posted to the main looper as GoogleApiClient.connect does. Calls made while the client is not
// connected are ignored. Not the real library.
package com.google.android.gms.games.multiplayer.turnbased;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

public final class TurnBasedMultiplayer {

    public interface ResultCallback<R> {
        void onResult(R result);
    }

    // Matches not finished yet, the one updated last first.
    private final List<TurnBasedMatch> mMatches = new ArrayList<>();
    private int mMatchCount;

    /** Creates a match of this player and one automatched opponent, with no turn taken yet. */
    public void createMatch(GoogleApiClient client, ResultCallback<TurnBasedMatch> callback) {
        if (signedIn(client)) {
            TurnBasedMatch match = new TurnBasedMatch("match_" + ++mMatchCount);
            mMatches.add(0, match);
            post(callback, match);
        }
    }

    /** Loads the matches where it is this player's turn: here, every match not finished. */
    public void loadMyTurnMatches(GoogleApiClient client, ResultCallback<List<TurnBasedMatch>> callback) {
        if (signedIn(client)) {
            post(callback, new ArrayList<>(mMatches));
        }
    }

    /** Keeps the turn's data and hands the match to pendingParticipantId, who plays here too. */
    public void takeTurn(GoogleApiClient client, String matchId, byte[] data, String pendingParticipantId) {
        TurnBasedMatch match = find(matchId);
        if (signedIn(client) && match != null) {
            match.mData = data;
            mMatches.remove(match);
            mMatches.add(0, match);
        }
    }

    /** Keeps the last turn's data and ends the match; it is no longer loaded. */
    public void finishMatch(GoogleApiClient client, String matchId, byte[] data) {
        TurnBasedMatch match = find(matchId);
        if (signedIn(client) && match != null) {
            match.mData = data;
            mMatches.remove(match);
        }
    }

    private TurnBasedMatch find(String matchId) {
        for (TurnBasedMatch match : mMatches) {
            if (match.getMatchId().equals(matchId)) {
                return match;
            }
        }
        return null;
    }

    private static boolean signedIn(GoogleApiClient client) {
        return client != null && client.isConnected();
    }

    private static <R> void post(final ResultCallback<R> callback, final R result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
