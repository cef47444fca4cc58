// Stand-in for Google Play services maps' BitmapDescriptor: the image of a marker icon.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    private final Bitmap _bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        _bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return _bitmap;
    }
}
