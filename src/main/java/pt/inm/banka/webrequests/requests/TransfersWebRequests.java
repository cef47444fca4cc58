/*
 * Creates transfers and reads transfer history, categories, category motives and generic transfer
 * details, all below the endpoint given at construction. Creation is the only POST: it sends the
 * transfer body with challenge query arguments and a response validator. The reads are GETs whose
 * paths initUrl builds from constants and caller ids, and the history call sends its filters as
 * query parameters.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.requests.challenge.ChallengeQueryStringArgs;
import pt.inm.banka.webrequests.entities.requests.transfers.CreateTransferCreateRequestData;
import pt.inm.banka.webrequests.entities.requests.transfers.HistoricTransfersQueryStringArgs;
import pt.inm.banka.webrequests.entities.responses.generic.LineGroupsResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CategoriesMotivesResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CategoriesResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.CreateTransferResponseData;
import pt.inm.banka.webrequests.entities.responses.transfers.TransfersResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class TransfersWebRequests extends BaseWebRequests {
    private static final String CATEGORIES_PATH_PART = "categories";
    private static final String MOTIVES_PATH_PART = "motives";
    private static final String GENERIC_PATH_PART = "generic";

    public TransfersWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    /**
     * Unlike the payment POSTs, the reply is parsed into CreateTransferResponseData rather than
     * Void. The validator named ignore422Validator is passed unchanged to startRequest.
     */
    public WebRequest createTransfer(Context context, WebRequest outgoingRequests, CreateTransferCreateRequestData transfer, ChallengeQueryStringArgs queryStringArgs, RequestManager.RequestListener<CreateTransferResponseData> listener, RequestManager.ResponseValidator ignore422Validator) {
        StringBuilder urlBuilder = initUrl();
        // The challenge arguments go into the URL, while the transfer data goes in the request
        // body.
        addQueryParams(urlBuilder, queryStringArgs);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.POST, transfer, CreateTransferCreateRequestData.class, listener, CreateTransferResponseData.class, ignore422Validator);
    }

    public WebRequest getTransfers(Context context, HistoricTransfersQueryStringArgs queryStringArgs, WebRequest outgoingRequests, RequestManager.RequestListener<TransfersResponseData> requestListener) {
        StringBuilder urlBuilder = initUrl();
        // History filters are appended to the bare endpoint, so this call and createTransfer
        // target the same path and differ only by method and query.
        addQueryParams(urlBuilder, queryStringArgs);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, TransfersResponseData.class);
    }

    public WebRequest getCategoriesMotivesList(Context context, String categoryId, WebRequest outgoingRequests, RequestManager.RequestListener<CategoriesMotivesResponseData[]> requestListener) {
        // Builds categories/{categoryId}/motives, with the category id between the two constants.
        StringBuilder urlBuilder = initUrl(CATEGORIES_PATH_PART, categoryId, MOTIVES_PATH_PART);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, CategoriesMotivesResponseData[].class);
    }

    public WebRequest getCategoriesList(Context context, WebRequest outgoingRequests, RequestManager.RequestListener<CategoriesResponseData[]> listener) {
        StringBuilder urlBuilder = initUrl(CATEGORIES_PATH_PART);
        // Builds the request directly, with no validator or extra headers, and startRequest last
        // because it sends the request. Its WebRequest is returned just as the other reads return
        // theirs.
        return RequestManager.buildRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET)
                .withRequestListener(listener, CategoriesResponseData[].class)
                .startRequest();
    }

    public WebRequest getTransferGenericDetails(Context context, WebRequest outgoingRequests, RequestManager.RequestListener<LineGroupsResponseData> requestListener, String transferId) {
        // The transfer id comes first and generic second, so an id of abc gives the endpoint
        // followed by /abc/generic. Note that the listener comes before transferId in the
        // parameters.
        StringBuilder urlBuilder = initUrl(transferId, GENERIC_PATH_PART);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, LineGroupsResponseData.class);
    }
}
