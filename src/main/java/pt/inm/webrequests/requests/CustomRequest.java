/*
 * Volley request that decodes the response body as UTF-8 text and turns it into an R through a
 * Creator, with optional checksum handling in both directions. On the way out, getHeaders creates
 * the header map if needed and asks HandleChecksum for a header computed from the body, which
 * Volley builds from getParams. On the way in, parseNetworkResponse rejects a failed checksum
 * before it passes the response headers to the error listener and builds the result. A Creator
 * found from the class is kept for later responses.
 */
package pt.inm.webrequests.requests;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.components.Creator;
import pt.inm.webrequests.components.CreatorFactory;
import pt.inm.webrequests.errors.ChecksumError;
import pt.inm.webrequests.exceptions.NoCreatorInstanceException;
import pt.inm.webrequests.utils.DLog;

public class CustomRequest<R> extends Request<R> {

    private static final String TAG = CustomRequest.class.getSimpleName();
    private static final String UTF_8_ENCODING = "UTF-8";
    /**
     * Headers sent with the request; created empty on the first getHeaders call when null, and the
     * checksum header is put into this same map.
     */
    private Map<String, String> _headers;
    private Response.Listener<R> _listener;
    private Map<String, String> _params;
    private RequestManager.VolleyErrorListener<?> _errorListener;
    /**
     * Type used to look up a Creator from CreatorFactory when none was passed in.
     */
    private Class<R> _klass;
    private Creator<R> _creator;
    private String _contentType;
    /**
     * When null, no checksum header is added and responses are not checked.
     */
    private RequestManager.HandleChecksum _handleChecksum;

    /**
     * Full constructor
     */
    public CustomRequest(int method, String url, Map<String, String> params, Response.Listener<R> responseListener, RequestManager.HandleChecksum handleChecksum, RequestManager.VolleyErrorListener<?> errorListener
            , Map<String, String> headers, Class<R> klass, Creator<R> creator, String contentType) {
        // Volley keeps the error listener for failure delivery; it is also held here so response
        // headers can be handed to it.
        super(method, url, errorListener);
        _errorListener = errorListener;
        _listener = responseListener;
        _params = params;
        _headers = headers;
        _klass = klass;
        _creator = creator;
        _contentType = contentType;
        _handleChecksum = handleChecksum;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley's base getBody encodes these params into the body, which getHeaders then passes
        // to the checksum generator.
        return _params;
    }

    @Override
    public String getBodyContentType() {
        String bodyContentType = super.getBodyContentType();
        DLog.d(TAG, "BodyContentType = " + (_contentType == null ? bodyContentType : _contentType));
        // A non-null content type given at construction replaces Volley's default form-encoded
        // type; the log above already shows whichever value wins.
        if (_contentType != null) {
            bodyContentType = _contentType;
        }
        return bodyContentType;
    }


    @Override
    protected void deliverResponse(R response) {
        _listener.onResponse(response);
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        try {

            // The checksum is checked first, so on a mismatch the error listener never receives
            // this response's headers and no parsing is attempted.
            if (_handleChecksum != null && !_handleChecksum.validateChecksum(response.data, response.headers)) {
                return Response.error(new ChecksumError());
            }

            if (_errorListener != null) {
                _errorListener.setHeaders(response.headers);
            }

            String parsed = new String(response.data, UTF_8_ENCODING);
            // The looked-up Creator is stored, so later parses by this request reuse it instead of
            // asking the factory again.
            if (_creator == null) {
                _creator = CreatorFactory.getCreator(_klass);
            }

            if (_creator == null) {
                return Response.error(new ParseError(new NoCreatorInstanceException()));
            }
            // The cache entry comes from the response's HTTP caching headers; a JSONException
            // thrown by create is returned as a ParseError.
            return Response.success(_creator.create(parsed),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Joins entries as key=value lines, e.g. {Accept: json} gives "Accept=json\n" and an empty map
     * gives an empty string; needs _headers to be non-null, which getHeaders ensures before
     * calling it.
     */
    private String getHeadersAsString() {
        String headers = "";
        for (Map.Entry<String, String> headerPair : _headers.entrySet()) {
            headers += String.format("%s=%s\n", headerPair.getKey(), headerPair.getValue());
        }
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The body is built by Volley from getParams and only logged here, with a null body logged
        // as the text null.
        byte[] body = super.getBody();

        DLog.d(TAG, String.format("url = %s request Body: %s", getUrl(), body != null ? new String(body) : "null"));

        return body;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        if (_headers == null) {
            _headers = new HashMap<>();
        }
        if (_handleChecksum != null) {
            // On the first call the generator sees the body and the headers before any checksum
            // header is added; a null result leaves the headers unchanged.
            Pair<String, String> checksumHeader = _handleChecksum.generateChecksum(getBody(), _headers);
            if (checksumHeader != null) {
                _headers.put(checksumHeader.first, checksumHeader.second);
            }
        }

        DLog.d(TAG, String.format("url = %s request Headers: %s", getUrl(), getHeadersAsString()));

        return _headers;
    }
}
