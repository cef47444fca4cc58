// Stand-in for Google Play services maps' GoogleMap: keeps the markers and listeners the app sets,
// draws nothing, and lets the caller (a test) click a marker's info window.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

    public interface OnInfoWindowClickListener {

        void onInfoWindowClick(Marker marker);
    }

    private final List<Marker> _markers = new ArrayList<>();
    private OnInfoWindowClickListener _onInfoWindowClickListener;
    private boolean _myLocationEnabled;

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        _markers.add(marker);
        return marker;
    }

    public void clear() {
        _markers.clear();
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        _onInfoWindowClickListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
        // Only recorded: the real map throws SecurityException without location permission.
        _myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return _myLocationEnabled;
    }

    /**
     * The markers currently on the map, in the order they were added.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(_markers);
    }

    /**
     * Does what a tap on the marker's info window does: calls the info window click listener.
     */
    public void clickInfoWindow(Marker marker) {
        if (_onInfoWindowClickListener != null) {
            _onInfoWindowClickListener.onInfoWindowClick(marker);
        }
    }
}
