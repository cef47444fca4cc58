/*
 * Second stage of the request chain: adds a listener and the class its response entity is decoded
 * to, on top of a RequestBuilder. The RequestBuilder's settings are read through its getters each
 * time a request starts. withRequestEntity moves on to RequestBuilderTS; starting here passes the
 * listener and the response class, but null for the request entity and the validator.
 */
package pt.inm.webrequests;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import pt.inm.webrequests.components.Creator;

public class RequestBuilderT<T> implements IRequestBuilder {
    private RequestBuilder _requestBuilder;
    private RequestManager.RequestListener<T> _listener;
    private Class<T> _klass;

    RequestBuilder getRequestBuilder() {
        return _requestBuilder;
    }

    Class<T> getResponseEntityClass() {
        return _klass;
    }

    RequestManager.RequestListener<T> getListener() {
        return _listener;
    }

    /**
     * The constructor is package-private, so this stage is reached through
     * RequestBuilder.withRequestListener.
     */
    RequestBuilderT(@NonNull RequestBuilder requestBuilder, @NonNull RequestManager.RequestListener<T> listener,
                    @NonNull Class<T> klass) {
        _requestBuilder = requestBuilder;
        _klass = klass;
        _listener = listener;
    }

    public <S> RequestBuilderTS<T, S> withRequestEntity(@NonNull S requestEntity, @NonNull Class<S> klass) {
        return new RequestBuilderTS<>(this, requestEntity, klass);
    }

    @Override
    public WebRequest startRequest() {
        return startRequest(JSONObject.class);
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestType) {
        return startRequest(requestType, null);
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestRootType, Creator<R> requestRootTypeCreator) {
        // The base builder is queried here rather than at construction, so later with-calls on it
        // are still sent.
        return RequestManager.executeRequest(_requestBuilder.getWebRequest(), _requestBuilder.getMethodType(), _klass,
                _requestBuilder.getContext(), _requestBuilder.getUrl(), _requestBuilder.getRequestParams(),
                _requestBuilder.getRetryPolicy(), null, null, _requestBuilder.getHandleRequestCallbacks(),
                _listener, null, _requestBuilder.getHandleRequestError(), _requestBuilder.getHandleChecksum(),
                _requestBuilder.getContentType(), _requestBuilder.getHeaders(), requestRootType, requestRootTypeCreator);
    }
}
