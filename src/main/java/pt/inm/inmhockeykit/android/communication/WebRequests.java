package pt.inm.inmhockeykit.android.communication;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.request.StringRequest;

import java.util.HashMap;

import pt.inm.inmhockeykit.android.HockeyKit;

/**
 * Static class containing methods for executing web-requests.
 */
public class WebRequests {
    /**
     * Requests information about the latest application version.
     *
     * @param updateCheckUrl URL to query for the latest application version.
     * @param listener A Listener to receive the response.
     * @param errorListener Error listener, or null to ignore errors.
     */
    public static void checkForUpdate(String updateCheckUrl, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        // Both headers are sent on every update check; "connection: close" asks the server to drop
        // the socket after the single response.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "Hockey/Android");
        headers.put("connection", "close");

        StringRequest request = new StringRequest(Request.Method.GET, updateCheckUrl,
                listener, errorListener);

        request.setHeaders(headers);

        // Only builds and hands off the request; the response or error reaches the given listeners
        // asynchronously.
        HockeyKit.startRequest(request);
    }
}
