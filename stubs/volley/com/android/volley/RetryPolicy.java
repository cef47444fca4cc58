// Stand-in for VolleyPlus (com.android.volley.RetryPolicy), written from the project's callers.
package com.android.volley;

import com.android.volley.error.VolleyError;

/**
 * Timeout of each attempt and whether a timed-out request is tried again.
 */
public interface RetryPolicy {
    /** Connect and read timeout of the next attempt, in ms. */
    int getCurrentTimeout();

    /** Prepares another attempt, or throws the error when no attempt is left. */
    void retry(VolleyError error) throws VolleyError;
}
