/*
 * Uploads a picture file as a multipart POST to the endpoint given at construction, using Volley
 * directly rather than the inherited startRequest. Success and failure are reported to the Volley
 * listeners passed in.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.request.SimpleMultiPartRequest;
import com.android.volley.toolbox.Volley;

public class MobileImageWebRequests extends BaseWebRequests {
    private static final String IMAGE_KEY = "image";

    public MobileImageWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    public Request<?> uploadPicture(Context screen, String fullPicturePath, Response.Listener<String> requestListener, Response.ErrorListener errorListener) {
        StringBuilder urlBuilder = initUrl();
        SimpleMultiPartRequest simpleMultiPartRequest = new SimpleMultiPartRequest(Request.Method.POST, urlBuilder.toString(), requestListener, errorListener);
        simpleMultiPartRequest.addFile(IMAGE_KEY, fullPicturePath);
        // Each call creates a new request queue from the context and adds the request to it, which
        // starts dispatch. The request object itself is returned to the caller.
        RequestQueue requestQueue = Volley.newRequestQueue(screen);
        requestQueue.add(simpleMultiPartRequest);
        return simpleMultiPartRequest;
    }
}
