/*
 * Fetches the home data with one GET on the endpoint root. The response is parsed into
 * HomeResponseData and handed to the listener through the inherited startRequest.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.responses.home.HomeResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class HomeWebRequests extends BaseWebRequests {

    public HomeWebRequests(String _endPoint)
    {
        super(_endPoint);
    }

    public WebRequest getHome(Context _context, WebRequest _webRequest, RequestManager.RequestListener<HomeResponseData> _requestListener) {
        StringBuilder _uri = initUrl();
        return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, HomeResponseData.class);
    }
}
