/*
 * JSON request that sends a JSONObject's string form as the body, then decodes the response as
 * UTF-8 text and builds an R from it through a Creator. getHeaders asks HandleChecksum for a
 * header computed over the serialized JSON body. parseNetworkResponse validates the response
 * checksum before it passes the headers to the error listener and creates the result. A Creator
 * found through the class is cached for later responses.
 */
package pt.inm.webrequests.requests;

import android.util.Pair;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.AuthFailureError;
import com.android.volley.error.ParseError;
import com.android.volley.request.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.components.Creator;
import pt.inm.webrequests.components.CreatorFactory;
import pt.inm.webrequests.errors.ChecksumError;
import pt.inm.webrequests.exceptions.NoCreatorInstanceException;
import pt.inm.webrequests.utils.DLog;

public class RequestUTF8<R> extends JsonRequest<R> {

    private static final String TAG = RequestUTF8.class.getSimpleName();
    private static final String UTF_8_ENCODING = "UTF-8";
    private Map<String, String> _headers;
    private RequestManager.VolleyErrorListener<?> _errorListener;
    private Class<R> _klass;
    private Creator<R> _creator;
    private RequestManager.HandleChecksum _handleChecksum;

    /**
     * UTF-8 enabled Json Request
     */
    public RequestUTF8(int method, String url, JSONObject jsonRequest, Response.Listener<R> listener, RequestManager.VolleyErrorListener<?> errorListener
            , RequestManager.HandleChecksum handleChecksum, Map<String, String> headers, Class<R> klass, Creator<R> creator) {

        // A null JSONObject gives a null body; otherwise JsonRequest sends its toString() text, so
        // the checksum covers exactly that text.
        super(method, url, (jsonRequest == null ? null : jsonRequest.toString()), listener, errorListener);
        _errorListener = errorListener;
        _headers = headers;
        _klass = klass;
        _creator = creator;
        _handleChecksum = handleChecksum;
    }

    @Override
    protected Response<R> parseNetworkResponse(NetworkResponse response) {
        try {

            // A failed checksum returns ChecksumError before the headers reach the error listener
            // or any parsing runs.
            if (_handleChecksum != null && !_handleChecksum.validateChecksum(response.data, response.headers)) {
                return Response.error(new ChecksumError());
            }

            if (_errorListener != null) {
                _errorListener.setHeaders(response.headers);
            }

            String parsed = new String(response.data, UTF_8_ENCODING);
            // The factory result is kept, so later parses by this request skip the lookup.
            if (_creator == null) {
                _creator = CreatorFactory.getCreator(_klass);
            }
            if (_creator == null) {
                return Response.error(new ParseError(new NoCreatorInstanceException()));
            }
            // A JSONException thrown by create is returned as a ParseError; the cache entry comes
            // from the response's HTTP caching headers.
            return Response.success(_creator.create(parsed),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    /**
     * Produces key=value lines, e.g. {Accept: json} gives "Accept=json\n"; only called after
     * getHeaders has made _headers non-null.
     */
    private String getHeadersAsString() {
        String headers = "";
        for (Map.Entry<String, String> headerPair : _headers.entrySet()) {
            headers += String.format("%s=%s\n", headerPair.getKey(), headerPair.getValue());
        }
        return headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        if (_headers == null) {
            _headers = new HashMap<>();
        }
        if (_handleChecksum != null) {
            // The generator gets the serialized JSON body and the current header map before the
            // checksum header is inserted; a null pair adds nothing.
            Pair<String, String> checksumHeader = _handleChecksum.generateChecksum(getBody(), _headers);
            if (checksumHeader != null) {
                _headers.put(checksumHeader.first, checksumHeader.second);
            }
        }
        DLog.d(TAG, String.format("url = %s request Headers: %s", getUrl(), getHeadersAsString()));
        return _headers;
    }

    @Override
    public byte[] getBody() {
        // Null when the request was built without a JSONObject, and then logged as the text null.
        byte[] body = super.getBody();
        DLog.d(TAG, String.format("url = %s request Body: %s", getUrl(), body != null ? new String(body) : "null"));
        return body;
    }
}
