// Stand-in for Google Analytics' Tracker (Play services): accepts the screen name and the hits and
// sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public final class Tracker {

    Tracker() {
    }

    public void setScreenName(String screenName) {
    }

    public void send(Map<String, String> params) {
    }
}
