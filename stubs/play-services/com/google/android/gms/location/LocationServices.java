// Stand-in for Google Play services' LocationServices: the fused provider reports the device's last
// location from the lastLocation setting below (null by default: no location known).
package com.google.android.gms.location;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LocationServices {

    public static final Api API = new Api();

    /**
     * The location the fused provider reports as last known; set it to simulate a fix.
     */
    public static volatile Location lastLocation;

    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi() {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // As with the real provider, a client that is not connected gets no location.
            return client.isConnected() ? lastLocation : null;
        }
    };

    private LocationServices() {
    }
}
