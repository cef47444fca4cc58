package pt.inm.webrequests.utils;

import android.util.Log;

/**
 * Logger of the web requests library and the app. Nothing is written until
 * {@link #setDebugEnabled(boolean)} turns it on (RequestManager.init does it with its showLogs flag).
 */
public final class DLog {
    /**
     * Volatile, so that a flag set once by RequestManager.init is seen by requests that log from
     * worker threads.
     */
    private static volatile boolean _debugEnabled;

    private DLog() {
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        _debugEnabled = debugEnabled;
    }

    public static void d(String tag, String message) {
        if (_debugEnabled) {
            // String.valueOf writes a null message as the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void e(String tag, String message) {
        if (_debugEnabled) {
            Log.e(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (_debugEnabled) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message) {
        if (_debugEnabled) {
            Log.v(tag, String.valueOf(message));
        }
    }
}
