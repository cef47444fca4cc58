// Stand-in for Google Play services maps' Marker: a marker added to a GoogleMap, keeping its
// position, title and icon.
package com.google.android.gms.maps.model;

public final class Marker {

    private final LatLng _position;
    private final String _title;
    private BitmapDescriptor _icon;

    public Marker(MarkerOptions options) {
        _position = options.getPosition();
        _title = options.getTitle();
    }

    public LatLng getPosition() {
        return _position;
    }

    public String getTitle() {
        return _title;
    }

    public void setIcon(BitmapDescriptor icon) {
        _icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return _icon;
    }
}
