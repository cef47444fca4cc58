// Stand-in for Google Analytics (Play services): hands out Trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleAnalytics();
        }
        return sInstance;
    }

    /**
     * The configuration resource (the tracker id and its settings) is not read.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
