/*
 * Queries payment operators and payment history under one endpoint. The operators path lists
 * operators, a numeric id reads a single history entry, and search runs a filtered history query.
 * Each call is a GET whose path initUrl builds and which the inherited startRequest sends, with
 * the parsed reply type chosen per method.
 */
package pt.inm.banka.webrequests.requests;

import android.content.Context;

import com.android.volley.Request;

import pt.inm.banka.webrequests.entities.requests.payments.HistoricPaymentQueryRequestData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.HistoricGenericDetailResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.historic.ListHistoricPaymentResponseData;
import pt.inm.banka.webrequests.entities.responses.payments.operators.PaymentOperatorResponseData;
import pt.inm.webrequests.RequestManager;
import pt.inm.webrequests.WebRequest;

public class PaymentOperatorsWebRequests extends BaseWebRequests {

    private final String OPERATORS_PATH_PART = "operators";
    private String SEARCH_PARTIAL_PATH_PART = "search";

    public PaymentOperatorsWebRequests(String builtEndpoint) {
        super(builtEndpoint);
    }

    public WebRequest getPaymentOperators(Context context, WebRequest outgoingRequests, RequestManager.RequestListener<PaymentOperatorResponseData[]> requestListener) {
        // The reply is parsed as an array, so a list of operators arrives as
        // PaymentOperatorResponseData[].
        StringBuilder urlBuilder = initUrl(OPERATORS_PATH_PART);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, PaymentOperatorResponseData[].class);
    }

    /**
     * The numeric id becomes the only path segment, for example 42 gives the endpoint followed by
     * /42; the response is parsed as generic history detail.
     */
    public WebRequest getHistoricPaymentDetail(Context context, WebRequest outgoingRequests, long id, RequestManager.RequestListener<HistoricGenericDetailResponseData> requestListener) {
        // The id takes the first segment, the same position as the literal words operators and
        // search, so numeric ids and those words share one path level.
        StringBuilder urlBuilder = initUrl(String.valueOf(id));
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, HistoricGenericDetailResponseData.class);
    }

    public WebRequest getHistoricPayment (Context context, WebRequest outgoingRequests, HistoricPaymentQueryRequestData requestData, RequestManager.RequestListener<ListHistoricPaymentResponseData> requestListener) {
        StringBuilder urlBuilder = initUrl(SEARCH_PARTIAL_PATH_PART);
        // addQueryParams turns the request data object into the query string, so the search
        // filters travel in the URL of a GET instead of in a body.
        addQueryParams(urlBuilder, requestData);
        return startRequest(context, outgoingRequests, urlBuilder.toString(), Request.Method.GET, requestListener, ListHistoricPaymentResponseData.class);
    }
}
