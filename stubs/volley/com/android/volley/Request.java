// Stand-in for VolleyPlus (com.android.volley.Request), written from the project's callers:
// the members that CustomRequest, RequestUTF8, RequestManager, HockeyKit and the uploads use.
package com.android.volley;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Map;

/**
 * One HTTP request. A RequestQueue sends it, hands the answer to parseNetworkResponse on its
 * worker thread, then calls deliverResponse or deliverError on the main thread.
 */
public abstract class Request<T> {

    /** Method codes; RequestQueue maps them to the HTTP method names. */
    public interface Method {
        int GET = 0;
        int POST = 1;
        int PUT = 2;
        int DELETE = 3;
    }

    private static final String PARAMS_ENCODING = "UTF-8";

    private final int _method;
    private final String _url;
    private final Response.ErrorListener _errorListener;
    private Map<String, String> _headers = Collections.emptyMap();
    private RetryPolicy _retryPolicy = new DefaultRetryPolicy(2500, 1, 1f);
    private volatile boolean _canceled;

    public Request(int method, String url, Response.ErrorListener listener) {
        _method = method;
        _url = url;
        _errorListener = listener;
    }

    public int getMethod() {
        return _method;
    }

    public String getUrl() {
        return _url;
    }

    /** A cancelled request is not sent if still waiting, and nothing is delivered for it. */
    public void cancel() {
        _canceled = true;
    }

    public boolean isCanceled() {
        return _canceled;
    }

    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        _retryPolicy = retryPolicy;
        return this;
    }

    public RetryPolicy getRetryPolicy() {
        return _retryPolicy;
    }

    public void setHeaders(Map<String, String> headers) {
        _headers = headers;
    }

    public Map<String, String> getHeaders() throws AuthFailureError {
        return _headers;
    }

    /** Form parameters sent as the body of a POST or PUT; none by default. */
    protected Map<String, String> getParams() throws AuthFailureError {
        return null;
    }

    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=" + PARAMS_ENCODING;
    }

    /** The parameters of getParams() form-url-encoded, or null when there are none. */
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (encoded.length() > 0) {
                    encoded.append('&');
                }
                encoded.append(URLEncoder.encode(entry.getKey(), PARAMS_ENCODING)).append('=')
                        .append(URLEncoder.encode(entry.getValue(), PARAMS_ENCODING));
            }
            return encoded.toString().getBytes(PARAMS_ENCODING);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + PARAMS_ENCODING, e);
        }
    }

    /** Runs on the queue's worker thread. */
    protected abstract Response<T> parseNetworkResponse(NetworkResponse response);

    /** Runs on the main thread. */
    protected abstract void deliverResponse(T response);

    /** Runs on the main thread. */
    public void deliverError(VolleyError error) {
        if (_errorListener != null) {
            _errorListener.onErrorResponse(error);
        }
    }
}
