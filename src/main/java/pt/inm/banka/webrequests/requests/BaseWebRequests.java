/*
 * Builds request URLs and starts HTTP calls for the REST client classes that extend it. Subclasses
 * call initUrl to join the endpoint with path parts, add the fixture suffix and the common query
 * parameters. They can then append more parameters with addQueryParam or addQueryParams and pass
 * the URL string to a startRequest overload or straight to RequestManager. The static isFixture
 * and appVersion fields are shared by every instance and read each time a URL or method type is
 * built, while the token belongs to one instance. Each startRequest overload attaches the
 * User-Agent header map and maps the method through getMethodType.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;
import pt.inm.webrequests.utils.DLog;

public class BaseWebRequests {

    private static final String UTF_8                   = "UTF-8";
    private static final String FIXTURE_ENDING          = ".json";

    private static final String USER_AGENT              = "User-Agent";
    private static final String CONTENT_TYPE            = "Content-Type";
    private static final String APP_VERSION             = "appVersion";

    private static final String CLIENT_APP_VALUE        = "Android";
    private static final String CLIENT_APP_KEY          = "clientApp";
    private static final String AUTHENTICATION_TOKEN_KEY= "token";

    /**
     * Holds the runtime subclass's simple name, so log lines from addQueryParams and encodeUTF8
     * name the concrete class.
     */
    protected final String _tag = getClass().getSimpleName();
    /**
     * Holds only the User-Agent header; the startRequest overloads pass this map with each
     * request.
     */
    protected final Map<String, String> _headers = new HashMap<>();
    /**
     * Holds the same User-Agent plus a JSON Content-Type, kept as a separate map so that adding to
     * it leaves _headers unchanged.
     */
    protected final Map<String, String> _logoutHeaders = new HashMap<>();
    protected final String _endpoint;

    /**
     * Null until setAuthenticationToken is called; while it is null, addCommonQueryParams leaves
     * out the token parameter.
     */
    private String _authenticationToken;

    /**
     * Static, so switching it affects every instance at once: in fixture mode initUrl adds the
     * .json suffix and getMethodType forces GET.
     */
    public static boolean isFixture;
    /**
     * Static value sent as the appVersion query parameter on every URL built by initUrl; while it
     * is null, encodeUTF8 returns null and StringBuilder appends the word null.
     */
    public static String appVersion;

    public BaseWebRequests(String _endpoint) {
        this._endpoint = _endpoint;

        // Each part is URL-encoded on its own before joining, so a space becomes + while the |
        // separators stay literal; for example maker Maker, model X 1 and release 10 give
        // Maker|X+1|10.
        final String userAgent = encodeUTF8(Build.MANUFACTURER) +
                "|" +
                encodeUTF8(Build.MODEL) +
                "|" +
                encodeUTF8(Build.VERSION.RELEASE);

        _headers.put(USER_AGENT, userAgent);
        _logoutHeaders.put(USER_AGENT, userAgent);
        _logoutHeaders.put(CONTENT_TYPE, "application/json");
    }

    /**
     * Sets the authentication token. <br/>
     * Not all webrequests are going to need this
     * @param authenticationToken
     */
    public void setAuthenticationToken(String authenticationToken) {
        // The token is read when initUrl runs, not when a request starts, so it has to be set
        // before the URL is built; URLs built earlier keep the old value.
        this._authenticationToken = authenticationToken;
    }

    /**
     * Simplest overload, with no request body, validator or error handler; the builder gets the
     * shared headers and a listener that decodes the response into responseEntityClass.
     */
    protected <T> WebRequest startRequest(Context context, WebRequest appWebRequest, String url,
                                          int method, RequestManager.RequestListener<T> listener, Class<T> responseEntityClass) {

        return RequestManager.buildRequest(context, appWebRequest, url, getMethodType(method))
                .withHeaders(_headers)
                .withRequestListener(listener, responseEntityClass)
                .startRequest();
    }

    /**
     * Adds a request body serialized from requestEntity as requestEntityClass, but sets no
     * response validator.
     */
    protected <T, S>  WebRequest startRequest(Context context, WebRequest appWebRequest, String url,
                                          int method, S requestEntity, Class<S> requestEntityClass,
                                          RequestManager.RequestListener<T> listener, Class<T> responseEntityClass) {

        return RequestManager.buildRequest(context, appWebRequest, url, getMethodType(method))
                .withHeaders(_headers)
                .withRequestListener(listener, responseEntityClass)
                .withRequestEntity(requestEntity, requestEntityClass)
                .startRequest();
    }

    /**
     * Delegates to the full overload with a null error handler, so callers that only need a
     * validator share its builder chain.
     */
    protected <T, S>  WebRequest startRequest(Context context, WebRequest appWebRequest, String url,
                                          int method, S requestEntity, Class<S> requestEntityClass,
                                          RequestManager.RequestListener<T> listener, Class<T> responseEntityClass,
                                          RequestManager.ResponseValidator<T> responseValidator) {
        return startRequest(context, appWebRequest, url,
                method, requestEntity, requestEntityClass,
                listener, responseEntityClass, responseValidator, null);
    }

    /**
     * Full overload: sets headers, error handler, listener, body and validator, then ends the
     * chain with startRequest and returns the WebRequest it gives back.
     */
    protected <T, S>  WebRequest startRequest(Context context, WebRequest appWebRequest, String url,
                                          int method, S requestEntity, Class<S> requestEntityClass,
                                          RequestManager.RequestListener<T> listener, Class<T> responseEntityClass,
                                          RequestManager.ResponseValidator<T> responseValidator,
                                          RequestManager.HandleRequestError handleRequestError) {

        return RequestManager.buildRequest(context, appWebRequest, url, getMethodType(method))
                .withHeaders(_headers)
                .withHandleRequestError(handleRequestError)
                .withRequestListener(listener, responseEntityClass)
                .withRequestEntity(requestEntity, requestEntityClass)
                .withResponseValidator(responseValidator)
                .startRequest();
    }

    // Fixtures are always fetched with GET
    protected int getMethodType(int method) {
        // In fixture mode the real method is ignored, so writes also go out as GET against the
        // .json file.
        return isFixture ? RequestManager.RequestMethod.GET : method;
    }

    /**
     * Joins the endpoint and parts with /, without encoding the parts, then adds .json in fixture
     * mode and the common query parameters. For example, endpoint E with parts 12 and movements in
     * fixture mode gives E/12/movements.json?clientApp=Android&appVersion=…, with the token first
     * when one is set. The suffix goes in before the query so the fixture path ends in .json.
     */
    protected StringBuilder initUrl(String... parts) {
        StringBuilder url = new StringBuilder(_endpoint);

        for (String part: parts) {
            url.append("/").append(part);
        }

        if (isFixture) {
            url.append(FIXTURE_ENDING);
        }

        return addCommonQueryParams(url);
    }

    /**
     * Parameters go in the order token (only when set), clientApp, appVersion; clientApp is always
     * added, so every URL from initUrl has a ? and later parameters start with &.
     */
    private StringBuilder addCommonQueryParams(StringBuilder url) {
        if (_authenticationToken != null) {
            addQueryParam(url, AUTHENTICATION_TOKEN_KEY, _authenticationToken);
        }

        addQueryParam(url, CLIENT_APP_KEY, CLIENT_APP_VALUE);
        addQueryParam(url, APP_VERSION, appVersion);
        return url;
    }

    /**
     * Chooses ? or & by searching the whole builder for ?, so the first parameter gets ? and each
     * later one gets &; the key is appended as is and only the value is encoded.
     */
    protected StringBuilder addQueryParam(StringBuilder url, String key, String value) {
        return url.append((url.indexOf("?") >= 0) ? "&" : "?")
                .append(key).append("=").append(encodeUTF8(value));
    }

    /**
     * Turns an object's own declared instance fields into query parameters named after the fields.
     * A String field adds one pair, a List adds one pair per String element, and null or other
     * types are skipped; for example status=open and ids [a, b] add status=open&ids=a&ids=b.
     * Inherited fields are not read, and Java fixes no order for getDeclaredFields, so the
     * parameter order can vary. A null entity returns the URL unchanged.
     */
    protected <T> StringBuilder addQueryParams(StringBuilder url, T queryStringEntity) {
        if (queryStringEntity == null) { return url; }

        final Field[] fields = queryStringEntity.getClass().getDeclaredFields();

        for (Field field: fields) {

            // Opens private fields for reading; static fields are then skipped so that constants
            // on the entity class never become parameters.
            field.setAccessible(true);
            if (Modifier.isStatic(field.getModifiers())) { continue; }

            try {
                final Object object = field.get(queryStringEntity);
                final String fieldName = field.getName();

                if (object instanceof String) {
                    String string = (String) object;
                    if (string != null) {
                        addQueryParam(url, fieldName, string);
                    }
                } else if (object instanceof List) {
                    List list = (List) object;

                    for (Object listObject: list) {
                        if (listObject instanceof String) {
                            String listString = (String) listObject;
                            addQueryParam(url, fieldName, listString);
                        }
                    }
                }
            } catch (IllegalAccessException exception) {
                // A field that cannot be read is logged and skipped, and the loop goes on with the
                // remaining fields.
                DLog.e(_tag, "addQueryParams exception : " + exception);
            }
        }

        return url;
    }

    /**
     * Returns null for null input and the form-encoded value otherwise (a space becomes +, &
     * becomes %26); if the charset is rejected, it logs and returns the empty string it started
     * with.
     */
    protected String encodeUTF8(String value) {
        String encodeString = "";

        try {
            encodeString = value == null ? null : URLEncoder.encode(value, UTF_8);
        } catch (UnsupportedEncodingException e) {
            DLog.e(_tag, "encodeUTF8() error encoding to " + UTF_8 + ": " + e.getMessage());
        }

        return encodeString;
    }

}
