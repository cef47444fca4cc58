// Stand-in for Crashlytics (com.crashlytics.android): a Fabric kit that accepts crash keys and
// reports nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    /**
     * The kit started through Fabric.with, or null before that.
     */
    public static Crashlytics getInstance() {
        return Fabric.getKit(Crashlytics.class);
    }

    /**
     * Does nothing; real Crashlytics keeps the key and value for crash reports.
     */
    public static void setString(String key, String value) {
    }
}
