// Stand-in for Play Games' TurnBasedMatch: one match of the turn-based stand-in, with its id, its
// two participants and the data of the last turn taken. Not the real library.
package com.google.android.gms.games.multiplayer.turnbased;

import java.util.ArrayList;
import java.util.Arrays;

public final class TurnBasedMatch {

    private final String mMatchId;
    byte[] mData;

    TurnBasedMatch(String matchId) {
        mMatchId = matchId;
    }

    public String getMatchId() {
        return mMatchId;
    }

    /** The data of the last turn taken, or null while no turn was taken. */
    public byte[] getData() {
        return mData;
    }

    /** The match's creator "p_1", then its automatched opponent "p_2". */
    public ArrayList<String> getParticipantIds() {
        return new ArrayList<>(Arrays.asList("p_1", "p_2"));
    }
}
