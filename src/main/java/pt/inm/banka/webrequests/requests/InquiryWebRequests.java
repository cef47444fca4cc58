/*
 * Queries agencies with a GET on the getAgencies segment of the inherited endpoint. The fields of
 * AgencyRequestData are sent as query parameters.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import pt.inm.banka.webrequests.entities.requests.agencie.AgencyRequestData;
import pt.inm.banka.webrequests.entities.responses.agencie.AgenciesListResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class InquiryWebRequests extends BaseWebRequests {

    private static String AGENCIES_PATH_PART = "getAgencies";


    public InquiryWebRequests(String endpoint) {
        super(endpoint);
    }

    /**
     * The argument order differs from the other classes: data comes before the WebRequest. All of
     * data goes in the query string, since no body is sent.
     */
    public WebRequest getAgencies(Context context, AgencyRequestData data, WebRequest request, RequestManager.RequestListener<AgenciesListResponseData> _requestListener) {
        StringBuilder _uri = initUrl(AGENCIES_PATH_PART);
        addQueryParams(_uri, data);
        return startRequest(context, request, _uri.toString(), RequestManager.RequestMethod.GET, _requestListener, AgenciesListResponseData.class);
    }

}
