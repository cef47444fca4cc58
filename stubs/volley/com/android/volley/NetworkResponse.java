// Stand-in for VolleyPlus (com.android.volley.NetworkResponse), written from the project's callers.
package com.android.volley;

import java.util.Map;

/**
 * Raw answer of the server: status, body bytes and headers (header names compare ignoring case
 * when the answer comes from RequestQueue).
 */
public class NetworkResponse {
    public final int statusCode;
    public final byte[] data;
    public final Map<String, String> headers;
    public final boolean notModified;

    public NetworkResponse(int statusCode, byte[] data, Map<String, String> headers, boolean notModified) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.notModified = notModified;
    }
}
