/*
 * Serves the customer resource on the inherited endpoint. updateClient sends a PUT through
 * startRequest, while getUri and getCustomerImage only return URL strings for other code to load.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.client.CustomersRequestData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class CustomerWebRequests extends BaseWebRequests {

    private static final String MOBILE_IMAGE = "mobileimage";
    private final String IMAGE_PATH_PART = "image";

    public CustomerWebRequests(String _endPoint) {
        super(_endPoint);
    }

    public String getUri()
    {
        // The customer's mobile image resource, the path MobileImageWebRequests is built on.
        StringBuilder _uri = initUrl(CustomerWebRequests.MOBILE_IMAGE);
        return  _uri.toString();
    }

    public WebRequest updateClient(Context _context, WebRequest _webRequest, CustomersRequestData mobileRequestData, RequestManager.RequestListener<Void> _requestListener)
    {
        StringBuilder _uri = initUrl();
        // A PUT sends the client data as body; no response body is expected.
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.PUT, mobileRequestData, CustomersRequestData.class, _requestListener, Void.class);
    }

    /**
     * The boolean becomes the text true or false in the returnDefaultIfNotFound query parameter of
     * the image URL. No request is made here; the caller loads the returned URL.
     */
    public String getCustomerImage(boolean _returnDefaultIfNotFound)
    {
        StringBuilder _uri = initUrl(IMAGE_PATH_PART);
        addQueryParam(_uri, "returnDefaultIfNotFound", String.valueOf(_returnDefaultIfNotFound));
        return _uri.toString();
    }
}
