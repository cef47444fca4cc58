// Stand-in for Google Play services' ConnectionResult: the outcome of a failed GoogleApiClient
// connection. The stand-in client never fails, so none is ever made.
package com.google.android.gms.common;

public final class ConnectionResult {

    private ConnectionResult() {
    }
}
