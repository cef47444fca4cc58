// Stand-in for VolleyPlus (com.android.volley.error.ParseError), written from the project's callers.
package com.android.volley.error;

import com.android.volley.NetworkResponse;

/**
 * The answer could not be turned into the request's result type.
 */
public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }

    public ParseError(NetworkResponse response) {
        super(response);
    }
}
