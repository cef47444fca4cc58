// Stand-in for VolleyPlus (com.android.volley.error.AuthFailureError), written from the project's callers.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * The server refused the request's credentials (401 or 403).
 */
public class AuthFailureError extends VolleyError {
    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
