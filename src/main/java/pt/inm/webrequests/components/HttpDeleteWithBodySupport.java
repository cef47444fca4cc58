/*
 * Sends an HTTP DELETE that carries a JSON body, using Apache HttpClient inside an AsyncTask, and
 * reports the outcome to Volley listeners. executeDeleteWithBody checks the URL, builds the
 * request with its headers and a UTF-8 body, then starts the task with a new client. The task runs
 * the request in doInBackground and buffers the response body there. onPostExecute then turns a
 * 2xx response into a typed value through CreatorFactory, and anything else into a VolleyError.
 * Failures that have no HTTP response carry status -1.
 */
package pt.inm.webrequests.components;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.VolleyError;
import com.android.volley.misc.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import pt.inm.webrequests.utils.DLog;

public final class HttpDeleteWithBodySupport {
    private static final String TAG = HttpDeleteWithBodySupport.class.getSimpleName();

    public static <R> void executeDeleteWithBody(Context context, String url, JSONObject body, Response.Listener<R> volleyListener,
                                                 Response.ErrorListener volleyErrorListener, Map<String, String> headers,
                                                 Class<R> klass) {
        DLog.d(TAG, "executeDeleteWithBody url = " + url + " body = " + body);
        URL urlObject;

        try {
            // A malformed URL is reported to the error listener with status -1, and no request is
            // sent.
            urlObject = new URL(url);
        } catch (MalformedURLException e) {
            DLog.e(TAG, "url malformed: " + url);
            volleyErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(-1, null, null, false)));
            return;
        }

        DefaultHttpClient client = new DefaultHttpClient();
        HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(url);
        // Host, port and scheme come from the parsed URL. URL.getPort() gives -1 when the URL
        // names no port.
        HttpHost httpHost = new HttpHost(urlObject.getHost(), urlObject.getPort(), urlObject.getProtocol());

        // Set before the caller's headers, so a Content-Type among them replaces this one.
        httpDelete.setHeader("Content-Type", "application/json");

        // headers must not be null. An empty map adds nothing.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            httpDelete.setHeader(entry.getKey(), entry.getValue());
        }

        try {
            // The body is encoded as UTF-8.
            httpDelete.setEntity(new ByteArrayEntity(body.toString().getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            // Reported the same way as a malformed URL, with status -1.
            volleyErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(-1, null, null, false)));
            return;
        }

        // The client goes in as the task's single parameter, which doInBackground reads as
        // params[0].
        new ExecuteRequestAsyncTask<R>(volleyErrorListener, volleyListener, klass, httpDelete, httpHost).execute(client);
    }

    /**
     * Holds the request, the target host, the listeners and the result class from
     * executeDeleteWithBody until the task finishes.
     */
    private static class ExecuteRequestAsyncTask<R> extends AsyncTask<HttpClient, Void, HttpResponse> {

        private Response.ErrorListener volleyErrorListener;
        private Response.Listener<R> volleyListener;
        private HttpDeleteWithBody httpDelete;
        private HttpHost httpHost;
        private Class<R> klass;

        public ExecuteRequestAsyncTask(Response.ErrorListener volleyErrorListener, Response.Listener<R> volleyListener,
                                       Class<R> klass, HttpDeleteWithBody httpDelete, HttpHost httpHost) {
            this.httpHost = httpHost;
            this.httpDelete = httpDelete;
            this.volleyErrorListener = volleyErrorListener;
            this.volleyListener = volleyListener;
            this.klass = klass;
        }

        @Override
        protected HttpResponse doInBackground(HttpClient... params) {
            try {
                HttpResponse response = params[0].execute(this.httpHost, this.httpDelete);
                if (response.getEntity() != null) {
                    // Buffering reads the whole body during the background step, so onPostExecute
                    // can still read it there afterwards.
                    response.setEntity(new BufferedHttpEntity(response.getEntity()));
                }
                return response;
            } catch (IOException ignore) {
            }
            // An IOException leaves the result null, which onPostExecute reports as a status -1
            // error.
            return null;
        }

        @Override
        protected void onPostExecute(HttpResponse result) {
            if (result == null) {//if an exception occurred, report an error
                this.volleyErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(-1, null, null, false)));
            } else {
                HttpEntity resEntity = result.getEntity();
                StatusLine status = result.getStatusLine();

                // Success covers status codes 200 through 299, with the upper bound exclusive.
                if (status.getStatusCode() >= 200 && status.getStatusCode() < 300) {
                    try {
                        String responseString = resEntity == null ? null : EntityUtils.toString(resEntity);

                        // A 2xx status is parsed, a missing body (204 No Content) as null, and
                        // passed to the success listener; a parse failure, or a klass with no
                        // creator, goes to the error listener with the real status code.
                        volleyListener.onResponse(CreatorFactory.getCreator(klass).create(responseString));
                    } catch (Exception e) {
                        volleyErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(status.getStatusCode(), null, null, false)));
                    }
                } else {
                    // A non-2xx status is treated as an error.
                    volleyErrorListener.onErrorResponse(new VolleyError(new NetworkResponse(status.getStatusCode(), null, null, false)));
                }
            }
        }
    }
}
