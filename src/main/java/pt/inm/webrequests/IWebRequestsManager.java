package pt.inm.webrequests;

import java.util.List;

/**
 * Interface to implement by any class that wants to be a manager of web requests.
 */

public interface IWebRequestsManager {
    /**
     * Cancels all running web requests, of a specific context.
     * @param context The name of the context.
     * @return The number of canceled requests.
     */
    int cancelAll(String context);

    /**
     * Cancels all running web requests, of every context.
     * @return The number of canceled requests.
     */
    int cancelAll();

    /**
     * Cancels the running web request with the specified context and id.
     * @param context The name of the context.
     * @param id The ID of the web request.
     * @return {@code true} if the request was canceled;{@code false} otherwise.
     */
    boolean cancel(String context, int id);

    /**
     * Clears failed web requests, removing it from the failed requests list.
     * @param webRequestsManagerName Name of the manager to clear the failed web requests from
     *                               it's list.
     * @return number of items removed.
     */
    int clearFailedWebRequests(String webRequestsManagerName);

    /**
     * Gets failed web requests.
     * @param webRequestsManagerName Name of the manager to get failed web requests from.
     * @return The list of failed web requests.
     */
    List<WebRequest> getFailedWebRequests(String webRequestsManagerName);

    /**
     * Get web requests that are currently running.
     * @return The list of running web requests.
     */
    Iterable<WebRequest> getRunningWebRequests();

    /**
     * Get web requests that are currently running inside the specified context.
     * @param webRequestsManagerName Name of the manager to get running web requests from.
     * @return The list of running web requests.
     */
    Iterable<WebRequest> getRunningWebRequests(String webRequestsManagerName);

    /**
     * Check if a web request is running.
     * @param webRequestsManagerName Name of the manager the web request belongs to.
     * @param requestId The web request ID.
     * @return {@code true} if is running. {@code false} otherwise.
     */
    boolean webRequestIsRunning(String webRequestsManagerName, int requestId);

    /**
     * Gets the number of web requests running on a given context.
     * @param webRequestsManagerName Name of the manager to count running web requests from.
     * @return The number of running web requests.
     */
    int getNumberOfRunningWebRequests(String webRequestsManagerName);

    /**
     * Gets the number of web requests running of all contexts.
     * @return The number of running web requests.
     */
    int getNumberOfRunningWebRequests();
}
