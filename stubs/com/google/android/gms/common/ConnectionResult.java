// Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection
// attempt, passed to GoogleApiClient.OnConnectionFailedListener. Not the real library.
package com.google.android.gms.common;

public class ConnectionResult {
    private final int mErrorCode;

    public ConnectionResult(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{errorCode=" + mErrorCode + "}";
    }
}
