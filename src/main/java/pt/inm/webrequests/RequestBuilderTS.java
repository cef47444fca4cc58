/*
 * Third stage: adds the entity sent with the request and its class on top of a RequestBuilderT. It
 * reaches back through that stage to the base RequestBuilder for the URL, method, headers and
 * callbacks. withResponseValidator moves on to RequestBuilderTKS; starting here passes the request
 * entity and its class with a null validator.
 */
package pt.inm.webrequests;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import pt.inm.webrequests.components.Creator;

public class RequestBuilderTS<T, S> implements IRequestBuilder {
    private RequestBuilderT<T> _requestBuilderT;
    private S _requestEntity;
    private Class<S> _klass;

    RequestBuilderT<T> getRequestBuilderT() {
        return _requestBuilderT;
    }

    S getRequestEntity() {
        return _requestEntity;
    }

    Class<S> getRequestEntityClass() {
        return _klass;
    }

    /**
     * The constructor is package-private; this stage is reached through
     * RequestBuilderT.withRequestEntity, which passes its own stage in.
     */
    RequestBuilderTS(@NonNull RequestBuilderT<T> requestBuilderT, @NonNull S requestEntity, @NonNull Class<S> klass) {
        _requestBuilderT = requestBuilderT;
        _klass = klass;
        _requestEntity = requestEntity;
    }

    public <K> RequestBuilderTKS<T, K, S> withResponseValidator(@NonNull RequestManager.ResponseValidator<K> responseValidator) {
        return new RequestBuilderTKS<>(this, responseValidator);
    }

    @Override
    public WebRequest startRequest() {
        return startRequest(JSONObject.class);
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestRootType) {
        return startRequest(requestRootType, null);
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestRootType, Creator<R> requestRootTypeCreator) {
        // Settings are read from the earlier stages at this point, so with-calls made on them
        // after this stage was built are still sent.
        RequestBuilder requestBuilder = _requestBuilderT.getRequestBuilder();

        return RequestManager.executeRequest(requestBuilder.getWebRequest(), requestBuilder.getMethodType(),
                _requestBuilderT.getResponseEntityClass(), requestBuilder.getContext(), requestBuilder.getUrl(),
                requestBuilder.getRequestParams(), requestBuilder.getRetryPolicy(), _klass, _requestEntity,
                requestBuilder.getHandleRequestCallbacks(), _requestBuilderT.getListener(), null,
                requestBuilder.getHandleRequestError(), requestBuilder.getHandleChecksum(),
                requestBuilder.getContentType(), requestBuilder.getHeaders(), requestRootType, requestRootTypeCreator);
    }
}
