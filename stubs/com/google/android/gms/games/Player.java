// Stand-in for Google Play Games services' Player: the signed-in player. Not the real library.
package com.google.android.gms.games;

public interface Player {
    String getDisplayName();

    String getPlayerId();
}
