// Stand-in for the Play Games samples' BaseGameUtils: there is nothing to resolve, so it only
// shows the fallback message. Not the real library.
package com.google.example.games.basegameutils;

import android.app.Activity;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class BaseGameUtils {

    private BaseGameUtils() {
    }

    /** Shows fallbackErrorMessage and returns false: no resolution was started. */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client,
                                                   ConnectionResult result, int requestCode,
                                                   String fallbackErrorMessage) {
        Toast.makeText(activity, fallbackErrorMessage, Toast.LENGTH_SHORT).show();
        return false;
    }
}
