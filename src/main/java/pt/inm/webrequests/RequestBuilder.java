/*
 * Collects the settings of one web request through chained with-calls, each storing a value and
 * returning the same builder; any setting never given stays null. withRequestListener moves on to
 * RequestBuilderT, which chains on to RequestBuilderTS and RequestBuilderTKS. Those stages keep a
 * reference to this builder and read its settings through the package-private getters only when
 * they start. Each stage's startRequest hands everything to RequestManager.executeRequest, passing
 * null for the parts that belong to later stages.
 */
package pt.inm.webrequests;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.RetryPolicy;

import java.util.Map;

import org.json.JSONObject;

import pt.inm.webrequests.components.Creator;

public class RequestBuilder implements IRequestBuilder {
    private String _contentType;
    private Map<String, String> _headers;
    private Map<String, String> _requestParams;
    private RetryPolicy _retryPolicy;

    private RequestManager.HandleChecksum _handleChecksum;
    private RequestManager.HandleRequestCallbacks _handleRequestCallbacks;
    private RequestManager.HandleRequestError _handleRequestError;

    private Context _context;
    private String _url;
    private int _methodType;

    /**
     * The handle given at construction is passed unchanged to executeRequest by this builder and
     * by every stage built from it.
     */
    private WebRequest _webRequest;

    String getContentType() {
        return _contentType;
    }

    Map<String, String> getHeaders() {
        return _headers;
    }

    Context getContext() {
        return _context;
    }

    String getUrl() {
        return _url;
    }

    int getMethodType() {
        return _methodType;
    }

    RequestManager.HandleRequestError getHandleRequestError() {
        return _handleRequestError;
    }

    Map<String, String> getRequestParams() {
        return _requestParams;
    }

    RequestManager.HandleChecksum getHandleChecksum() {
        return _handleChecksum;
    }

    RequestManager.HandleRequestCallbacks getHandleRequestCallbacks() {
        return _handleRequestCallbacks;
    }

    RetryPolicy getRetryPolicy() {
        return _retryPolicy;
    }

    public RequestBuilder(Context context, WebRequest webRequest, String url, int methodType) {
        _context = context;
        _url = url;
        _methodType = methodType;

        _webRequest = webRequest;
    }

    public WebRequest getWebRequest() {
        return _webRequest;
    }

    public RequestBuilder withContentType(@NonNull String contentType) {
        _contentType = contentType;

        return this;
    }

    public RequestBuilder withHeaders(@NonNull Map<String, String> headers) {
        _headers = headers;

        return this;
    }

    public RequestBuilder withRetryPolicy(@NonNull RetryPolicy retryPolicy) {
        _retryPolicy = retryPolicy;

        return this;
    }

    public RequestBuilder withHandleRequestError(@NonNull RequestManager.HandleRequestError handleRequestError) {
        _handleRequestError = handleRequestError;

        return this;
    }

    public RequestBuilder withHandleRequestCallbacks(@NonNull RequestManager.HandleRequestCallbacks handleRequestCallbacks) {
        _handleRequestCallbacks = handleRequestCallbacks;

        return this;
    }

    public RequestBuilder withHandleChecksum(@NonNull RequestManager.HandleChecksum handleChecksum) {
        _handleChecksum = handleChecksum;

        return this;
    }

    /**
     * The new stage keeps this builder rather than copying its values, so with-calls made on this
     * builder afterwards still reach a request started from the returned stage.
     */
    public <T> RequestBuilderT<T> withRequestListener(@NonNull RequestManager.RequestListener<T> requestListener,
                                                      @NonNull Class<T> klass) {
        return new RequestBuilderT<>(this, requestListener, klass);
    }

    public RequestBuilder withRequestParams(@NonNull Map<String, String> requestParams) {
        _requestParams = requestParams;

        return this;
    }

    @Override
    public WebRequest startRequest() {
        return startRequest(JSONObject.class);
    }

    @Override
    public <T> WebRequest startRequest(Class<T> requestType) {
        return startRequest(requestType, null);
    }

    @Override
    public <T> WebRequest startRequest(Class<T> requestType, Creator<T> requestRootTypeCreator) {
        // No listener, response entity class, request entity or validator exists at this stage, so
        // those arguments go as null.
        return RequestManager.executeRequest(_webRequest, _methodType, null, _context, _url, _requestParams, _retryPolicy,
                null, null, _handleRequestCallbacks, null, null, _handleRequestError, _handleChecksum,
                _contentType, _headers, requestType, requestRootTypeCreator);
    }
}
