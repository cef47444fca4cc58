/*
 * Last stage of the request chain: adds a response validator to a RequestBuilderTS. On start it
 * reads back through RequestBuilderTS and RequestBuilderT to the base RequestBuilder, so it is the
 * only stage that gives executeRequest every argument, the validator included.
 */
package pt.inm.webrequests;

import android.support.annotation.NonNull;

import org.json.JSONObject;

import pt.inm.webrequests.components.Creator;
import pt.inm.webrequests.components.CreatorFactory;

public class RequestBuilderTKS<T, K, S> implements IRequestBuilder {
    private RequestBuilderTS<T, S> _requestBuilderTS;
    private RequestManager.ResponseValidator<K> _responseValidator;

    public RequestBuilderTKS(@NonNull RequestBuilderTS<T, S> requestBuilderTS,
                             @NonNull RequestManager.ResponseValidator<K> responseValidator) {
        _requestBuilderTS = requestBuilderTS;
        _responseValidator = responseValidator;
    }

    @Override
    public WebRequest startRequest() {
        // Unlike the other stages, the no-argument start here supplies a JSONObject creator from
        // CreatorFactory instead of null; the one-argument overload still passes null.
        return startRequest(JSONObject.class, CreatorFactory.getCreator(JSONObject.class));
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestRootType) {
        return startRequest(requestRootType, null);
    }

    @Override
    public <R> WebRequest startRequest(Class<R> requestRootType, Creator<R> requestRootTypeCreator) {
        // Walks back two stages to reach the base builder that holds the URL, method, headers and
        // callbacks.
        RequestBuilderT<T> requestBuilderT = _requestBuilderTS.getRequestBuilderT();
        RequestBuilder requestBuilder = requestBuilderT.getRequestBuilder();

        return RequestManager.executeRequest(requestBuilder.getWebRequest(), requestBuilder.getMethodType(), requestBuilderT.getResponseEntityClass(),
                requestBuilder.getContext(), requestBuilder.getUrl(), requestBuilder.getRequestParams(), requestBuilder.getRetryPolicy(),
                _requestBuilderTS.getRequestEntityClass(), _requestBuilderTS.getRequestEntity(), requestBuilder.getHandleRequestCallbacks(),
                requestBuilderT.getListener(), _responseValidator, requestBuilder.getHandleRequestError(), requestBuilder.getHandleChecksum(),
                requestBuilder.getContentType(), requestBuilder.getHeaders(), requestRootType, requestRootTypeCreator);
    }
}
