// Stand-in for VolleyPlus (com.android.volley.error.NoConnectionError), written from the project's callers.
package com.android.volley.error;

/**
 * No answer could be had from the server: refused or failed connection, unknown host, bad URL.
 */
public class NoConnectionError extends VolleyError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
