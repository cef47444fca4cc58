/*
 * Fetches the operator list with a GET to the endpoint given at construction and parses it into
 * ListoperatorsResponseData for the listener. The returned WebRequest comes from the inherited
 * startRequest.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.responses.operators.ListoperatorsResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class OperatorsWebRequests extends BaseWebRequests {

    public OperatorsWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    public WebRequest getOperators(Context screen, WebRequest outgoingRequests, RequestManager.RequestListener<ListoperatorsResponseData> requestListener) {
        StringBuilder urlBuilder = initUrl();
        return startRequest(screen, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, ListoperatorsResponseData.class);
    }

}
