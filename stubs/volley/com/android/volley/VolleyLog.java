// Stand-in for VolleyPlus (com.android.volley.VolleyLog), written from the project's callers.
package com.android.volley;

import android.util.Log;

/**
 * Logging of the request queue; off unless DEBUG is set.
 */
public class VolleyLog {
    public static boolean DEBUG = false;

    private static final String TAG = "Volley";

    static void d(String message) {
        if (DEBUG) {
            Log.d(TAG, message);
        }
    }
}
