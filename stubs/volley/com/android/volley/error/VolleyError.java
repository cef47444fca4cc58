// Stand-in for VolleyPlus (com.android.volley.error.VolleyError), written from the project's callers.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * Failure of a request; networkResponse is set when the server answered.
 */
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }
}
