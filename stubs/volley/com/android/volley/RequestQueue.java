// Stand-in for VolleyPlus (com.android.volley.RequestQueue), written from the project's callers.
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.error.AuthFailureError;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Sends each added request over HttpURLConnection on a worker thread, parses the answer there and
 * delivers the result or the error on the main thread. Errors: a timeout (after the retry policy
 * gives up) is a TimeoutError, a failed connection a NoConnectionError, a 401/403 an
 * AuthFailureError and any other status outside 2xx a VolleyError; all but the first two carry
 * the NetworkResponse.
 */
public class RequestQueue {
    private static final int THREAD_POOL_SIZE = 4;
    private static final String[] METHOD_NAMES = {"GET", "POST", "PUT", "DELETE"};

    private final Cache _cache;
    private final Handler _mainHandler = new Handler(Looper.getMainLooper());
    private final ThreadPoolExecutor _executor;

    public RequestQueue(Cache cache) {
        _cache = cache;
        // Idle workers end after a while, so queues that are made and dropped leave no threads.
        _executor = new ThreadPoolExecutor(THREAD_POOL_SIZE, THREAD_POOL_SIZE, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable runnable) {
                        Thread thread = new Thread(runnable, "volley-network");
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        _executor.allowCoreThreadTimeOut(true);
    }

    public Cache getCache() {
        return _cache;
    }

    /**
     * Requests go out without any start() call, unlike Volley, whose queue must be started first,
     * and identical GETs that are waiting are not merged.
     */
    public <T> Request<T> add(final Request<T> request) {
        _executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(request);
            }
        });
        return request;
    }

    private <T> void dispatch(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        Response<T> response;
        try {
            boolean isGet = request.getMethod() == Request.Method.GET;
            // Unlike Volley, a stale entry is not revalidated: the request goes to the network
            // without If-None-Match or If-Modified-Since headers, so notModified answers never
            // arise.
            Cache.Entry entry = isGet && _cache != null ? _cache.get(request.getUrl()) : null;
            if (entry != null) {
                VolleyLog.d("cache hit " + request.getUrl());
                response = request.parseNetworkResponse(new NetworkResponse(200, entry.data, entry.responseHeaders, false));
            } else {
                response = request.parseNetworkResponse(performRequest(request));
                // Volley also checks the request's shouldCache() and keeps entries that are
                // already stale so it can revalidate them, but here only a fresh entry from a
                // successful GET is stored.
                if (isGet && _cache != null && response.isSuccess() && response.cacheEntry != null
                        && !response.cacheEntry.isExpired()) {
                    _cache.put(request.getUrl(), response.cacheEntry);
                }
            }
        } catch (VolleyError error) {
            response = Response.error(error);
        } catch (RuntimeException e) {
            response = Response.error(new VolleyError(e));
        }
        final Response<T> result = response;
        _mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.isCanceled()) {
                    return;
                }
                if (result.isSuccess()) {
                    request.deliverResponse(result.result);
                } else {
                    request.deliverError(result.error);
                }
            }
        });
    }

    private NetworkResponse performRequest(Request<?> request) throws VolleyError {
        RetryPolicy retryPolicy = request.getRetryPolicy();
        while (true) {
            HttpURLConnection connection = null;
            long start = System.currentTimeMillis();
            try {
                connection = openConnection(request, retryPolicy.getCurrentTimeout());
                int statusCode = connection.getResponseCode();
                Map<String, String> headers = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
                for (String name : connection.getHeaderFields().keySet()) {
                    if (name != null) {
                        headers.put(name, connection.getHeaderField(name));
                    }
                }
                byte[] data = readAll(statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream());
                VolleyLog.d(String.format("%s %s -> %d in %d ms", METHOD_NAMES[request.getMethod()],
                        request.getUrl(), statusCode, System.currentTimeMillis() - start));

                NetworkResponse networkResponse = new NetworkResponse(statusCode, data, headers, false);
                // A 401 or 403 fails at once here, while Volley's BasicNetwork first retries it
                // through the retry policy.
                if (statusCode == HttpURLConnection.HTTP_UNAUTHORIZED || statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    throw new AuthFailureError(networkResponse);
                }
                if (statusCode < 200 || statusCode > 299) {
                    throw new VolleyError(networkResponse);
                }
                return networkResponse;
            } catch (SocketTimeoutException e) {
                VolleyLog.d("timeout " + request.getUrl());
                // Throws the TimeoutError once the policy has no retry left.
                retryPolicy.retry(new TimeoutError());
            } catch (IOException e) {
                // Any IOException becomes a NoConnectionError, even one after a status was read,
                // while Volley gives one only when no response arrived.
                throw new NoConnectionError(e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    private static HttpURLConnection openConnection(Request<?> request, int timeoutMs) throws IOException, AuthFailureError {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setConnectTimeout(timeoutMs);
        connection.setReadTimeout(timeoutMs);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        connection.setRequestMethod(METHOD_NAMES[request.getMethod()]);

        Map<String, String> headers = request.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
        }

        // Only POST and PUT carry a body.
        if (request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT) {
            byte[] body = request.getBody();
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", request.getBodyContentType());
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
        }
        return connection;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try {
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, count);
                }
            } finally {
                in.close();
            }
        }
        return bytes.toByteArray();
    }
}
