/*
 * Keeps the library's record of web requests, grouped under a context string. Running requests sit
 * in one map, keyed by context and then by request id. Failed requests sit in a second map, keyed
 * by context, as lists. addRequest registers a request and clears it from the failed list, and
 * removeRequest unregisters it and can record it as failed. The cancel methods call cancel on the
 * underlying Volley Request and drop the entry, while the count, query and iterable methods only
 * read the running maps. A single shared instance comes from getInstance.
 */
package pt.inm.webrequests;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ConcurrentHashMap;

import pt.inm.webrequests.utils.DLog;

class WebRequestsManager implements IWebRequestsManager {
    private static final String TAG = WebRequestsManager.class.getSimpleName();
    private static WebRequestsManager instance;

    /**
     * Creates the instance on the first call, so every later call returns that same object and
     * therefore the same request maps.
     */
    public static WebRequestsManager getInstance() {
        if (instance == null)
            instance = new WebRequestsManager();
        return instance;
    }

    private WebRequestsManager() {
    }

    /* Map that holds maps of running web requests (Value). The key is the context associated with those web requests. */
    private ConcurrentHashMap<String, HashMap<Integer, WebRequest>> _webRequests = new ConcurrentHashMap<String, HashMap<Integer, WebRequest>>();
    /**
     * Failed requests per context, as lists. addFailRequest keeps each list free of duplicates,
     * going by equals. A list stays in the map after it empties.
     */
    private ConcurrentHashMap<String, List<WebRequest>> _failedWebRequests = new ConcurrentHashMap<String, List<WebRequest>>();

    /**
     * Creates the context's list on its first failure. A request that fails twice, or one that
     * equals a request already listed, appears only once.
     */
    void addFailRequest(WebRequest webRequest) {
        DLog.d(TAG, "request fail: " + webRequest);
        String context = webRequest.getContext();
        List<WebRequest> webRequests = _failedWebRequests.get(context);
        if (webRequests == null) {
            webRequests = new ArrayList<WebRequest>();
            _failedWebRequests.put(context, webRequests);
        }
        if (!webRequests.contains(webRequest)) {
            webRequests.add(webRequest);
        }
    }

    /**
     * Does nothing when the context has no failed list or the request is not in it. Removal goes
     * by equals, as in addFailRequest.
     */
    void tryRemoveFromFailedRequests(WebRequest webRequest) {
        String context = webRequest.getContext();
        List<WebRequest> webRequests = _failedWebRequests.get(context);
        if (webRequests != null) {
            if (webRequests.remove(webRequest)) {
                DLog.d(TAG, "request removed from failed list: " + webRequest);
            }
        }
    }

    void addRequest(WebRequest webRequest) {
        DLog.d(TAG, "start running: " + webRequest);

        // Checks if the web request failed on previous execution and, if this is the case, removes it from the failed requests list
        tryRemoveFromFailedRequests(webRequest);

        String context = webRequest.getContext();
        int id = webRequest.getId();

        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests == null) {
            contextWebRequests = new HashMap<Integer, WebRequest>();
            _webRequests.put(context, contextWebRequests);
        }
        // put by id replaces an earlier request with the same id in the same context, so
        // registering two requests with id 5 under context "a" keeps only the second.
        contextWebRequests.put(id, webRequest);
    }

    /**
     * Returns true only if an entry with this request's id was present in its context. The failure
     * is recorded before that check, so a request that was never registered still lands in the
     * failed list when fail is true.
     */
    boolean removeRequest(WebRequest webRequest, boolean fail) {
        boolean removed = false;

        DLog.d(TAG, "stop running: " + webRequest + " fail? " + fail);

        if (fail) {
            addFailRequest(webRequest);
        }

        String context = webRequest.getContext();
        int id = webRequest.getId();

        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests != null) {
            // The inner map is left in place even when this empties it, which is why other methods
            // must cope with empty per-context maps.
            if (contextWebRequests.remove(id) != null) {
                removed = true;
            }
        }

        return removed;
    }

    /**
     * Only entries whose Volley Request is non-null and not yet cancelled are cancelled, removed
     * and counted. Other entries stay in the map. Removal goes through the iterator so the map can
     * change during the walk without a ConcurrentModificationException.
     */
    private int cancelAll(HashMap<Integer, WebRequest> contextWebRequests) {
        int numberOfRequestsCancelled = 0;
        Iterator<Entry<Integer, WebRequest>> iterator = contextWebRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, WebRequest> entry = iterator.next();
            WebRequest webRequest = entry.getValue();
            Request request = webRequest.getRequest();
            if (request != null && !request.isCanceled()) {
                request.cancel();
                iterator.remove();
                numberOfRequestsCancelled++;
            }
        }
        return numberOfRequestsCancelled;
    }

    @Override
    public int cancelAll() {
        int numberOfRequestsCancelled = 0;
        // Sums the per-context counts. Contexts with no map, or an empty one, add 0.
        for (Entry<String, HashMap<Integer, WebRequest>> contextWebRequests : _webRequests.entrySet()) {
            numberOfRequestsCancelled += cancelAll(contextWebRequests.getValue());
        }
        return numberOfRequestsCancelled;
    }

    @Override
    public boolean cancel(String context, int id) {
        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests == null) {
            // a web request with this context hasn't been requested yet
            return false;
        }
        // Finds the request by scanning values for a matching getId rather than by key lookup. A
        // match whose Request is null or already cancelled is skipped and the scan goes on. The
        // method returns false if no match gets cancelled.
        Iterator<Entry<Integer, WebRequest>> iterator = contextWebRequests.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<Integer, WebRequest> entry = iterator.next();
            WebRequest webRequest = entry.getValue();
            if (webRequest.getId() == id) {
                Request request = webRequest.getRequest();
                if (request != null && !request.isCanceled()) {
                    request.cancel();
                    iterator.remove();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int cancelAll(String context) {
        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests == null) {
            // a web request with this context hasn't been requested yet
            return 0;
        }
        // Returns how many were actually cancelled, which can be fewer than the number of entries
        // in the context.
        return cancelAll(contextWebRequests);
    }

    @Override
    public int getNumberOfRunningWebRequests() {
        // Counts map entries, so an entry that a cancel left in place, because its Request was
        // null or already cancelled, is still counted here.
        int numberOfRunningWebRequests = 0;
        for (Entry<String, HashMap<Integer, WebRequest>> contextWebRequests : _webRequests.entrySet()) {
            numberOfRunningWebRequests += contextWebRequests.getValue().size();
        }
        return numberOfRunningWebRequests;
    }

    @Override
    public int getNumberOfRunningWebRequests(String context) {
        int numberOfRunningWebRequests = 0;
        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests != null) {
            numberOfRunningWebRequests += contextWebRequests.size();
        }
        return numberOfRunningWebRequests;
    }

    @Override
    public boolean webRequestIsRunning(String context, int id) {
        HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        if (contextWebRequests != null) {
            // contexts with no running requests are not removed from the main map, so the map may be empty
            Iterator<Entry<Integer, WebRequest>> iterator = contextWebRequests.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<Integer, WebRequest> entry = iterator.next();
                WebRequest webRequest = entry.getValue();
                // Matches on the stored request's getId. Keys are not used.
                if (webRequest.getId() == id) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Iterable<WebRequest> getRunningWebRequests() {
        // Each call to iterator() starts a fresh, lazy walk over every context's map in turn. The
        // iterator looks one request ahead and keeps it in next. The initializer must set
        // contextIterator before getNextIterator runs, and currentIterator before getNext runs.
        // Example: with context A empty and context B holding requests 1 and 2, setup skips A and
        // prefetches 1. The next() calls return 1 and then 2. Then B runs out, getNextIterator
        // gives null, and next becomes null.
        return new Iterable<WebRequest>() {
            public Iterator<WebRequest> iterator() {
                return new Iterator<WebRequest>() {
                    private Iterator<Map.Entry<String, HashMap<Integer, WebRequest>>> contextIterator;
                    private Iterator<Entry<Integer, WebRequest>> currentIterator;
                    private WebRequest next;

                    {
                        contextIterator = _webRequests.entrySet().iterator();
                        currentIterator = getNextIterator();
                        next = getNext();
                    }

                    @Override
                    public boolean hasNext() {
                        // null in the lookahead marks the end. Calling next() past the end returns
                        // null instead of throwing.
                        return next != null;
                    }

                    @Override
                    public WebRequest next() {
                        WebRequest toReturn = next;
                        next = getNext();
                        return toReturn;
                    }

                    private WebRequest getNext() {
                        WebRequest request = null;

                        if (currentIterator != null) {
                            if (!currentIterator.hasNext()) {
                                // Moves past contexts whose maps are empty until it finds one with
                                // an entry, or until no contexts remain.
                                do {
                                    currentIterator = getNextIterator();
                                    if (currentIterator == null) {
                                        break;
                                    }
                                } while (!currentIterator.hasNext());

                                if (currentIterator != null) {
                                    request = currentIterator.next().getValue();
                                }
                            } else {
                                request = currentIterator.next().getValue();
                            }
                        }

                        return request;
                    }

                    private Iterator<Entry<Integer, WebRequest>> getNextIterator() {
                        return contextIterator.hasNext() ? contextIterator.next().getValue().entrySet().iterator() : null;
                    }

                    @Override
                    public void remove() {
                        // Removal is not supported through this view.
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    @Override
    public Iterable<WebRequest> getRunningWebRequests(String context) {
        // The context's map is looked up once, here. If the context had no map at this point,
        // every iterator from this Iterable is empty, even if requests for the context are added
        // later.
        final HashMap<Integer, WebRequest> contextWebRequests = _webRequests.get(context);
        // Each call to iterator() creates its own entry iterator over this context's map.
        return new Iterable<WebRequest>() {
            @Override
            public Iterator<WebRequest> iterator() {
                return new Iterator<WebRequest>() {
                    private final Iterator<Entry<Integer, WebRequest>> iterator = contextWebRequests != null ? contextWebRequests.entrySet().iterator() : null;
                    private WebRequest next;

                    {
                        next = getNext();
                    }

                    @Override
                    public boolean hasNext() {
                        return next != null;
                    }

                    @Override
                    public WebRequest next() {
                        WebRequest toReturn = next;
                        next = getNext();
                        return toReturn;
                    }

                    private WebRequest getNext() {
                        // Gives null once the map is used up, or when there was no map, and
                        // hasNext then reports false.
                        return iterator != null && iterator.hasNext() ? iterator.next().getValue() : null;
                    }

                    @Override
                    public void remove() {
                        throw new UnsupportedOperationException();
                    }
                };
            }
        };
    }

    @Override
    public List<WebRequest> getFailedWebRequests(String context) {
        // Returns the stored list itself, not a copy, or null for a context that has never failed.
        return _failedWebRequests.get(context);
    }

    @Override
    public int clearFailedWebRequests(String context) {
        int numberOfRequestsCleared;
        List<WebRequest> failedWebRequests = getFailedWebRequests(context);
        if (failedWebRequests == null) {
            numberOfRequestsCleared = 0;
        } else {
            numberOfRequestsCleared = failedWebRequests.size();
            failedWebRequests.clear();
        }
        return numberOfRequestsCleared;
    }

}
