// Stand-in for the Play Games samples' BaseGameActivity: an activity that owns a games client,
// connects it in onStart, disconnects it in onStop and reports sign-in through
// onSignInSucceeded / onSignInFailed. Not the real library.
package com.google.example.games.basegameutils;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

public abstract class BaseGameActivity extends AppCompatActivity {

    private GoogleApiClient mGameApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Anonymous callbacks, so subclasses may implement the client interfaces themselves.
        mGameApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle connectionHint) {
                        onSignInSucceeded();
                    }

                    @Override
                    public void onConnectionSuspended(int cause) {
                    }
                })
                .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(ConnectionResult result) {
                        onSignInFailed();
                    }
                })
                .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                .build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mGameApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mGameApiClient.disconnect();
    }

    public GoogleApiClient getApiClient() {
        return mGameApiClient;
    }

    protected boolean isSignedIn() {
        return mGameApiClient != null && mGameApiClient.isConnected();
    }

    public abstract void onSignInFailed();

    public abstract void onSignInSucceeded();
}
