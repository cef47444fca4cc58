/*
 * Lists the customer's extracts and builds extract URLs per account on the inherited endpoint.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.responses.extract.ListCustomerExtractsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class ExtractsWebRequests extends BaseWebRequests
{

    public ExtractsWebRequests(String _endPoint)
    {
        super(_endPoint);
    }

    /**
     * Returns a URL only, with accountId as the first path segment and type after it. Nothing is
     * requested here.
     */
    public String getEndPoint(String accountId, String type)
    {
        StringBuilder _uri = initUrl(accountId, type);
        return _uri.toString();
    }

    /**
     * A GET on the endpoint root, parsed into ListCustomerExtractsResponseData and returned as the
     * started WebRequest.
     */
    public WebRequest getListExtracts(Context _context, WebRequest _webRequest, RequestManager.RequestListener<ListCustomerExtractsResponseData> _requestListener)
    {
       StringBuilder _uri = initUrl();
       return startRequest(_context, _webRequest, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, ListCustomerExtractsResponseData.class);
    }
}
