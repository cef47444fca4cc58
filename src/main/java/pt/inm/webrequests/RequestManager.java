/*
 * Turns a request description into a Volley request, queues it, and routes the outcome back to the
 * caller's RequestListener and to shared error and lifecycle handlers. An init overload stores the
 * queue and the process-wide defaults in static fields that executeRequest reads, so it has to run
 * before any request is executed. A success reaches VolleyListener, which splits a JSON object
 * into header and body through a ResponseValidator and hands them to ParseToGsonAsyncTask for Gson
 * parsing off the main thread; a failure reaches VolleyErrorListener, which sorts it by error
 * type. Every completion path first checks for cancellation, then calls the listener, removes the
 * WebRequest from WebRequestsManager and calls onRequestFinish. Two separate static methods
 * replace the process-wide TLS defaults.
 */
package pt.inm.webrequests;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Pair;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.error.NoConnectionError;
import com.android.volley.error.TimeoutError;
import com.android.volley.error.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pt.inm.webrequests.components.Creator;
import pt.inm.webrequests.components.HttpDeleteWithBodySupport;
import pt.inm.webrequests.components.NoSSLv3SocketFactory;
import pt.inm.webrequests.errors.ChecksumError;
import pt.inm.webrequests.requests.CustomRequest;
import pt.inm.webrequests.requests.RequestUTF8;
import pt.inm.webrequests.utils.DLog;

/**
 * This class takes care of making the requests.
 *
 */
public final class RequestManager {

    /**
     * Queue that executeRequest adds requests to and whose cache it purges for GET; it stays null
     * until an init overload runs.
     */
    private static RequestQueue REQUESTS_QUEUE;
    /**
     * Wildcard-typed because init accepts a validator for any header type; VolleyListener casts it
     * back to the request's type when a request supplies no validator of its own.
     */
    private static ResponseValidator<?> DEFAULT_HEADER_VALIDATION;
    /**
     * Fallback used by executeRequest when the per-request error handler argument is null.
     */
    private static HandleRequestError DEFAULT_HANDLE_REQUEST_ERROR;
    /**
     * Fallback for per-request lifecycle callbacks; executeRequest calls onRequestStart on
     * whichever one it ends up with.
     */
    private static HandleRequestCallbacks DEFAULT_HANDLE_REQUEST_CALLBACKS;
    /**
     * Fallback checksum handler; the init overload that takes a KeyStore stores null here.
     */
    private static HandleChecksum DEFAULT_HANDLE_CHECKSUM;
    /**
     * Applied to each request built after it is set, only when executeRequest receives no policy
     * of its own.
     */
    private static RetryPolicy DEFAULT_RETRY_POLICY;
    /**
     * Only read by getWebRequestManager; the request paths in this class call
     * WebRequestsManager.getInstance() directly.
     */
    private static IWebRequestsManager DEFAULT_WEB_REQUEST_MANAGER;
    /**
     * Shared by request-entity serialization in executeRequest and by the parsing in
     * ParseToGsonAsyncTask and VolleyListener; setDateFormat swaps in a new instance.
     */
    private static Gson GSON;

    private static final String TAG = RequestManager.class.getSimpleName();
    /**
     * Local date-time pattern with no zone and no fractional seconds, used until setDateFormat is
     * called.
     */
    private static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    static {
        // Built at class load so GSON is ready even before any init call.
        createGson(DEFAULT_DATE_FORMAT);
    }

    /**
     * Replaces every default at once; a second call overwrites all of them, including setting the
     * checksum handler to whatever is passed, null included.
     */
    public static <T> void init(RequestQueue requestsQueue,
                                ResponseValidator<T> responseValidator,
                                HandleRequestError handleRequestError,
                                HandleRequestCallbacks handleRequestCallbacks,
                                HandleChecksum handleChecksum,
                                RetryPolicy retryPolicy,
                                boolean showLogs) {
        DLog.setDebugEnabled(showLogs);
        DEFAULT_HEADER_VALIDATION = responseValidator;
        REQUESTS_QUEUE = requestsQueue;
        DEFAULT_HANDLE_REQUEST_ERROR = handleRequestError;
        DEFAULT_HANDLE_REQUEST_CALLBACKS = handleRequestCallbacks;
        DEFAULT_HANDLE_CHECKSUM = handleChecksum;
        DEFAULT_RETRY_POLICY = retryPolicy;
        // Resets the manager to the singleton on each init, discarding an earlier
        // changeDefaultWebRequestsManager.
        DEFAULT_WEB_REQUEST_MANAGER = WebRequestsManager.getInstance();
    }

    /**
     * Returns null if neither init nor changeDefaultWebRequestsManager has run.
     */
    public static IWebRequestsManager getWebRequestManager() {
        return DEFAULT_WEB_REQUEST_MANAGER;
    }
    /**
     *
     * Creates the request queue with Volley.newRequestQueue(context).
     */
    public static <T> void init(ResponseValidator<T> responseValidator,
                                HandleRequestError handleRequestError,
                                HandleRequestCallbacks handleRequestCallbacks,
                                HandleChecksum handleChecksum,
                                RetryPolicy retryPolicy,
                                Context context,
                                boolean showLogs) {
        // Each call creates a new queue, so calling this overload again drops the reference to the
        // previous queue.
        init(Volley.newRequestQueue(context), responseValidator, handleRequestError, handleRequestCallbacks,
                handleChecksum, retryPolicy, showLogs);
    }

    /**
     * Initializes without a checksum handler.
     *
     * @param trustStore not applied here; use {@link #configureSecuredTrustAnchors(KeyStore)} to install it
     */
    public static <T> void init(ResponseValidator<T> responseValidator,
                                HandleRequestError handleRequestError,
                                HandleRequestCallbacks handleRequestCallbacks,
                                RetryPolicy retryPolicy,
                                Context context,
                                boolean showLogs,
                                KeyStore trustStore) {
        // Passes null for the checksum handler, so DEFAULT_HANDLE_CHECKSUM ends up null; the trust
        // store is not used in this method.
        init(responseValidator, handleRequestError, handleRequestCallbacks, null,
                retryPolicy, context, showLogs);
    }

    private static void createGson(String dateFormat) {
        GSON = new GsonBuilder()
                .addSerializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        Expose expose = fieldAttributes.getAnnotation(Expose.class);
                        return expose != null && !expose.serialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        // No whole class is excluded; filtering is per field only.
                        return false;
                    }
                }).addDeserializationExclusionStrategy(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes fieldAttributes) {
                        Expose expose = fieldAttributes.getAnnotation(Expose.class);
                        return expose != null && !expose.deserialize();
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> aClass) {
                        return false;
                    }
                }).setDateFormat(dateFormat).create();
    }

    /**
     * Parses that start after this call use the new pattern, since ParseToGsonAsyncTask and
     * VolleyListener read GSON when they run, not when the request was built.
     */
    public static void setDateFormat(String dateFormat) {
        createGson(dateFormat);
    }

    /**
     * Affects only requests built afterward; queued requests keep the policy set on them.
     */
    public static void changeDefaultRetryPolicy(RetryPolicy defaultRetryPolicy) {
        DEFAULT_RETRY_POLICY = defaultRetryPolicy;
    }

    public static void changeDefaultWebRequestsManager(IWebRequestsManager webRequestsManager) {
        DEFAULT_WEB_REQUEST_MANAGER = webRequestsManager;
    }

    /**
     * Returns the WebRequest once it has been queued, or null on the request-entity parse failure
     * and on the DELETE-with-body path. GET sends no body; another method with no entity goes
     * through CustomRequest with requestParams and contentType; an entity is serialized to a JSON
     * object and sent by RequestUTF8. The response validator is not defaulted here; VolleyListener
     * does that when the response arrives.
     */
    static <T, K, S, R> WebRequest executeRequest(WebRequest webRequest, int methodType, Class<T> klass,
                                           Context context, String url,
                                           Map<String, String> requestParams,
                                           RetryPolicy retryPolicy,
                                           Class<S> paramsClass,
                                           S requestParamsEntity,
                                           HandleRequestCallbacks handleRequestCallbacks,
                                           RequestListener<T> listener,
                                           ResponseValidator<K> responseValidator,
                                           HandleRequestError requestError,
                                           HandleChecksum handleChecksum,
                                           String contentType,
                                           Map<String, String> headers,
                                           Class<R> rootResponseType,
                                           Creator<R> requestRootTypeCreator) {

        // Per-request handlers win; a null argument falls back to the default stored by init.
        requestError   = ( requestError == null   ? DEFAULT_HANDLE_REQUEST_ERROR     : requestError );
        handleRequestCallbacks = ( handleRequestCallbacks == null ? DEFAULT_HANDLE_REQUEST_CALLBACKS : handleRequestCallbacks );
        handleChecksum = ( handleChecksum == null ? DEFAULT_HANDLE_CHECKSUM : handleChecksum );

        // Built with raw constructors, so the generic types are unchecked here.
        VolleyListener<R, K, T> volleyListener = new VolleyListener(context, url, responseValidator,
                handleRequestCallbacks, requestError, listener, klass);

        VolleyErrorListener<T> volleyErrorListener = new VolleyErrorListener(context, handleRequestCallbacks,
                requestError, url, listener, klass);

        Request<R> volleyRequest = null;
        // Only GET and DELETE get special handling; every other method code takes the general
        // branch below.
        if (methodType == Request.Method.GET) {
            // Remove cache
            Cache cache = REQUESTS_QUEUE.getCache();
            if (cache != null) {
                cache.invalidate(url, true);
                cache.remove(url);
                cache.flush();
            }

            volleyRequest = new RequestUTF8<R>(Request.Method.GET, url, null,
                    volleyListener, volleyErrorListener, handleChecksum, headers, rootResponseType, requestRootTypeCreator);
        } else {
            if (requestParamsEntity == null) {
                // With no entity object, the parameter map is handed to CustomRequest along with
                // the caller's content type.
                volleyRequest = new CustomRequest(methodType, url, requestParams,
                        volleyListener, handleChecksum, volleyErrorListener, headers, rootResponseType, requestRootTypeCreator, contentType);
            } else {

                // Serializing with paramsClass lets the declared type drive Gson, with the @Expose
                // rules from createGson applied. The text must be a JSON object: an entity that
                // serializes to an array, such as a List giving "[1,2]", makes the JSONObject
                // constructor throw and takes the PARSE_ERROR path.
                String jsonString = GSON.toJson(requestParamsEntity, paramsClass);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (JSONException e) {
                    DLog.e(TAG, "Exception creating JSONObject: " + e.getMessage());
                    // A parse failure is reported as PARSE_ERROR through the handler. The method
                    // then returns null and no Volley request is built.
                    if (requestError != null) {
                        requestError.onRequestError(context, new ResponseError(ResponseError.PARSE_ERROR), webRequest);
                    } else {
                        DLog.e(TAG, "HandleRequestError is null!");
                    }
                    return null;
                }

                DLog.d(TAG, "jsonObject = " + jsonObject);

                if (jsonObject != null) {
                    if (methodType == Request.Method.DELETE) {
                        // A DELETE with a JSON body is sent outside the Volley queue, and null is
                        // returned. The WebRequest still holds an unqueued Volley request, which the
                        // listeners read for the URL and cancellation; it is never added to
                        // WebRequestsManager, and onRequestStart is not called for it.
                        webRequest.setRequest(new RequestUTF8(methodType, url, jsonObject, volleyListener,
                                volleyErrorListener, handleChecksum, headers, rootResponseType, requestRootTypeCreator));
                        volleyListener.setWebRequest(webRequest);
                        volleyErrorListener.setWebRequest(webRequest);
                        // This path returns before the retry policy is applied, and handleChecksum
                        // is not passed to the DELETE call; the outcome arrives through the same
                        // two listeners.
                        HttpDeleteWithBodySupport.executeDeleteWithBody(context, url, jsonObject, volleyListener,
                                                                         volleyErrorListener, headers, rootResponseType);
                        return null;
                    } else {
                        volleyRequest = new RequestUTF8(methodType, url, jsonObject,
                                volleyListener, volleyErrorListener, handleChecksum, headers, rootResponseType, requestRootTypeCreator);
                    }
                }
            }
        }

        // Falls back to DEFAULT_RETRY_POLICY when no retry policy is given
        retryPolicy = ( retryPolicy != null ? retryPolicy : DEFAULT_RETRY_POLICY );

        // When neither a per-request nor a default policy exists, the request keeps the policy it
        // was constructed with.
        if ( retryPolicy != null ) {
            volleyRequest.setRetryPolicy(retryPolicy);
        }

        // The WebRequest and both listeners are linked before the request is queued, because the
        // listeners read webRequest.getRequest() for the URL and cancellation when a response
        // arrives.
        webRequest.setRequest(volleyRequest);
        volleyListener.setWebRequest(webRequest);
        volleyErrorListener.setWebRequest(webRequest);
        REQUESTS_QUEUE.add(volleyRequest);
        // Tracked until a listener removes it, with true on failure paths and false on success.
        WebRequestsManager.getInstance().addRequest(webRequest);
        // Runs after queuing; the matching onRequestFinish comes from whichever listener completes
        // the request.
        handleRequestCallbacks.onRequestStart(context, webRequest);

        return webRequest;
    }


    /**
     * Each call creates a new RequestBuilder bound to the given WebRequest, URL and method code.
     */
    public static RequestBuilder buildRequest(Context context, WebRequest webRequest, String url, int methodType) {
        return new RequestBuilder(context, webRequest,  url, methodType);
    }

    /**
     * Method types to pass as methodType: the Volley method codes that executeRequest compares.
     */
    public interface RequestMethod {
        /**
         * Compared with == in executeRequest, so callers must pass these codes or Volley's own
         * equivalents.
         */
        int GET = Request.Method.GET;
        int POST = Request.Method.POST;
        int PUT = Request.Method.PUT;
        int DELETE = Request.Method.DELETE;
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    public static class ResponseError {
        /**
         * Negative so they never clash with HTTP status codes. UNKNOWN_ERROR marks a Volley error
         * with no network response, PARSE_ERROR a request entity that is not a JSON object, and
         * REQUEST_CANCELLED is what VolleyListener reports when no ResponseValidator is available.
         */
        public static int UNKNOWN_ERROR = -1;
        public static int PARSE_ERROR = -2;
        public static int REQUEST_CANCELLED = -3;

        /**
         * Either an HTTP status from the network response or one of the negative codes above.
         */
        private int _responseCode;
        private byte[] _responseData;
        /**
         * Filled only through the three-argument constructor; VolleyErrorListener passes its own
         * header map, which is null unless setHeaders was called.
         */
        private Map<String, String> _headers;

        /**
         * Used for the negative codes, where there is no response body or headers.
         */
        public ResponseError(int responseCode) {
            this._responseCode = responseCode;
        }

        public ResponseError(int responseCode, byte[] responseBody) {
            this._responseCode = responseCode;
            this._responseData = responseBody;
        }

        public ResponseError(int responseCode, byte[] responseBody, Map<String, String> headers) {
            this._responseCode = responseCode;
            this._responseData = responseBody;
            this._headers = headers;
        }

        public int getResponseCode() {
            return _responseCode;
        }

        public byte[] getResponseBody() {
            return _responseData;
        }

        public Map<String, String> getHeaders() {
            return _headers;
        }
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    /**
     *
     * This interface is used to validate the responses of each request.
     */
    public interface ResponseValidator<T> {

        /**
         * This method is used to validate each request,
         * with methods and properties implemented in its child class.
         */
        public boolean headerIsValid(Context context, T header, WebRequest webRequest);

        /**
         * Returning JSONObject.class or JSONArray.class makes ParseToGsonAsyncTask pass the raw
         * header through; any other class is parsed with Gson.
         */
        Class<T> getHeaderClass();

        /**
         * A null result is parsed as "{}", giving a header object whose fields all have default
         * values.
         */
        public JSONObject getHeaderFromResponse(JSONObject response);

        /**
         * Returning null makes VolleyListener look for a JSON array under the key from
         * getBodyNameFromResponse.
         */
        public JSONObject getBodyFromResponse(JSONObject response);

        /**
         * Consulted only when getBodyFromResponse returns null; a missing key or a non-array value
         * leaves both body and array null.
         */
        String getBodyNameFromResponse();
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    public interface HandleChecksum {
        /**
         * Passed to the request classes built in executeRequest; VolleyErrorListener maps a
         * ChecksumError to HandleRequestError.onChecksumError.
         */
        Pair<String, String> generateChecksum(byte[] httpBody, Map<String, String> headers );
        boolean validateChecksum(byte[] httpBody, Map<String, String> headers );
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    /**
     * Methods to run before and after a request.
     */
    public interface HandleRequestCallbacks {
        /**
         * Called once, right after the request is queued; it is not called on the DELETE-with-body
         * path.
         */
        void onRequestStart(Context context, WebRequest webRequest);
        /**
         * Called last on each completed path; a cancelled request returns early and never reaches
         * it.
         */
        void onRequestFinish(Context context, WebRequest webRequest);
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    /**
     * This class is used to listen to the response of each request.
     *
     */
    public static abstract class RequestListener<T> {

        /**
         * This method is dispatch only, when a request was sent with success, and the class received it's correctly parsed!
         */
        public abstract void onRequestSuccess(T bodyEntity);

        /**
         * This method is dispatch when the header from the server response is invalid!
         */
        public void onRequestHeaderInvalid(Object headerEntity) {
        }

        /**
         * This method is dispatch when the header from the server response is invalid,
         * together with the body parsed from the server response.
         */
        public void onRequestHeaderInvalid(Object headerEntity, T bodyEntity) {
        }

        /**
         * This method is dispatch when a request times out.
         * If the method returns true, {@link HandleRequestError#onRequestTimeout(Context, WebRequest)}
         * won't be called.
         *
         *  @return returns a boolean value with a default value of false!
         */
        public boolean onRequestTimeout(WebRequest webRequest) {
            return false;
        }

        /**
         * This method is dispatch when a request fails.
         */
        public void onRequestFail(WebRequest webRequest) {
        }
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    /**
     * This class is used to handle the error responses of each request.
     *
     */
    public interface HandleRequestError {

        /**
         * The code is either an HTTP status or one of the negative ResponseError codes.
         */
        void onRequestError(Context context, ResponseError responseError, WebRequest webRequest);

        void onInternetConnectionError(Context context, WebRequest webRequest);

        void onChecksumError(Context context, WebRequest webRequest);

        /**
         * Skipped when the request's listener returns true from onRequestTimeout.
         */
        void onRequestTimeout(Context context, WebRequest webRequest);
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    public static class VolleyErrorListener<T> implements Response.ErrorListener {

        private Context context;
        private HandleRequestCallbacks reqCallbacks;
        private HandleRequestError reqError;
        private String url;
        private RequestListener<T> listener;
        private Class<T> klass;
        /**
         * Linked by executeRequest before queuing; onErrorResponse dereferences it after the
         * cancellation check.
         */
        private WebRequest request;
        /**
         * Only set through setHeaders and attached to each ResponseError built from a Volley
         * error.
         */
        private Map<String, String> _headers;

        /**
         * Receives handlers that executeRequest has already resolved against the defaults.
         */
        public VolleyErrorListener(Context context,
                                   HandleRequestCallbacks reqCallbacks,
                                   HandleRequestError reqError,
                                   String url, RequestListener<T> listener, Class<T> klass) {
            this.context = context;
            this.reqCallbacks = reqCallbacks;
            this.reqError = reqError;
            this.url = url;
            this.listener = listener;
            this.klass = klass;
        }

        public void setHeaders(Map<String, String> headers) {
            this._headers = headers;
        }

        public Map<String, String> getHeaders() {
            return _headers;
        }

        public void setWebRequest(WebRequest request) {
            this.request = request;
        }

        /**
         * Handles a Volley failure in a fixed order: cancellation check, record the error on the
         * WebRequest, onRequestFail, one type-specific handler, removal as a failure, then
         * onRequestFinish. A 404 with a body becomes ResponseError(404, body, headers); an error
         * with no network response becomes ResponseError(-1, null, headers).
         */
        @Override
        public void onErrorResponse(VolleyError error) {

            DLog.e(TAG, String.format("onErrorResponse Url = %s Error Message = %s", url, error.getMessage()));

            // A cancelled request gets no listener, handler or finish callback at all.
            if (request != null && request.getRequest().isCanceled()) {
                DLog.e(TAG, "onErrorResponse() request is cancelled - ignore it");
                return;
            }

            request.setRequestError(error);
            // onRequestFail runs for every error type, before the handler chosen below.
            listener.onRequestFail(request);

            if (reqError != null) {

                // Order matters where one error type extends another: timeouts, then lost
                // connection, then checksum failures, and only then a generic status error.
                if (error instanceof TimeoutError) {

                    //Dispatch the method when a request times out, if not error will be dispatch from the abstract class method handleRequestError.onRequestTimeout
                    if (!listener.onRequestTimeout(request)) {
                        reqError.onRequestTimeout(context, request);
                    }

                } else if (error instanceof NoConnectionError) {
                    reqError.onInternetConnectionError(context, request);
                } else if (error instanceof ChecksumError) {
                    reqError.onChecksumError(context, request);
                } else {
                    if (error.networkResponse != null) {
                        byte[] responseData = error.networkResponse.data;

                        reqError.onRequestError(context, new ResponseError(error.networkResponse.statusCode, responseData, _headers), request);
                    } else {
                        reqError.onRequestError(context, new ResponseError(ResponseError.UNKNOWN_ERROR, null, _headers), request);
                    }
                }

            } else {
                DLog.e(TAG, "HandleRequestError is null!");
            }

            // We will remove the request because it is finished with error
            WebRequestsManager.getInstance().removeRequest(request, true);
            reqCallbacks.onRequestFinish(context, request);
        }
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    private static class ParseToGsonAsyncTask<Header, Body> extends AsyncTask<Object, Object, Pair<Header, Body>> {

        /**
         * Shadows the outer TAG so the task's log lines carry its own class name.
         */
        private static final String TAG = ParseToGsonAsyncTask.class.getSimpleName();
        private Context _context;
        private WebRequest _webRequest;
        private JSONObject _header;
        /**
         * VolleyListener fills either this or _bodyArray; both are null when the response has no
         * body object and no array under the body key.
         */
        private JSONObject _body;
        private JSONArray _bodyArray;
        private ResponseValidator<Header> _responseValidator;
        private RequestListener<Body> _requestListener;
        private Class<Body> _bodyClass;
        private HandleRequestCallbacks _reqCallbacks;

        /**
         * A fresh task is created for each response, since an AsyncTask can be executed only once.
         */
        public ParseToGsonAsyncTask(Context context,
                                    WebRequest webRequest,
                                    RequestListener<Body> requestListener,
                                    ResponseValidator<Header> responseValidator,
                                    Class<Body> bodyClass,
                                    HandleRequestCallbacks reqCallbacks,
                                    JSONObject header, JSONObject body, JSONArray bodyArray) {

            this._context = context;
            this._webRequest = webRequest;
            this._responseValidator = responseValidator;
            this._requestListener = requestListener;
            this._bodyClass = bodyClass;
            this._reqCallbacks = reqCallbacks;
            this._header = header;
            this._body   = body;
            this._bodyArray = bodyArray;
        }

        /**
         * Runs off the main thread. Parse errors are logged rather than thrown, so a failed header
         * or body simply becomes null and is still handed on to onPostExecute.
         */
        @Override
        protected Pair<Header, Body> doInBackground(Object... params) {

            long currentTime = System.currentTimeMillis();

            Header headerEntity = null;
            Body   bodyEntity = null;

            Class<Header> headerClass = _responseValidator.getHeaderClass(); // TODO: Check if the class header is primitive type or not ...

            // Check if generic header is for JSONArray or JSONObject
            if (headerClass == JSONObject.class || headerClass == JSONArray.class) {
                // The JSON-class check passes the raw header object through unparsed.
                headerEntity = (Header) _header;
            } else {
                try {
                    // A missing header parses as "{}" into an instance with default field values,
                    // so headerIsValid receives an object rather than null; a malformed header
                    // leaves headerEntity null.
                    headerEntity = GSON.fromJson(_header == null ? "{}" : _header.toString(), _responseValidator.getHeaderClass() );
                } catch (Exception e) {
                    DLog.e(TAG, String.format("Exception parsing headerEntity: " +
                                    "header from server = %s exception = %s",
                            _header != null ? _header.toString() : null, e.getMessage() ) );
                }
            }

            Class<Body> bodyClass = _bodyClass; // TODO: Check if the class body is primitive type or not ...

            // Check if generic body is for JSONArray or JSONObject
            if (bodyClass == JSONObject.class || bodyClass == JSONArray.class) {
                // For a JSON body type the object wins over the array when both exist.
                bodyEntity = (Body) (_body != null ? _body : _bodyArray);
            } else {

                // With no body object, the array is parsed instead; a missing array becomes "[]",
                // which Gson rejects for a class that expects an object, so that case logs and
                // leaves bodyEntity null.
                if (_body != null) {
                    try
                    {
                        bodyEntity = GSON.fromJson(_body == null ? "{}" : _body.toString(), _bodyClass);
                    } catch (Exception e) {
                        DLog.e(TAG, String.format("Exception parsing bodyEntity: " +
                                        "body from server = %s exception = %s",
                                _body != null ? _body.toString() : "null", e.getMessage()));
                    }
                }
                else {
                    try {
                        bodyEntity = GSON.fromJson(_bodyArray == null ? "[]" : _bodyArray.toString(), _bodyClass);
                    } catch (Exception e) {
                        DLog.e(TAG, String.format("Exception parsing bodyEntity: " +
                                        "body from server = %s exception = %s",
                                _bodyArray != null ? _bodyArray.toString() : "null", e.getMessage()));
                    }
                }
            }

            // Reads _webRequest.getRequest() for the URL, so the WebRequest must be linked before
            // the response arrives.
            DLog.d(TAG, String.format("url = %s Entities Parse Time = %d ms",
                    _webRequest.getRequest().getUrl(), (int)(System.currentTimeMillis() - currentTime)));

            return new Pair<Header, Body>(headerEntity, bodyEntity);
        }

        /**
         * Runs on the main thread. Cancellation is checked only after parsing, so a request
         * cancelled meanwhile gets no callbacks. A valid header yields onRequestSuccess, possibly
         * with a null body, and removal as success; an invalid one yields onRequestFail followed
         * by both onRequestHeaderInvalid overloads and removal as failure. onRequestFinish follows
         * either way.
         */
        @Override
        protected void onPostExecute(Pair<Header, Body> headerBodyPair) {
            super.onPostExecute(headerBodyPair);

            Header headerEntity = headerBodyPair.first;
            Body bodyEntity = headerBodyPair.second;

            DLog.d(TAG, "ParseToGsonAsyncTask onPostExecute() bodyEntity = " + bodyEntity + " headerEntity = " + headerEntity );

            if (_webRequest != null && _webRequest.getRequest().isCanceled()) {
                DLog.e(TAG, "ParseToGsonAsyncTask onPostExecute() request is cancelled ignore it");
                return;
            }

            if (_responseValidator.headerIsValid(_context, headerEntity, _webRequest)) {
                _requestListener.onRequestSuccess(bodyEntity);
                WebRequestsManager.getInstance().removeRequest(_webRequest, false);
            } else {
                _requestListener.onRequestFail(_webRequest);
                _requestListener.onRequestHeaderInvalid(headerEntity);
                _requestListener.onRequestHeaderInvalid(headerEntity, bodyEntity);
                WebRequestsManager.getInstance().removeRequest(_webRequest, true);
            }

            _reqCallbacks.onRequestFinish(_context, _webRequest);
        }
    }

    //-----------------------------------------------------------
    //                 CUSTOM INNER CLASS
    //-----------------------------------------------------------

    /**
     * Receives the volley response and dispatches it to the {@link RequestListener},
     * parsing the body into an object of class {@link #klass}.
     *
     */
    private static class VolleyListener<R, K, T> implements Response.Listener<R> {

        private Context context;
        private String url;
        private ResponseValidator<K> responseValidator;
        private HandleRequestCallbacks reqCallbacks;
        private HandleRequestError reqError;
        private RequestListener<T> listener;
        private Class<T> klass;
        private WebRequest webRequest;

        /**
         * Stores the raw validator, possibly null; the default is resolved only in onResponse.
         */
        public VolleyListener(Context context, String url,
                              ResponseValidator<K> responseValidator,
                              HandleRequestCallbacks reqCallbacks, HandleRequestError reqError,
                              RequestListener<T> listener, Class<T> klass) {
            this.context = context;
            this.url = url;
            this.responseValidator = responseValidator;
            this.reqCallbacks = reqCallbacks;
            this.reqError = reqError;
            this.listener = listener;
            this.klass = klass;
        }

        public void setWebRequest(WebRequest webRequest) {
            this.webRequest = webRequest;
        }

        /**
         * Chooses a path by the runtime type of the response: a JSON object is split and parsed
         * asynchronously, a JSON array is parsed whole into klass on this thread, an instance
         * whose class equals klass is passed through, and anything else yields
         * onRequestSuccess(null).
         */
        @SuppressWarnings("unchecked")
        @Override
        public void onResponse(R response) {

            DLog.d(TAG, String.format("onResponse() Url = %s \n Response = %s", url, response.toString()));

            // Resolved at response time, so it uses whatever default init last stored, not the one
            // present when the request was built.
            ResponseValidator<K> validator = (responseValidator == null ? (ResponseValidator<K>) DEFAULT_HEADER_VALIDATION : responseValidator);

            // No cancellation check on this path; ParseToGsonAsyncTask makes it after parsing.
            if (response instanceof JSONObject) {

                JSONObject jsonObjectResponse = (JSONObject)response;

                if (validator != null) {

                    JSONObject header = validator.getHeaderFromResponse(jsonObjectResponse);
                    JSONObject body = validator.getBodyFromResponse(jsonObjectResponse);
                    if (body == null) {
                        String bodyName = validator.getBodyNameFromResponse();
                        // optJSONArray gives null when the key is missing or not an array, which
                        // leads the task to parse "[]".
                        JSONArray bodyArray = jsonObjectResponse.optJSONArray(bodyName);
                        new ParseToGsonAsyncTask(context, webRequest, listener, validator, klass, reqCallbacks, header, null, bodyArray).execute();
                    }
                    else {
                        new ParseToGsonAsyncTask(context, webRequest, listener, validator, klass, reqCallbacks, header, body, null).execute();
                    }

                } else {

                    DLog.e(TAG, "ResponseValidator is null!");

                    if (webRequest != null && webRequest.getRequest().isCanceled()) {
                        DLog.e(TAG, "onResponse - request is cancelled ignore it");
                        return;
                    }

                    // Without any validator the response cannot be split, so it is handled as a
                    // failure and reported with the REQUEST_CANCELLED code.
                    listener.onRequestFail(webRequest);
                    reqError.onRequestError(context, new ResponseError(ResponseError.REQUEST_CANCELLED), webRequest);
                    WebRequestsManager.getInstance().removeRequest(webRequest, true);
                    reqCallbacks.onRequestFinish(context, webRequest);
                }

            } else if (response instanceof JSONArray) {

                // RETURN HEADER SUCCESS AND BODY WITH A JSONArray
                if (webRequest != null && webRequest.getRequest().isCanceled()) {
                    DLog.e(TAG, "onResponse - request is cancelled ignore it");
                    return;
                }

                // Unlike the JSON-object path, this parse runs on the delivering thread, with no
                // validator involved.
                listener.onRequestSuccess(GSON.fromJson(response == null ? "[]" : response.toString(), klass));
                WebRequestsManager.getInstance().removeRequest(webRequest, false);
                reqCallbacks.onRequestFinish(context, webRequest);

            } else if (response.getClass() == klass) {

                // NOT HAVING HEADER AND BODY SUCCESS
                if (webRequest != null && webRequest.getRequest().isCanceled()) {
                    DLog.e(TAG, "onResponse - request is cancelled ignore it");
                    return;
                }

                listener.onRequestSuccess((T)response);
                WebRequestsManager.getInstance().removeRequest(webRequest, false);
                reqCallbacks.onRequestFinish(context, webRequest);

            } else {

                // Response is OK but class does not specifies Header or Body
                if (webRequest != null && webRequest.getRequest().isCanceled()) {
                    DLog.e(TAG, "onResponse - request is cancelled ignore it");
                    return;
                }

                // The caller is told of success but receives no body.
                listener.onRequestSuccess(null);
                WebRequestsManager.getInstance().removeRequest(webRequest, false);
                reqCallbacks.onRequestFinish(context, webRequest);
            }
        }
    }

    //-----------------------------------------------------------
    //                 SSL Configuration
    //-----------------------------------------------------------

    public static boolean configureSecuredTrustAnchors(KeyStore trustStore) {
        // Builds trust managers from the given KeyStore with the platform's default algorithm,
        // creates a TLS context from them, wraps its socket factory in NoSSLv3SocketFactory, and
        // installs the result as the default for HttpsURLConnection and for SSLContext, so it
        // affects connections created afterward process-wide. Returns true only when every step
        // completes; a null store or any caught exception returns false, and each caught exception
        // is raised before any default is replaced.
        boolean result = false;
        if (trustStore == null) {
            DLog.e(TAG, "Unable to initialize the secured trust anchor.");
            DLog.i(TAG, "Default trust anchor in use.");
        } else {

            String algorithm = TrustManagerFactory.getDefaultAlgorithm();

            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(algorithm);
                tmf.init(trustStore);

                // Create an SSLContext that uses the TrustStore
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // Null key managers mean no client certificate is offered; null randomness lets
                // the provider pick its default source.
                sslContext.init(null, tmf.getTrustManagers(), null);

                // Create a Socket Factory based on TLS protocol
                NoSSLv3SocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslContext.getSocketFactory());

                // Set the default Socket Factory and Hostname Verifier
                HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);
                // Sets the default hostname verifier alongside the socket factory, so both apply
                // to later HttpsURLConnection instances.
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                SSLContext.setDefault(sslContext);
                result = true;
                DLog.i(TAG, "Secured trust anchor successfully initialized");
            } catch (NoSuchAlgorithmException e) {
                DLog.e(TAG, "Error initializing SSL Context - No Such Algorithm" + e.getMessage());
            } catch (KeyStoreException e) {
                DLog.e(TAG, "Error initializing SSL Context - KeyStore Exception" + e.getMessage());
            } catch (KeyManagementException e) {
                DLog.e(TAG, "Error initializing SSL Context - Key Management Exception" + e.getMessage());
            }

            if (!result) {
                DLog.e(TAG, "Unable to initialize the secured trust anchor.");
                DLog.i(TAG, "Default trust anchor in use.");
            }
        }
        return result;
    }

    /**
     * Same installation as configureSecuredTrustAnchors, but the caller's trust managers are used
     * directly with no TrustManagerFactory, so no KeyStoreException can arise. A null array
     * returns false and changes nothing.
     */
    public static boolean configureCustomTrustManagers(TrustManager[] trustManagers) {
        boolean result = false;
        if (trustManagers == null) {
            DLog.e(TAG, "Unable to initialize the custom trust managers.");
            DLog.i(TAG, "Default trust managers in use.");
        } else {
            try {
                // Create an SSLContext that uses the TrustStore
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);

                // Create a Socket Factory based on TLS protocol
                NoSSLv3SocketFactory noSSLv3Factory = new NoSSLv3SocketFactory(sslContext.getSocketFactory());

                // Set the default Socket Factory and Hostname Verifier
                HttpsURLConnection.setDefaultSSLSocketFactory(noSSLv3Factory);
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                SSLContext.setDefault(sslContext);
                result = true;
                DLog.i(TAG, "Secured trust anchor successfully initialized");
            } catch (NoSuchAlgorithmException e) {
                DLog.e(TAG, "Error initializing SSL Context - No Such Algorithm" + e.getMessage());
            } catch (KeyManagementException e) {
                DLog.e(TAG, "Error initializing SSL Context - Key Management Exception" + e.getMessage());
            }

            if (!result) {
                DLog.e(TAG, "Unable to initialize the secured trust anchor.");
                DLog.i(TAG, "Default trust anchor in use.");
            }
        }
        return result;
    }

}
