package pt.inm.webrequests;

import pt.inm.webrequests.components.Creator;

/**
 * Builds web requests, allowing to customize the requests by stating what kind of entities are
 * being sent, received, validated, etc...
 * Allows starting a request by calling {@link #startRequest}
 */
public interface IRequestBuilder {
    /**
     * Starts the {@link WebRequest} defined by the request builder.
     * @return A WebRequest object within the running context.
     */
    WebRequest startRequest();

    /**
     * Starts the {@link WebRequest} defined by the request builder.
     * @param requestRootType Class that implements a root API that the request response will be
     *                        translated to.
     * @param <T> The type of the class.
     * @return A WebRequest object within the running context.
     */
    <T> WebRequest startRequest(Class<T> requestRootType);

    /**
     * Starts the {@link WebRequest} defined by the request builder.
     * @param requestRootType Class that implements a root API that the request response will be
     *                        translated to.
     * @param requestRootTypeCreator Creator of the class that implements a root API that the
     *                               request response will be translated to.
     * @param <T> The type of the class.
     * @return A WebRequest object within the running context.
     */
    <T> WebRequest startRequest(Class<T> requestRootType, Creator<T> requestRootTypeCreator);
}
