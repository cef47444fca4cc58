// Stand-in for VolleyPlus (com.android.volley.request.JsonRequest), written from the project's callers.
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.nio.charset.Charset;

/**
 * A request whose body is JSON text; subclasses parse the answer.
 */
public abstract class JsonRequest<T> extends Request<T> {
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final Response.Listener<T> _listener;
    private final String _requestBody;

    /**
     * @param requestBody JSON text sent as the body, or null for none
     */
    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        _listener = listener;
        _requestBody = requestBody;
    }

    @Override
    protected void deliverResponse(T response) {
        if (_listener != null) {
            _listener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return _requestBody == null ? null : _requestBody.getBytes(UTF_8);
    }
}
