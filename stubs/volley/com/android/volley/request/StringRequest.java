// Stand-in for VolleyPlus (com.android.volley.request.StringRequest), written from the project's callers.
package com.android.volley.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

/**
 * Delivers the answer body as text, in the charset of its Content-Type (UTF-8 when none is given).
 */
public class StringRequest extends Request<String> {
    private final Response.Listener<String> _listener;

    public StringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        _listener = listener;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley's own default here is ISO-8859-1, not UTF-8.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (_listener != null) {
            _listener.onResponse(response);
        }
    }
}
