package pt.inm.webrequests;

import com.android.volley.Request;
import com.android.volley.error.VolleyError;

/**
 * Identified by the context and id pair; the Volley request and its error are attached later.
 */
public class WebRequest {
    private String _context;
    private Request _request;
    private VolleyError _requestError;
    private int _id;

    public WebRequest(String context, int id){
        this._context = context;
        this._id = id;
    }

    /**
     * Gets the Id of the Web Request.
     * @return id of the request.
     */
    public int getId() {
        return _id;
    }

    /**
     * Gets the context of the request
     * This context is an id for the web requests queue it belongs.
     * @return The context of the request.
     */
    public String getContext(){
        return _context;
    }

    /**
     * Get the request itself.
     * @return A request ({@link com.android.volley.Request}).
     */
    public Request getRequest(){
        return _request;
    }

    /**
     * Sets a web request
     * @param request Every type of request of Volley ({@link com.android.volley.request.StringRequest},
     * {@link com.android.volley.request.JsonObjectRequest},...).
     */
    public void setRequest(Request request){
        _request = request;
    }

    /**
     * Sets a web request error
     * @param volleyError The error from the response web request.
     */
    public void setRequestError(VolleyError volleyError){
        _requestError = volleyError;
    }

    /**
     * Get the error from the response of the web request.
     * @return The request error. {@code null} if the request doesn't produce any errors.
     */
    public VolleyError getRequestError(){
        return _requestError;
    }

    @Override
    public String toString() {
        // Gives only context and id, the same two fields equality uses.
        return String.format("WebRequest: context = %s id = %d", this._context, this._id);
    }

    @Override
    public boolean equals(Object o) {
        // Any non-WebRequest falls back to identity equality.
        return o instanceof WebRequest ? equals((WebRequest)o) : super.equals(o);
    }

    public boolean equals(WebRequest webRequest) {
        // Throws if the argument is null or either context is null. hashCode is not overridden, so
        // equal objects can hash differently in hash-based collections.
        return webRequest.getId() == this.getId() && webRequest.getContext().equals(this.getContext());
    }
}
